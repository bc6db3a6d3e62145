/*
 * Binds the bank card edit screen. A BankCardModel fills the bank name, sub-bank name and account
 * city texts, and one click listener goes to the button and the account city text. Three flag bits
 * drive executeBindings(): 0x1 for a new bank card, 0x2 for a new handler and 0x4 for
 * invalidateAll(). Texts are rewritten when 0x1 or 0x4 is set, and listeners when 0x2 or 0x4 is
 * set, so changing one input leaves the other group of views alone. The constructor's
 * invalidateAll() makes the first pass do both.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.BankCardModel;

public class EditPersonalCenterBankCardActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the card number field is mapped, and it is never written by executeBindings(). The bound views
        // sit in slots 1 to 4 and have their tags cleared.
        sViewsWithIds.put(R.id.bank_card_no, 5);
    }

    public final Button button;
    public final EditText etBankCardNo;
    public final EditText etBankName;
    public final EditText etSubBankName;
    public final TextView tvAccountCity;
    private final LinearLayout rootLayout;
    private View.OnClickListener mClickHandler;
    /**
     * May be null, and then all three texts are set to null on the next pass.
     */
    private BankCardModel mBankCard;
    /**
     * All bits set, so the first executeBindings() writes both the texts and the listeners.
     */
    private long mDirtyFlags = -1;

    public EditPersonalCenterBankCardActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers slots 0 through 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = ((Button) bindings[4]);
        this.button.setTag(null);
        this.etBankCardNo = ((EditText) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvAccountCity = ((TextView) bindings[2]);
        // tvAccountCity is both a text target and a click target, so it gets the model's city and
        // the listener.
        this.tvAccountCity.setTag(null);
        this.etBankName = ((EditText) bindings[1]);
        this.etBankName.setTag(null);
        this.etSubBankName = ((EditText) bindings[3]);
        this.etSubBankName.setTag(null);
        setRootTag(root);
        // Sets 0x4, which passes both masks, so the first pass writes the texts and the listener
        // even before either setter runs.
        invalidateAll();
    }

    public static EditPersonalCenterBankCardActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/edit_personal_center_bank_card_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditPersonalCenterBankCardActivityBinding(bindingComponent, view);
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // 0x2 is the handler bit. The OR keeps a pending bank card bit or full-rebind bit.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public void setBankCard(BankCardModel BankCard) {
        this.mBankCard = BankCard;
        synchronized (this) {
            // 0x1 is the bank card bit, and only the texts are rewritten for it.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Atomic snapshot and reset. A setter called during executeBindings() re-marks its bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankCardModel bankCard = mBankCard;
        String bankCardAccountCity = null;
        String bankCardSubBankName = null;
        String bankCardBankName = null;
        View.OnClickListener clickHandler = mClickHandler;

        // 0x5 is the bank card bit plus the full-rebind bit. Flags of 0x1 give 0x1 & 0x5 = 1, so
        // the model is read. Flags of 0x2 give 0, so the strings stay null and are not used.
        if ((dirtyFlags & 0x5L) != 0) {

            if (bankCard != null) {
                // read bankCard.subBankName
                bankCardSubBankName = bankCard.subBankName;
                // read bankCard.accountCity
                bankCardAccountCity = bankCard.accountCity;
                // read bankCard.bankName
                bankCardBankName = bankCard.bankName;
            }
        }
        // 0x6 is the handler bit plus the full-rebind bit. After setBankCard() alone, 0x1 & 0x6 =
        // 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            this.button.setOnClickListener(clickHandler);
            this.tvAccountCity.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // If bankCard is null, the three strings are still null here, and a TextView shows a
            // null text as empty.
            this.tvAccountCity.setText(bankCardAccountCity);
            this.etBankName.setText(bankCardBankName);
            this.etSubBankName.setText(bankCardSubBankName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the handler and card are set only through their typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces the pending bits with 0x4, which covers both the text branch and
            // the listener branch.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
