/*
 * Binds the cost ranking list item layout to its number, name and amount texts, progress bar,
 * divider view and root. The constructor fills six slots and calls invalidateAll. executeBindings
 * only takes and clears the flags, because nothing is bound from data. Callers set values on the
 * public fields.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.AutoResizeTextView;

public class ItemCostRankingBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View lineView;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView amountText;
    public final TextView nameText;
    public final AutoResizeTextView numberText;
    
    public ItemCostRankingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root and slots 1 to 5 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.lineView = (View) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[4];
        this.amountText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        // The cast to AutoResizeTextView means the view with id tv_number must be of that type, or
        // construction fails with a ClassCastException.
        this.numberText = (AutoResizeTextView) bindings[1];
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        // tv_amout fills slot 3, which is read as amountText.
        sViewsWithIds.put(R.id.tv_amout, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.line_view, 5);
    }
    
    public static ItemCostRankingBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws for a root that lacks this layout's tag.
        if (!"layout/item_cost_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemCostRankingBinding(bindingComponent, view);
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is what ends the pending state.
            this.mDirtyFlags = 0L;
        }
        
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Set only by invalidateAll and cleared only by executeBindings.
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }
            
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since nothing else needs marking.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
}
