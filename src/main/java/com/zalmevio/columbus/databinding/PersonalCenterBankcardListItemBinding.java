/*
 * Shows one bank card in a list row: bank name, sub-bank name and card number from a
 * BankCardModel. setBankCard stores the model, marks bit 0x1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock and reads the three fields. It writes
 * all three texts when 0x1 or the full-rebind bit 0x2 is set, and a null model writes null to
 * each.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.BankCardModel;

public class PersonalCenterBankcardListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * The bank image is mapped by id to slot 4; slots 0 to 3 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bank_image, 4);
    }
    public final ImageView bankImage;
    private final LinearLayout rootLayout;
    public final TextView cardNumberText;
    public final TextView bankNameText;
    public final TextView subBankNameText;
    /**
     * The card currently shown; null until a setter call, and it may be set to null.
     */
    private BankCardModel bankCard;

    /**
     * Bit 0x1 means the card changed and 0x2 means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public PersonalCenterBankcardListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bankImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardNumberText = (TextView) bindings[3];
        // The three text views and the root are tag-found, so their tags are cleared; the bank
        // image keeps its tag.
        this.cardNumberText.setTag(null);
        this.bankNameText = (TextView) bindings[1];
        this.bankNameText.setTag(null);
        this.subBankNameText = (TextView) bindings[2];
        this.subBankNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PersonalCenterBankcardListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root that was not inflated from this layout.
        if (!"layout/personal_center_bankcard_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalCenterBankcardListItemBinding(bindingComponent, view);
    }

    public void setBankCard(BankCardModel bankCard) {
        this.bankCard = bankCard;
        synchronized(this) {
            // The bit is set under the lock so that a concurrent executeBindings cannot clear it
            // unseen.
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
        // Read outside the lock; a racing setBankCard raises 0x1 again, and its card is shown on a
        // following pass.
        final BankCardModel bankCard = this.bankCard;
        java.lang.String bankNameBankCardModel = null;
        java.lang.String cardNumberBankCardModel = null;
        java.lang.String subBankNameBankCardModel = null;

        // With a null card all three strings stay null; for example, setBankCard(null) followed by
        // a pass sets each text to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (bankCard != null) {
                // read bankCard.bankName
                bankNameBankCardModel = bankCard.bankName;
                // read bankCard.cardNo
                cardNumberBankCardModel = bankCard.cardNo;
                // read bankCard.subBankName
                subBankNameBankCardModel = bankCard.subBankName;
            }
        }
        // The same 0x3 mask gates the writes, so the texts change only when the card or the whole
        // binding is dirty; the bank image is never touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardNumberText.setText(cardNumberBankCardModel);
            this.bankNameText.setText(bankNameBankCardModel);
            this.subBankNameText.setText(subBankNameBankCardModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero while any bit is set; cleared by executeBindings.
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
            // 0x2 passes the 0x3 mask, so the three texts are written on the first pass even with
            // no card set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
