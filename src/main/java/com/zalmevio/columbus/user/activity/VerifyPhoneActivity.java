/*
 * Runs the phone verification screen on top of a TelephoneBindPresenter. Button clicks pass the
 * entered phone number and code to the presenter, which answers through the VerifyCodeView
 * callbacks below. The starting number comes from the "phone" extra. The VerifyCodeTimer countdown
 * is started on error and cancelled on each way out. A RESULT_OK return from EditPhoneActivity
 * under request code 1001 also closes this screen.
 */
package com.zalmevio.columbus.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.VerifyPhoneActivityBinding;
import com.zalmevio.columbus.user.presenter.TelephoneBindPresenter;
import com.zalmevio.columbus.user.view.VerifyCodeView;
import com.zalmevio.columbus.util.VerifyCodeTimer;

/**
 * 类描述：验证手机页面
 */

public class VerifyPhoneActivity extends PresenterActivity<TelephoneBindPresenter> implements
        View.OnClickListener, VerifyCodeView {
    VerifyPhoneActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initViews();
    }

    @Override
    public TelephoneBindPresenter createPresenter() {
        return new TelephoneBindPresenter(getApiClient());
    }

    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.verify_phone_activity);
        binding.setClickHandler(this);

        // A missing "phone" extra yields null, which is handed to the binding as is.
        String telephone = getIntent().getStringExtra("phone");
        binding.setPhoneNumber(telephone);
    }

    public void initToolbar() {
        getTitleBar().setTitle((CharSequence) getString(R.string.user_phone_verify_title));
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Both exits, this toolbar arrow and onBackPressed, cancel the static countdown
                // before the screen goes away.
                VerifyCodeTimer.cancelCountDown();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VerifyCodeTimer.cancelCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn:
                // The phone text is trimmed before both presenter calls, while the verification
                // code field is passed untrimmed.
                presenter.sendTelephoneCode(binding.phoneText.getText().toString().trim());
                break;
            case R.id.verify_phone_btn:
                presenter.verifyTelephoneCode(binding.phoneText.getText().toString().trim(), binding.verifyCodeEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showCodeSent() {
        showToast(getString(R.string.user_phone_verify_no_user_toast));
    }

    @Override
    public void showVerified() {
        showToast(getString(R.string.verification_code));
    }

    @Override
    public void showVerifyLoading() {
        // Opens EditPhoneActivity with the current phone text and waits on request code 1001,
        // which onActivityResult handles.
        Intent intent = new Intent(VerifyPhoneActivity.this, EditPhoneActivity.class);
        intent.putExtra("phone", binding.phoneText.getText().toString());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void hideVerifyLoading() {
        // Counterpart of showErrorMessage: the timer started there is cancelled, and the countdown
        // label is made clickable again with its get-code text.
        VerifyCodeTimer.cancelCountDown();
        binding.countdownText.setEnabled(true);
        binding.countdownText.setText(getString(R.string.get_verification_code));
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
        VerifyCodeTimer.startCountDown(VerifyPhoneActivity.this, binding.countdownText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK closes this screen; a cancelled or failed edit leaves
        // the user here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
