/*
 * Shows the payment success page. The title bar's left item is relabelled and, like the confirm
 * button, closes the page with transition 4. The check-order button opens OrderDetailActivity and
 * then closes this page. The content view is set through data binding with this activity as the
 * click callback, so both buttons reach onClick.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.PaySuccessActivityBinding;

/**
 * 支付成功页面
 *
 */
public class PaySuccessActivity extends BaseActivity implements OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initBinding();
	}

	private void initTitleBar() {
		getTitleBar().setTitle("支付成功");
		// The inflated cancel layout is reused with its text replaced, giving a finish label on
		// the left.
		View cancelView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
		((TextView) cancelView.findViewById(R.id.cancel)).setText("完成");
		getTitleBar().setLeftView(cancelView);
		getTitleBar().setLeftViewClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithTransition(4);
			}
		});
	}
	
	private void initBinding() {
		PaySuccessActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.pay_success_activity);
		// Clicks on the bound buttons reach onClick through this callback.
		binding.setCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.confirm_btn:
			finishWithTransition(4);
			break;
		case R.id.check_order_btn:
			Intent intent = new Intent(this,OrderDetailActivity.class);
			// The order number comes from the "orderId" query parameter of the launching intent's
			// data URI. With no data URI, the detail page opens without an "orderNo" extra.
			if(getIntent().getData() != null) {
				intent.putExtra("orderNo", getIntent().getData().getQueryParameter("orderId"));
			}
			startActivity(intent);
			// The page finishes right after starting the detail page, so Back from the details
			// does not return here.
			finishWithTransition(4);
			break;
		}
	}
}
