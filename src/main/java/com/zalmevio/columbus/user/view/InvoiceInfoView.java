package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.InvoiceInfoModel;

/**
 * Page that shows a single invoice info model.
 */
public interface InvoiceInfoView extends PageView {
    void showInvoiceInfo(InvoiceInfoModel invoiceInfoModel);
}
