package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class PersonalErrorReportActivityBinding extends android.a.f {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_receiver_name, 1);
        sViewsWithIds.put(R.id.et_error_content, 2);
        sViewsWithIds.put(R.id.tv_size, 3);
    }

    public final EditText errorContentEdit;
    private final ScrollView scrollView;
    public final TextView receiverNameText;
    public final TextView sizeText;

    private long mDirtyFlags = -1L;

    public PersonalErrorReportActivityBinding(android.a.c bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.errorContentEdit = (EditText) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.receiverNameText = (TextView) bindings[1];
        this.sizeText = (TextView) bindings[3];
        a(root);
        markAllDirty();
    }

    public static PersonalErrorReportActivityBinding bind(View view, android.a.c bindingComponent) {
        if (!"layout/personal_error_report_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalErrorReportActivityBinding(bindingComponent, view);
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        f();
    }
}
