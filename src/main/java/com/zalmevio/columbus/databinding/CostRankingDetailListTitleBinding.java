/*
 * Binds the title row of the cost ranking detail list and routes its taps to one shared listener.
 * The constructor maps nine slots: six tagged views from the layout (slots 0 to 5) and three id'd
 * hint views (slots 6 to 8). It then clears the binding tags and calls invalidateAll.
 * setClickHandler stores the listener and sets bit 0x1. executeBindings later snapshots and clears
 * the flags; when either the handler bit or the all-dirty bit 0x2 is set, it installs the same
 * listener on two images, two layouts and the name text.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class CostRankingDetailListTitleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_hint, 6);
        sViewsWithIds.put(R.id.tv_hint_name, 7);
        sViewsWithIds.put(R.id.tv_hint_time, 8);
    }
    // views
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    private final LinearLayout mTitleLayout;
    public final TextView nameText;
    public final TextView hintNameText;
    public final TextView hintTimeText;
    // variables
    private View.OnClickListener mClickHandler;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CostRankingDetailListTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Views taken from binding tags have their tag cleared after capture; the id'd hint views
        // in slots 6 to 8 keep theirs.
        this.firstImage = (ImageView) bindings[5];
        this.firstImage.setTag(null);
        this.secondImage = (ImageView) bindings[2];
        this.secondImage.setTag(null);
        this.thirdLayout = (LinearLayout) bindings[6];
        this.fourthLayout = (LinearLayout) bindings[3];
        this.fourthLayout.setTag(null);
        this.fifthLayout = (LinearLayout) bindings[1];
        this.fifthLayout.setTag(null);
        this.mTitleLayout = (LinearLayout) bindings[0];
        this.mTitleLayout.setTag(null);
        this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
        this.hintNameText = (TextView) bindings[7];
        this.hintTimeText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public static CostRankingDetailListTitleBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_cost_ranking_detail_list_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CostRankingDetailListTitleBinding(bindingComponent, view);
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // A new handler sets only bit 0x1; the views keep the old listener until executeBindings() runs.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener ClickHandler = mClickHandler;

        // Mask 0x3 combines the handler bit and the all-dirty bit. Example: right after
        // construction the flags are 0x2, and a setClickHandler call makes them 0x3. The next pass
        // reads 0x3 and resets the field to 0; since 0x3 & 0x3 is nonzero, it sets the listener on
        // all five views. A null handler is passed on as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstImage.setOnClickListener(ClickHandler);
            this.secondImage.setOnClickListener(ClickHandler);
            this.fourthLayout.setOnClickListener(ClickHandler);
            this.fifthLayout.setOnClickListener(ClickHandler);
            this.nameText.setOnClickListener(ClickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Using 0x2 keeps the all-dirty bit apart from the handler bit 0x1. Assigning rather
            // than ORing drops any pending handler bit, which is harmless because mask 0x3 covers
            // both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
