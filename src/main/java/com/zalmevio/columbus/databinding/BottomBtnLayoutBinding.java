package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;

/**
 * Binding for the bottom button bar. It holds no variables, so the dirty flag only records that a
 * first pass is still pending.
 */
public class BottomBtnLayoutBinding extends android.a.f {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnAddCost;
    public final Button btnSingle;
    public final Button btnSubmit;
    public final LinearLayout llDoubleButton;
    public final LinearLayout llSingleButton;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // Index 0 is the root layout. These indices must match the casts into the bindings array
        // in the constructor.
        sViewsWithIds.put(R.id.ll_double_button, 1);
        sViewsWithIds.put(R.id.btn_add_cost, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.ll_single_button, 4);
        sViewsWithIds.put(R.id.btn_single, 5);
    }

    public static BottomBtnLayoutBinding bind(View v, android.a.c bindingComponent) {
        if ("layout/bottom_btn_layout_0".equals(v.getTag())) {
            return new BottomBtnLayoutBinding(bindingComponent, v);
        }
        throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
    }

    public BottomBtnLayoutBinding(android.a.c bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 6 is the root plus the five views with ids. It must grow whenever a view is
        // added to the map above.
        Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAddCost = (Button) bindings[2];
        this.btnSingle = (Button) bindings[5];
        this.btnSubmit = (Button) bindings[3];
        this.llDoubleButton = (LinearLayout) bindings[1];
        this.llSingleButton = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, once the views have been collected.
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // This binding has only one flag, so setting it to 1 means everything is invalid.
            this.mDirtyFlags = 1;
        }
        f();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void b() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock. No view is updated because there are
            // no bound variables.
            this.mDirtyFlags = 0;
        }
    }
}
