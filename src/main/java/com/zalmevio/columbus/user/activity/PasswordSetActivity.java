/*
 * Screen for changing the password: the title bar's "complete" button sends the trimmed old, new
 * and confirm values to ChangePasswordPresenter. The presenter reports back through the
 * AccountEditView callbacks. Here showAccountSaving closes the screen, and each of the other
 * callbacks shows its own fixed password toast. showErrorMessage shows the server message, or a
 * generic failure text when that message is empty.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.PasswordSetActivityBinding;
import com.zalmevio.columbus.user.presenter.ChangePasswordPresenter;
import com.zalmevio.columbus.user.view.AccountEditView;
import com.zalmevio.mvp.Presenter;

public class PasswordSetActivity extends PresenterActivity implements AccountEditView {
    PasswordSetActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout();
        setupTitleBar();
    }

    public ChangePasswordPresenter buildPresenter() {
        return new ChangePasswordPresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_set);
        // Puts the focus on the current-password field as soon as the screen opens.
        binding.initPasswordEdit.setFocusable(true);
        binding.initPasswordEdit.setFocusableInTouchMode(true);
        binding.initPasswordEdit.requestFocus();
    }

    public void setupTitleBar() {
        getTitleBar().setTitle((CharSequence) getString(R.string.user_password_set_title));
        View customView = LayoutInflater.from(this).inflate(R.layout.title_right_submit, null);
        TextView submit = (TextView)customView.findViewById(R.id.submit);
        submit.setText(getString(R.string.complete));
        getTitleBar().addRightViewItem("item", customView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before submitting, so the toasts that follow are not covered.
                hideKeyboard(v);
                ((ChangePasswordPresenter) presenter).changePassword(binding.initPasswordEdit.getText().toString().trim(),
                        binding.newPwdEdit.getText().toString().trim(),
                        binding.confirmPwdEdit.getText().toString().trim());
            }
        });
    }

    /**
     * This callback ends the screen rather than showing progress.
     */
    @Override
    public void showAccountSaving() {
        finish();
    }

    @Override
    public void finishAccountEdit() {
        // The callbacks from here on map each presenter outcome to one fixed password toast.
        showToast(getString(R.string.user_password_error_toast));
    }

    @Override
    public void showAccountSuccess() {
        showToast(getString(R.string.user_password_new_toast));
    }

    @Override
    public void showAccountFailure() {
        showToast(getString(R.string.user_password_confirm_toast));
    }

    @Override
    public void hideAccountSaving() {
        showToast(getString(R.string.user_password_old_toast));
    }

    @Override
    public void showErrorMessage(String message) {
        // An empty or null message falls back to the generic failure text.
        if(!TextUtils.isEmpty(message)) {
            showToast(message);
        } else {
            showToast(getString(R.string.user_password_fail_toast));
        }
    }
}
