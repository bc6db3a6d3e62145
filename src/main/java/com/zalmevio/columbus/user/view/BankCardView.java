package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.BankCardModel;

import java.util.List;

/**
 * Bank card list page with a separate state for no cards.
 */
public interface BankCardView extends PageView {
    void showBankCards(List<BankCardModel> modelList);

    void showBankCardsEmpty();

    void showLoading();

    void hideLoading();

    /** The load failed: shows the message, over the page while nothing is listed yet. */
    void showErrorMessage(String message);
}
