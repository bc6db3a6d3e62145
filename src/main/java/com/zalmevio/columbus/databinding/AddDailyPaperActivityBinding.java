/*
 * Gives typed access to the views of the daily-paper entry layout; only the title text and the
 * save button get bound behaviour, the shared click listener. The constructor maps twelve view
 * slots and calls invalidateAll. setClickListener marks bit 0x1 and requests a rebind.
 * executeBindings then copies and clears the flags under the lock and attaches the listener to
 * both views when 0x1 or 0x2 is set. The lists, edit box and other texts are only exposed for the
 * caller to fill.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.MeasuredListView;

public class AddDailyPaperActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Resource ids for slots 3 to 11. Slots 0 to 2, the root, the title and the save button, are
     * found through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.ed_edit, 6);
        sViewsWithIds.put(R.id.tv_size, 7);
        sViewsWithIds.put(R.id.ll_no_cost, 8);
        sViewsWithIds.put(R.id.lv_cost, 9);
        sViewsWithIds.put(R.id.ll_no_check_in, 10);
        sViewsWithIds.put(R.id.lv_checkin, 11);
    }
    public final Button saveButton;
    public final EditText editText;
    public final LinearLayout noCheckinLayout;
    public final LinearLayout noCostLayout;
    public final MeasuredListView checkinList;
    public final MeasuredListView costList;
    private final LinearLayout rootLayout;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView sizeText;
    public final TextView titleText;
    public final TextView timeText;

    private View.OnClickListener mClickListener;


    /**
     * Bit 0x1 means the listener changed and 0x2 means rebind everything. The constructor's
     * invalidateAll overwrites the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddDailyPaperActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count 12 must exceed the highest index used, 11, or the casts below would index
        // past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.saveButton = (Button) bindings[2];
        // Clearing the tag after capture applies only to tag-found views; the id-mapped views keep
        // their tags.
        this.saveButton.setTag(null);
        this.editText = (EditText) bindings[6];
        this.noCheckinLayout = (LinearLayout) bindings[10];
        this.noCostLayout = (LinearLayout) bindings[8];
        this.checkinList = (MeasuredListView) bindings[11];
        this.costList = (MeasuredListView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[3];
        this.sizeText = (TextView) bindings[7];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.timeText = (TextView) bindings[5];
        // The binding is stored on the root before invalidateAll, and the first pass is scheduled
        // only after all fields are set.
        setRootTag(root);
        invalidateAll();
    }

    public static AddDailyPaperActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, so a different layout can never be
        // cast into these fields.
        if (!"layout/add_daily_paper_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddDailyPaperActivityBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The listener is stored before the flag, so the pass that the flag triggers sees the new
        // reference.
        this.mClickListener = clickListener;
        synchronized(this) {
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
        // Read after the snapshot. A concurrent setter raises 0x1 again, so its value is applied
        // in a later pass at the latest.
        final android.view.View.OnClickListener clickListener = mClickListener;

        // For example, 0x2 from invalidateAll or 0x1 from a setter both give a non-zero result
        // against 0x3. With flags at 0, the views keep their current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.saveButton.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is still owed; executeBindings resets it to 0.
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
        // Overwrites the flags with the full-rebind bit; any pending listener bit is covered by
        // it, since 0x3 tests both.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
