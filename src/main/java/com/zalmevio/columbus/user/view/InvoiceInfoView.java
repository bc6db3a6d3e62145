package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.InvoiceInfoModel;

/**
 * Page that shows a single invoice info model.
 */
public interface InvoiceInfoView extends PageView {
    void showInvoiceInfo(InvoiceInfoModel invoiceInfoModel);

    void showLoading();

    void hideLoading();

    void showEmptyView();

    /** The load failed: shows the message, over the page while nothing is listed yet. */
    void showErrorMessage(String message);
}
