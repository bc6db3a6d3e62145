/*
 * Binds the check-in detail screen. User, time and content texts and a photo grid are exposed for
 * code to fill, and the one bound value is a click listener placed on a single clickable text
 * view. Listener changes (bit 0x1) and full refreshes (bit 0x2) are recorded in dirtyFlags and
 * applied on the next executeBindings.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.MeasuredGridView;

public class CheckinDetailActivityBinding extends android.databinding.ViewDataBinding {
  
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
  
    public final MeasuredGridView photoGrid;
    private final FrameLayout rootLayout;
    public final TextView clickableText;
    public final TextView contentText;
    public final TextView timeText;
    public final TextView userText;
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Six slots: 0 is the root frame, 1 the tagged clickable text, and these ids fill slots 2
        // to 5.
        sViewsWithIds = new SparseIntArray();        sViewsWithIds.put(R.id.tv_user, 2);        sViewsWithIds.put(R.id.tv_time, 3);        sViewsWithIds.put(R.id.tv_content, 4);        sViewsWithIds.put(R.id.gv_photo_grid, 5);
    }

    public CheckinDetailActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Only the tagged root and clickable text have their tags cleared; the id-mapped views are
        // taken as they are.
        super(bindingComponent, view, 0);        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);        this.photoGrid = (MeasuredGridView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableText = (TextView) bindings[1];
        this.clickableText.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[3];
        this.userText = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }
    public static CheckinDetailActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag, which the constructor clears, so each root
        // view can be bound only once.
        if (!"layout/checkin_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckinDetailActivityBinding(bindingComponent, view);
    }    public void setClickListener(View.OnClickListener param) {
        this.clickListener = param;
        // The lock pairs with executeBindings, which reads and resets the flags under the same
        // monitor.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed together, so anything marked after this point causes
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Either bit sets the listener, so the first pass after construction attaches whatever
        // listener is held, even null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.clickableText.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first pass, and after each listener change or
            // full refresh.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; setClickListener is the only way in.
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2, which the 0x3 mask in executeBindings still treats as
            // needing the listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
