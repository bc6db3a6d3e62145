/*
 * Lets the user set a new password after phone verification, serving as the AccountLoadView for a
 * SetPasswordPresenter. onCreate asks the presenter to show the form. A watcher enables submit
 * once both trimmed fields hold six or more characters. A tap re-checks length and equality, then
 * sends the password with the "telephone" and "hash" extras supplied by the caller. The presenter
 * calls finishReset to return RESULT_OK.
 */
package com.zalmevio.columbus.account.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.presenter.SetPasswordPresenter;
import com.zalmevio.columbus.account.view.AccountLoadView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ResetPasswordActivityBinding;
import com.zalmevio.mvp.Presenter;

@SuppressWarnings("rawtypes")
public class ResetPasswordActivity extends PresenterActivity implements View.OnClickListener, AccountLoadView {

    /**
     * Assigned in showResetForm; the watcher and click handler read it afterwards.
     */
    private ResetPasswordActivityBinding binding;

    public SetPasswordPresenter createPresenter() {
        // The presenter is given the activity's API client for the submit request.
        return new SetPasswordPresenter(getApiClient());
    }
    public Presenter buildPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SetPasswordPresenter) presenter).showResetForm();
    }

    @Override
    public void showResetForm() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        getTitleBar().setTitle(getString(R.string.user_reset_password));

        binding.setClickHandler(this);
        binding.passwordEdit.addTextChangedListener(passwordWatcher);
        binding.confirmPasswordEdit.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void finishReset() {
        // RESULT_OK lets ValidationPhoneActivity close itself as well when this screen finishes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Only the first field's length is checked here. The equality test below also
                // covers the confirm field, because a matching confirm value must then be at least
                // six characters too.
                if (binding.passwordEdit.getText().toString().trim().length() < 6) {
                    showToast(getString(R.string.user_new_password_toast));
                    return;
                }
                String comparePassword = binding.confirmPasswordEdit.getText().toString();
                if (!binding.passwordEdit.getText().toString().trim().equals(comparePassword.trim())) {
                    showToast(getString(R.string.user_password_not_always_toast));
                    return;
                }
                ((SetPasswordPresenter) presenter).submitPassword(
                        comparePassword.trim(), getIntent().getStringExtra("telephone"), getIntent().getStringExtra("hash"));
                break;
            default:
                break;
        }
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both trimmed fields need at least 6 characters. For example, "abc12" with "abc123"
            // keeps the button disabled.
            if (binding.passwordEdit.getText().toString().trim().length() >= 6
                    && binding.confirmPasswordEdit.getText().toString().trim().length() >= 6) {
                binding.submitButton.setEnabled(true);
            } else {
                binding.submitButton.setEnabled(false);
            }
        }
    };
}
