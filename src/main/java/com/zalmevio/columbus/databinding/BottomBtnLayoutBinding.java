/*
 * Data binding for a bottom button layout that holds no variables, only view references: two
 * LinearLayouts and three Buttons. The static id table maps view ids to slot indexes in the array
 * built by mapBindings. The constructor casts each slot to its view type, with the root at slot 0.
 * The dirty-flag methods follow the binding contract, but executeBindings has nothing to apply.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;

public class BottomBtnLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 5 here must match the indexes cast in the constructor. Slot 0 is the root,
     * so mapBindings is asked for 6 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnAddCost;
    public final Button btnSingle;
    public final Button btnSubmit;
    public final LinearLayout llDoubleButton;
    public final LinearLayout llSingleButton;
    /**
     * Starts at -1, with every bit set, so bindings count as pending until the constructor's
     * invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ll_double_button, 1);
        sViewsWithIds.put(R.id.btn_add_cost, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.ll_single_button, 4);
        sViewsWithIds.put(R.id.btn_single, 5);
    }

    public static BottomBtnLayoutBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged with this layout's tag is accepted. Any other tag, including
        // null, throws a RuntimeException naming the tag.
        if ("layout/bottom_btn_layout_0".equals(v.getTag())) {
            return new BottomBtnLayoutBinding(bindingComponent, v);
        }
        throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
    }

    public BottomBtnLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAddCost = (Button) bindings[2];
        this.btnSingle = (Button) bindings[5];
        this.btnSubmit = (Button) bindings[3];
        this.llDoubleButton = (LinearLayout) bindings[1];
        this.llSingleButton = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags to 0 under the lock is the only work done. It makes
        // hasPendingBindings return false, since there are no expressions to evaluate.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
