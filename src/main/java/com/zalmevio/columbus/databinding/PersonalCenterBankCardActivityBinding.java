package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.columbus.R;

/**
 * Binding for the bank card list screen. It has no variables.
 */
public class PersonalCenterBankCardActivityBinding extends android.a.f  {

    private static final android.a.f.b_2 sIncludes =null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        // The list is slot 1 and the root is slot 0, giving the 2 slots allocated below.
        sViewsWithIds.put(R.id.personal_list_view, 1);
    }
    private final LinearLayout rootLayout;
    public final ListView listView;

    /**
     * Only 0x1, set by markAllDirty, is used.
     */
    private long mDirtyFlags = -1L;

    public PersonalCenterBankCardActivityBinding(android.a.c bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (ListView) bindings[1];
        a(root);
        markAllDirty();
    }

    public static PersonalCenterBankCardActivityBinding bind(View view, android.a.c bindingComponent) {
        // Rejects any root not inflated from personal_center_bank_card_activity.
        if (!"layout/personal_center_bank_card_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalCenterBankCardActivityBinding(bindingComponent, view);
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass, because nothing here is bound.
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
