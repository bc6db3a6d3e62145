/*
 * Shows the user's VAT invoice details, which InvoiceInfoPresenter loads as soon as the layout
 * exists. The presenter answers through showInvoiceInfo, showEmptyView or showErrorMessage. The
 * loading view turns a failure into a tap-to-retry state.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.InvoiceInfoActivityBinding;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.user.presenter.InvoiceInfoPresenter;
import com.zalmevio.columbus.user.view.InvoiceInfoView;
import com.zalmevio.columbus.user.model.InvoiceInfoModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

public class InvoiceInfoActivity extends PresenterActivity implements InvoiceInfoView {


	/**
	 * Created before the first load so showInvoiceInfo has views to fill.
	 */
	private InvoiceInfoActivityBinding binding;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupView();
	}
	private void setupView() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_info);
		getTitleBar().setTitle((CharSequence) getString(R.string.user_vat_title));
		((InvoiceInfoPresenter) presenter).loadInvoiceInfo();
		// A tap on the failure state requests the data again; a tap on the empty state does
		// nothing.
		getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingFailedClick(View v) {
				((InvoiceInfoPresenter) presenter).loadInvoiceInfo();
			}

			@Override
			public void OnLoadingEmptyClick(View v) {
				
			}
		});
	}

	@Override
	public void showInvoiceInfo(InvoiceInfoModel invoiceInfoModel){
		binding.nameText.setText(invoiceInfoModel.taxPayer);
		binding.noText.setText(invoiceInfoModel.taxCertificate);
		binding.adsText.setText(invoiceInfoModel.taxAddress);
		binding.bankNameText.setText(invoiceInfoModel.taxBank);
		binding.bankNoText.setText(invoiceInfoModel.taxBankAccount);
		binding.phoneText.setText(invoiceInfoModel.taxPhone);
		// A null, empty or whitespace-only remark shows the no_text placeholder instead, and the
		// early return skips the raw value.
		if(invoiceInfoModel.remark == null ||invoiceInfoModel.remark.trim().equals("")){
			binding.remarkText.setText(getString(R.string.no_text));
			return;
		}
		binding.remarkText.setText(invoiceInfoModel.remark);
	}

	@Override
	public void showEmptyView(){
		// Empty state with its own image and prompt, and an empty third text.
		getLoadingView().showEmpty(R.drawable.incoice_empty, getString(R.string.user_vat_empty_prompt),
				"");
	}

	@Override
	public void showErrorMessage(String message) {
		// The failure takes over the page; a tap on it loads again.
		getLoadingView().showFailed(0, message);
	}

	public InvoiceInfoPresenter createPresenter() {
		return new InvoiceInfoPresenter(getApiClient());
	}
	public Presenter newPresenter() {
		return createPresenter();
	}
}
