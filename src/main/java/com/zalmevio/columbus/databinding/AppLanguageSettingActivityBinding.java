package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

/**
 * Binding for the language settings screen. It only exposes its list.
 */
public class AppLanguageSettingActivityBinding extends android.a.f  {

    private static final android.a.f.b_2 sIncludes =null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        // The 2 slots are the root at 0 and the list at 1.
        sViewsWithIds.put(R.id.listView, 1);
    }
    public final ListView listView;
    private final LinearLayout rootLayout;

    /**
     * Only 0x1, set by markAllDirty, is used; b() binds nothing.
     */
    private long mDirtyFlags = -1L;

    public AppLanguageSettingActivityBinding(android.a.c bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (ListView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        markAllDirty();
    }

    public static AppLanguageSettingActivityBinding bind(View view, android.a.c bindingComponent) {
        // Rejects a view whose tag is not the app_language_setting_activity layout tag.
        if (!"layout/app_language_setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppLanguageSettingActivityBinding(bindingComponent, view);
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        // The flags are reset under the lock; no view updates follow.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        f();
    }
}
