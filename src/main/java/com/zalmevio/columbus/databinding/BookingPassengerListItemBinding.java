/*
 * Shows one passenger row in a booking list: name and masked credential code from a
 * PassengerModel, and seat type and formatted price from a TicketModel. Each setter marks its own
 * dirty bit and requests a rebind. executeBindings copies and clears the flags under the lock. It
 * recomputes and writes only the texts whose model changed, unless the full-rebind bit from
 * invalidateAll is set. A null model yields null texts, or a price formatted from 0.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.train.model.PassengerModel;
import com.zalmevio.columbus.train.model.TicketModel;
import com.zalmevio.columbus.util.NumberFormatUtils;

public class BookingPassengerListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Ids for slots 5 and 6, the delete image and the detail layout; slots 0 to 4 come from layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.delete_img, 5);
        sViewsWithIds.put(R.id.linearLayout2, 6);
    }
    public final ImageView deleteImage;
    public final TextView nameText;
    public final TextView idText;
    public final TextView priceText;
    public final LinearLayout detailLayout;
    private final LinearLayout rootLayout;
    public final TextView seatTypeText;
    /**
     * May be null; executeBindings guards every read of it.
     */
    private PassengerModel passenger;
    /**
     * May be null, in which case the price falls back to 0.
     */
    private TicketModel ticket;

    // 0x1: passenger changed, 0x2: ticket changed, 0x4: everything dirty
    private long mDirtyFlags = -1L;

    public BookingPassengerListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indices 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.deleteImage = (ImageView) bindings[5];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.idText = (TextView) bindings[2];
        this.idText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.detailLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seatTypeText = (TextView) bindings[3];
        this.seatTypeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static BookingPassengerListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged with this layout.
        if (!"layout/booking_passenger_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingPassengerListItemBinding(bindingComponent, view);
    }

    public void setPassenger(PassengerModel passenger) {
        this.passenger = passenger;
        synchronized(this) {
            // Only bit 0x1 is set, so the ticket-dependent texts are not touched by this change.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public void setTicket(TicketModel ticket) {
        this.ticket = ticket;
        synchronized(this) {
            // Only bit 0x2 is set, so the name and id texts are not touched by this change.
            mDirtyFlags |= 0x2L;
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
        // Both models are read outside the lock; a racing setter sets its bit again and causes a
        // later pass.
        final PassengerModel passenger = this.passenger;
        java.lang.String credentialCodePassengerModel = null;
        java.lang.String namePassengerModel = null;
        java.lang.String credentialTypePassengerModel = null;
        java.lang.String maskedCredentialCode = null;
        final TicketModel ticket = this.ticket;
        // Stays 0 when the ticket is null, so a formatted price string is still produced rather
        // than null.
        double priceTicketModel = 0;
        java.lang.String seatTypeTicketModel = null;
        java.lang.String formattedPrice = null;

        // 0x5 means the passenger changed or a full rebind. For example, after invalidateAll, 0x4 &
        // 0x5 = 4, so this runs.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null passenger all three strings stay null and the name text is set to
                // null.
                if (passenger != null) {
                    // read passenger.credentialCode
                    credentialCodePassengerModel = passenger.credentialCode;
                    // read passenger.name
                    namePassengerModel = passenger.name;
                    // read passenger.credentialType
                    credentialTypePassengerModel = passenger.credentialType;
                }
            // Called even when the passenger is null, with both arguments null; how that is
            // handled rests on NumberFormatUtils.
            maskedCredentialCode = NumberFormatUtils.maskIdCard(credentialTypePassengerModel, credentialCodePassengerModel);
        }
        // 0x6 means the ticket changed or a full rebind. For example, setTicket alone gives 0x2:
        // 0x2 & 0x5 = 0 skips the passenger block, and 0x2 & 0x6 = 2 runs this one.
        if ((dirtyFlags & 0x6L) != 0) {

                if (ticket != null) {
                    // read ticket.price
                    priceTicketModel = ticket.price;
                    // read ticket.seatType
                    seatTypeTicketModel = ticket.seatType;
                }

            // The price is prefixed with a fixed character and formatted with a digit-grouping
            // pattern.
            formattedPrice = "\u00a5" + NumberFormatUtils.formatWithPattern(priceTicketModel, "###,###,###,##0.0#");
        }
        // Writes use the same masks as the computations, so a view is updated only when its values
        // were computed on this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.nameText.setText(namePassengerModel);
            this.idText.setText(maskedCredentialCode);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.priceText.setText(formattedPrice);
            this.seatTypeText.setText(seatTypeTicketModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the initial -1.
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
        synchronized(this) {
            // 0x4 is outside both setter bits, yet 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so a
            // full pass updates all four texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
