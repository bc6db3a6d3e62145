package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.BankCardModel;

/**
 * The add/edit bank card page as BankCardPresenter drives it: the page set-up, one toast per
 * field check that fails, and the end of a save.
 */
public interface BankCardEditView extends PageView {

    /** Sets the title (add or edit) and the cancel and save buttons. */
    void configureTitle(boolean isAdd);

    /** Builds the form, filled from the card being edited (null when adding). */
    void showBankCard(BankCardModel bankCard);

    /** The card number is empty. */
    void showTypeInEmptyToast();

    /** The card number does not have 16 to 19 digits. */
    void showTypeInRightToast();

    /** The bank is empty. */
    void showCardBankToast();

    /** No account city has been picked. */
    void showCardToast();

    /** The sub-bank is empty. */
    void showSubBankToast();

    /** The save went through: the keyboard goes away. */
    void focusCardNumber();

    /** Ends a save that went through: a toast, then the page closes with RESULT_OK. */
    void onSaveResult(boolean isAdd);
}
