/*
 * Collects a phone number and an SMS code for password recovery, serving as the AccountEditView
 * for a PhoneVerificationPresenter. Watchers enable the send-code button for a valid number, and
 * enable next when the number is valid and a code has been typed. The presenter answers a send
 * with startCodeCountDown and a successful check with openResetPassword. ResetPasswordActivity is
 * started with request code 1, and RESULT_OK from it ends this screen. The title-bar back button,
 * the system back key and a successful reset each cancel the shared VerifyCodeTimer countdown.
 */
package com.zalmevio.columbus.account.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.presenter.PhoneVerificationPresenter;
import com.zalmevio.columbus.account.view.AccountEditView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ValidationPhoneActivityBinding;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.util.VerifyCodeTimer;
import com.zalmevio.mvp.Presenter;

@SuppressWarnings("rawtypes")
public class ValidationPhoneActivity extends PresenterActivity implements View.OnClickListener, AccountEditView {

    /**
     * Assigned in showPhoneForm; watchers, clicks and openResetPassword all read it.
     */
    private ValidationPhoneActivityBinding binding;

    public PhoneVerificationPresenter createPresenter() {
        // The presenter is given the activity's API client for the send and verify requests.
        return new PhoneVerificationPresenter(getApiClient());
    }
    public Presenter buildPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PhoneVerificationPresenter) presenter).showPhoneForm();
    }

    @Override
    public void showPhoneForm() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validation_phone);
        getTitleBar().setTitle(getString(R.string.user_retrieve_password));
        // Watchers are attached before the phone is prefilled, so setText triggers them and the
        // next button state is computed from the prefilled number.
        bindPhoneWatchers();
        if (NumberFormatUtils.isPhoneNumber(UserSession.getInstance().getAccount())) {
            binding.phoneEdit.setText(UserSession.getInstance().getAccount());
            binding.sendCodeButton.setEnabled(true);
        } else {
            // For a stored account that is not a phone number, the send button is marked selected
            // and disabled until a valid number is typed.
            binding.sendCodeButton.setSelected(true);
            binding.sendCodeButton.setEnabled(false);
        }

        binding.submitButton.setText(getString(R.string.submit));
        getTitleBar().setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                VerifyCodeTimer.cancelCountDown();
                finish();
            }
        });
    }

    @Override
    public void startCodeCountDown() {
        // The countdown runs on the static VerifyCodeTimer and holds this screen's button and
        // phone field, which is why every exit path cancels it.
        VerifyCodeTimer.startCountDown(this, binding.sendCodeButton, binding.phoneEdit, getString(R.string.user_again_verification_code));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openResetPassword, so a finished reset closes this screen too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            VerifyCodeTimer.cancelCountDown();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the countdown after super.onBackPressed has finished the activity.
        super.onBackPressed();
        VerifyCodeTimer.cancelCountDown();
    }

    @Override
    public void showNameError(String error) {
        // Presenter errors are shown in a confirm dialog with a single confirm button and no click
        // action.
        showConfirmDialog(error ,getString(R.string.confirm), null);
    }

    @Override
    public void openResetPassword(String hash) {
        Intent intent = new Intent(ValidationPhoneActivity.this, ResetPasswordActivity.class);
        // The telephone extra is the field's current trimmed text; ResetPasswordActivity sends it
        // together with the hash.
        intent.putExtra("telephone", binding.phoneEdit.getText().toString().trim());
        intent.putExtra("hash", hash);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_active_code:
                ((PhoneVerificationPresenter) presenter).sendVerificationCode(binding.phoneEdit.getText().toString().trim());
                // After a code is requested, focus moves to the code field so the user can type
                // the SMS code directly.
                binding.verificationEdit.setFocusable(true);
                binding.verificationEdit.setFocusableInTouchMode(true);
                binding.verificationEdit.requestFocus();
                break;
            case R.id.btn_next:
                // Hides the keyboard, then sends the trimmed phone and code for checking.
                hideKeyboard(view);
                ((PhoneVerificationPresenter) presenter).verifyCode(binding.phoneEdit.getText().toString().trim(),
                        binding.verificationEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void bindPhoneWatchers() {
        binding.setClickHandler(this);

        binding.phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables the send button; an invalid one marks it selected and
                // disables it.
                if (NumberFormatUtils.isPhoneNumber(s.toString().trim())) {
                    binding.sendCodeButton.setEnabled(true);
                } else {
                    binding.sendCodeButton.setSelected(true);
                    binding.sendCodeButton.setEnabled(false);
                }
                // This is the same submit check as in the code watcher, so a change in either
                // field updates the next button.
                if (NumberFormatUtils.isPhoneNumber(binding.phoneEdit.getText().toString().trim())
                        && binding.verificationEdit.getText().toString().trim().length() >= 1) {
                    binding.submitButton.setEnabled(true);
                } else {
                    binding.submitButton.setEnabled(false);
                }
            }
        });
        binding.verificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At least one non-space character of code plus a valid phone enables the next
                // button.
                if (NumberFormatUtils.isPhoneNumber(binding.phoneEdit.getText().toString().trim())
                        && binding.verificationEdit.getText().toString().trim().length() >= 1) {
                    binding.submitButton.setEnabled(true);
                } else {
                    binding.submitButton.setEnabled(false);
                }
            }
        });
    }
}
