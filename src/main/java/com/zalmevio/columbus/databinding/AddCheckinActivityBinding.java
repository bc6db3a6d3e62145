/*
 * Gives typed access to the views of the check-in layout and attaches one shared click listener to
 * the check-in button and three text views. The constructor collects the views into a slot array
 * with mapBindings, then calls invalidateAll so a first rebind pass is scheduled. setClickListener
 * stores the listener and marks bit 0x1, and requestRebind schedules executeBindings. That method
 * takes a snapshot of mDirtyFlags under the lock, clears it, and reapplies the listener when
 * either bit of 0x3 is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.QCScrollView;

public class AddCheckinActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Maps view resource ids to slot indices in the array that mapBindings fills. Slots 0 to 4 are
     * not listed here; they are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_add_checkin, 5);
        sViewsWithIds.put(R.id.map_view, 6);
        sViewsWithIds.put(R.id.tv_year, 7);
        sViewsWithIds.put(R.id.tv_week, 8);
        sViewsWithIds.put(R.id.tv_hour, 9);
        sViewsWithIds.put(R.id.et_content, 10);
    }
    public final Button checkinButton;
    public final EditText content;
    public final LinearLayout addCheckinLayout;
    public final MapView mapView;
    private final QCScrollView scrollView;
    public final TextView actionText;
    public final TextView hourText;
    public final TextView cancelText;
    public final TextView confirmText;
    public final TextView weekText;
    public final TextView yearText;

    private View.OnClickListener mClickListener;


    /**
     * Bit 0x1 means the listener changed and 0x2 means rebind everything. The constructor's
     * invalidateAll replaces the all-ones start with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddCheckinActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 11 must cover every slot index read below, 0 through 10; reading a slot past
        // the array length would throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkinButton = (Button) bindings[4];
        // Views taken from tagged slots have their tag reset once captured, while views mapped by
        // id, such as content, keep whatever tag they had.
        this.checkinButton.setTag(null);
        this.content = (EditText) bindings[10];
        this.addCheckinLayout = (LinearLayout) bindings[5];
        this.mapView = (MapView) bindings[6];
        this.scrollView = (QCScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.actionText = (TextView) bindings[2];
        this.actionText.setTag(null);
        this.hourText = (TextView) bindings[9];
        this.cancelText = (TextView) bindings[1];
        this.cancelText.setTag(null);
        this.confirmText = (TextView) bindings[3];
        this.confirmText.setTag(null);
        this.weekText = (TextView) bindings[8];
        this.yearText = (TextView) bindings[7];
        // invalidateAll comes last so the first scheduled pass runs only after every view field
        // has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    public static AddCheckinActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, or none, raises a
        // RuntimeException rather than binding the wrong views.
        if (!"layout/add_checkin_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddCheckinActivityBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Set under the lock so that executeBindings() cannot read and clear the flags halfway through an
            // update.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read outside the lock; a later setClickListener call sets bit 0x1 again
        // and requests another pass.
        final android.view.View.OnClickListener clickListener = mClickListener;

        // After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the listener is applied on
        // the first pass. After a setter the 0x1 bit passes the mask. A null listener is passed on
        // to the views unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkinButton.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
            this.cancelText.setOnClickListener(clickListener);
            this.confirmText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Assigning rather than OR-ing drops a pending 0x1, but 0x2 alone already passes the 0x3
        // mask, so the listener is still applied.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
