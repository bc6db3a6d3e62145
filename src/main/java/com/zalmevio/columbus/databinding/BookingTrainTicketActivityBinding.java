/*
 * Gives typed access to the views of the train-ticket booking layout and attaches one shared click
 * listener to the header, the detail layout and the submit button. The constructor maps seventeen
 * slots and calls invalidateAll, which sets bit 0x2. setClickListener stores the listener and sets
 * bit 0x1. executeBindings copies and clears the flags under the lock and reapplies the listener
 * to all three views when either bit is set. Train, station, time and price texts are only exposed
 * for the caller to fill.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.MeasuredListView;

public class BookingTrainTicketActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Ids for slots 4 to 16. Slots 0 to 3, the root, the detail layout, the header and the submit
     * button, come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.train_code_txt, 4);
        sViewsWithIds.put(R.id.train_date_txt, 5);
        sViewsWithIds.put(R.id.from_station_txt, 6);
        sViewsWithIds.put(R.id.start_time_txt, 7);
        sViewsWithIds.put(R.id.total_time_txt, 8);
        sViewsWithIds.put(R.id.to_station_txt, 9);
        sViewsWithIds.put(R.id.arrive_time_txt, 10);
        sViewsWithIds.put(R.id.passenger_list_view, 11);
        sViewsWithIds.put(R.id.associated, 12);
        sViewsWithIds.put(R.id.apply_title, 13);
        sViewsWithIds.put(R.id.apply_number, 14);
        sViewsWithIds.put(R.id.iv_arrow, 15);
        sViewsWithIds.put(R.id.tv_pay_price, 16);
    }
    public final TextView applyNumberText;
    public final TextView applyTitleText;
    public final TextView arriveTimeText;
    public final ImageView associatedImage;
    public final RelativeLayout headerLayout;
    public final LinearLayout detailLayout;
    public final Button submitButton;
    public final TextView fromStationText;
    public final ImageView arrowImage;
    private final LinearLayout rootLayout;
    public final MeasuredListView passengerList;
    public final TextView startTimeText;
    public final TextView toStationText;
    public final TextView totalTimeText;
    public final TextView trainCodeText;
    public final TextView trainDateText;
    public final TextView payPriceText;

    /**
     * The listener shared by the three clickable views; it may be null.
     */
    private View.OnClickListener mClickListener;


    /**
     * Bit 0x1 means the listener changed and 0x2 means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public BookingTrainTicketActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 17 must exceed the highest index read, 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.applyNumberText = (TextView) bindings[14];
        this.applyTitleText = (TextView) bindings[13];
        this.arriveTimeText = (TextView) bindings[10];
        this.associatedImage = (ImageView) bindings[12];
        this.headerLayout = (RelativeLayout) bindings[2];
        // Only tag-found views have their tag cleared; id-mapped views such as the passenger list
        // keep theirs.
        this.headerLayout.setTag(null);
        this.detailLayout = (LinearLayout) bindings[1];
        this.detailLayout.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        this.fromStationText = (TextView) bindings[6];
        this.arrowImage = (ImageView) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passengerList = (MeasuredListView) bindings[11];
        this.startTimeText = (TextView) bindings[7];
        this.toStationText = (TextView) bindings[9];
        this.totalTimeText = (TextView) bindings[8];
        this.trainCodeText = (TextView) bindings[4];
        this.trainDateText = (TextView) bindings[5];
        this.payPriceText = (TextView) bindings[16];
        // The binding is attached to the root before the first pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    public static BookingTrainTicketActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout raises a RuntimeException instead of a bad cast.
        if (!"layout/booking_train_ticket_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingTrainTicketActivityBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear it,
            // so the update is not lost.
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
        // Read after the snapshot; a later setter raises 0x1 again and gets its own pass.
        final android.view.View.OnClickListener clickListener = mClickListener;

        // The first pass gets 0x2 & 0x3 = 2 and each setter call gets 0x1, so the listener is
        // applied in both cases. Other views, such as the arrow image, never receive it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.headerLayout.setOnClickListener(clickListener);
            this.detailLayout.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero until executeBindings clears it.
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
        // Setting 0x2 passes the 0x3 mask, so the current listener is applied again on the next
        // pass.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
