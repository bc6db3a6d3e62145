/*
 * Holds direct references to the about screen's views and pushes two values into them: a company
 * line built from a string resource plus the app version name, and a click listener for the action
 * image. setClickListener and invalidateAll record what changed as bits in dirtyFlags and then ask
 * for a rebind. executeBindings later reads and clears those bits and touches only the views whose
 * bits are set. Bit 0x1 marks a new listener and bit 0x2 marks a full refresh.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class AboutActivityBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final TextView companyName;
    private final LinearLayout containerLayout;
    private final ImageView actionImage;
    private View.OnClickListener clickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2, so the
     * first pass sets both the text and the listener.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AboutActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills three slots from the layout's binding tags: 0 is the root layout, 1
        // the action image and 2 the company name. Each tag is cleared once its view is taken.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);        this.companyName = (TextView) bindings[2];
        this.companyName.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.actionImage = (ImageView) bindings[1];
        this.actionImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    public static AboutActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. The constructor clears the root's tag,
        // so binding the same view a second time throws here.
        if (!"layout/about_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutActivityBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        // The bit is set under the lock that executeBindings also takes to read and clear the
        // flags. The pass therefore either sees this change or leaves it for the next pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and zero the flags in one locked step. A change made while the views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        String companyNameGetResourcesGetStringCompanyNameE = null;
        // The company name is rebuilt only on a full refresh (0x2), so it is computed once after
        // construction or invalidateAll, not when the listener changes.
        if ((0x2L & dirtyFlags) != 0) {

                // The resource string is formatted with the value from getVersionName as its
                // argument, using the root view's resources and context.
                companyNameGetResourcesGetStringCompanyNameE = getRoot().getResources().getString(R.string.user_about_company_name, com.zalmevio.util.AppInfoUtils.getVersionName(getRoot().getContext()));
        }
        if ((0x2L & dirtyFlags) != 0) {
            this.companyName.setText(companyNameGetResourcesGetStringCompanyNameE);
        }
        // The mask 0x3 applies the listener on either bit. For example, setClickListener followed
        // by invalidateAll leaves only 0x2, yet 0x2 & 0x3 is nonzero, so the listener is still
        // set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionImage.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted through this generic path, so the listener reaches the
        // binding only through setClickListener.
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
        requestRebind();
    }
}
