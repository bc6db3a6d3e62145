/*
 * Changes the account phone number after a verification code check. The get-code button starts
 * disabled and is enabled only while the phone field holds a number NumberFormatUtils accepts.
 * Tapping it asks the presenter to send a code, and the startCodeCountDown callback runs the
 * shared VerifyCodeTimer on that button. The verify button submits the new phone and code, and
 * onCodeVerified returns RESULT_OK and closes the screen. The countdown is cancelled when leaving
 * by back or by the title's left view.
 */
package com.zalmevio.columbus.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.EditPhoneActivityBinding;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.util.VerifyCodeTimer;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.user.presenter.EditPhonePresenter;
import com.zalmevio.columbus.user.view.BindPhoneView;
import com.zalmevio.mvp.Presenter;

public class EditPhoneActivity extends PresenterActivity implements View.OnClickListener, BindPhoneView {

    /**
     * Inflated in setupView, which onCreate runs after setupTitle, so it is set before any click
     * can arrive.
     */
    EditPhoneActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set title
        setupTitle();
        // set content view
        setupView();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A successful result for request 1001 closes this screen as well.
        if (reqCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the shared countdown so it does not keep running for a closed screen.
        VerifyCodeTimer.cancelCountDown();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.edit_get_code_btn:
                ((EditPhonePresenter) presenter).sendVerificationCode(binding.etPhone.getText().toString());
                break;
            case R.id.verify_phone_btn:
                ((EditPhonePresenter) presenter).submitPhoneChange(binding.etPhone.getText().toString(), binding.etCode.getText()
                        .toString());
                break;
            default:
                break;
        }
    }

    public void setupTitle() {
        getTitleBar().setTitle((CharSequence) getString(R.string.user_edit_phone_title));
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                VerifyCodeTimer.cancelCountDown();
                finish();
            }
        });
    }

    public EditPhonePresenter createPresenter() {
        // The current phone from the "phone" extra goes to the presenter; setupView also puts it
        // into the hint text.
        return new EditPhonePresenter(getApiClient(), getIntent().getStringExtra("phone"));
    }
    public Presenter newPresenter() {
        return createPresenter();
    }

    public void setupView() {
        binding = DataBindingUtil.setContentView(this, R.layout.edit_phone_activity);
        binding.setClickHandler(this);
        binding.tvHint.setText(getString(R.string.user_edit_phone_text_hint, getIntent()
                .getStringExtra("phone")));
        // Starts selected and disabled until a valid number is typed.
        binding.tvGetCode.setSelected(true);
        binding.tvGetCode.setEnabled(false);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number only re-enables the button and leaves it selected; an invalid one
                // sets it selected and disabled again.
                if (NumberFormatUtils.isPhoneNumber(s.toString())) {
                    binding.tvGetCode.setEnabled(true);
                } else {
                    binding.tvGetCode.setSelected(true);
                    binding.tvGetCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void startCodeCountDown(String message) {
        // The presenter's message is not used; the timer gets the button it counts down on and the
        // phone field.
        VerifyCodeTimer.startCountDown(this, binding.tvGetCode, binding.etPhone);
    }

    /**
     * Supplies the presenter with fixed resource texts: getVerifyCode the verification-code text,
     * getPassword the phone-changed toast, getTelephone the phone prompt.
     */
    @Override
    public String getVerifyCode() {
        return getString(R.string.verification_code);
    }

    @Override
    public String getPassword() {
        return getString(R.string.user_edit_phone_changed_phone_toast);
    }

    @Override
    public String getTelephone() {
        return getString(R.string.phone_toast);
    }

    @Override
    public void onCodeVerified() {

        // RESULT_OK is set before finish so the caller receives it.
        setResult(RESULT_OK);
        hideKeyboard(binding.etCode);
        finish();
    }

    @Override
    public void broadcastUserChange() {
        Intent intent = new Intent();
        // Implicit broadcast, so any receiver registered for this action can reload user data
        // after the change.
        intent.setAction("com.zalmevio.columbus.action.USER_DATE_REFRESH");
        sendBroadcast(intent);
    }

}
