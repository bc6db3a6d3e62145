/*
 * Maps the cost center detail screen's views and owns the binding of a layout included inside its
 * header. Its own work is small: the icon image gets the click listener whenever bit 0x1 (listener
 * set) or bit 0x2 (full refresh) is pending. Every step that touches state also forwards to the
 * included binding. invalidateAll invalidates it, executeBindings runs its pending work after the
 * parent's, and hasPendingBindings reports true if either side has work.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

public class ActivityCostCenterDetailBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final ItemCostCenterDetailTemplateApprovedBinding approvedTemplateBinding;
    public final ImageView iconImage;
    public final RelativeLayout titleLayout;
    public final PinnedSectionListView costCenterDetailListView;
    private final LinearLayout rootLayout;
    private final RelativeLayout headerLayout;
    public final TextView costCenterNameText;
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        // Seven slots in all. The header layout in slot 2 includes the approved template layout,
        // whose binding lands in slot 3. Views found by id fill slots 4 to 6, with the root at 0
        // and the icon at 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);        sIncludes.setIncludes(2, new String[]{"item_cost_center_detail_template_approved"}, new int[]{3}, new int[]{R.layout.item_cost_center_detail_template_approved});        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.ll_title, 4);        sViewsWithIds.put(R.id.tv_costcenter__name, 5);        sViewsWithIds.put(R.id.lv_cost_center_detail, 6);
    }

    public ActivityCostCenterDetailBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Slot 3 holds a binding object, not a view, which is why it is cast to the included
        // layout's binding class.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);        this.approvedTemplateBinding = (ItemCostCenterDetailTemplateApprovedBinding) bindings[3];
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[4];
        this.costCenterDetailListView = (PinnedSectionListView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[2];
        this.headerLayout.setTag(null);
        this.costCenterNameText = (TextView) bindings[5];
        setRootTag(view);
        // Runs only after every field is assigned. invalidateAll calls
        // approvedTemplateBinding.invalidateAll, so calling it any earlier would reach a null
        // field.
        invalidateAll();
    }
    public static ActivityCostCenterDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Once construction clears that tag, the same view
        // is rejected if it is passed in again.
        if (!"layout/activity_cost_center_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCostCenterDetailBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear the flags together, so bits set during this pass trigger a later
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setOnClickListener(clickListener);
        }
        // The included binding is flushed after the icon, inside the same pass, so one
        // executePendingBindings on this binding brings both up to date.
        approvedTemplateBinding.executePendingBindings();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so only this binding's own flags are read under its
        // monitor.
        if (approvedTemplateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so the listener is set only through setClickListener.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The full refresh is forwarded to the included layout's binding as well, before this
        // binding's own rebind is requested.
        approvedTemplateBinding.invalidateAll();
        requestRebind();
    }
}
