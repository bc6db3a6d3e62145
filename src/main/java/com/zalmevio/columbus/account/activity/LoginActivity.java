/*
 * Shows the login screen and serves as the AccountView for a LoginPresenter. onCreate asks the
 * presenter to build the form, and the presenter then drives showLoggingIn, showAccountMessage and
 * deliverLoginResult. The account field is configured differently depending on debug mode. A login
 * tap sends the lower-cased account and the password to the presenter. The result code is posted
 * to uiHandler one second later; the handler closes the modal loading popup and, for code 2,
 * finishes with RESULT_OK.
 */
package com.zalmevio.columbus.account.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.presenter.LoginPresenter;
import com.zalmevio.columbus.account.view.AccountView;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.LoginActivityBinding;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.PopupDialog;

/**
 * 登录界面
 */
public class LoginActivity extends PresenterActivity implements View.OnClickListener, AccountView {
    /**
     * Set in showLoginForm. The click handler, back handler and text watcher all read it, so they
     * depend on the form having been shown.
     */
    private LoginActivityBinding binding;
    /**
     * Delayed messages from deliverLoginResult land here; every message dismisses the
     * loading popup, and only what == 2 finishes with RESULT_OK.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // loadingPopup is created in showLoggingIn, so a message must not arrive before that.
            loadingPopup.dismiss();
            // Any code other than 2 only dismisses the popup and leaves the screen open for
            // another attempt.
            switch (msg.what) {
                // 2：登录完成，返回结果并关闭界面
                case 2:
                    setResult(RESULT_OK);
                    finishWithTransition(2);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * 登录提示框
     */
    private PopupDialog loadingPopup;
    /**
     * Views inside the loading popup, created in showLoggingIn. showAccountMessage rewrites them
     * in place, so it needs showLoggingIn to have run first.
     */
    private ImageView hintIcon;
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cast below relies on buildPresenter having produced a LoginPresenter.
        super.onCreate(savedInstanceState);
        ((LoginPresenter) presenter).showLoginForm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with RESULT_OK closes login with transition 2, the same call a
        // successful login makes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finishWithTransition(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard from the account field, then leaves with transition 4 instead of the
        // default back behaviour.
        hideKeyboard(binding.accountEdit);
        finishWithTransition(4);
    }

    /**
     * Each call makes a new LoginPresenter; buildPresenter simply delegates here.
     */
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
    public Presenter buildPresenter() {
        return createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages with what == 1 so they are not handled after the activity is
        // destroyed.
        uiHandler.removeMessages(1);
    }

    /**
     * These four getters return fixed string resources to the presenter, not the contents of the
     * input fields.
     */
    @Override
    public String getAccountName() {
        return getString(R.string.user_success_alert);
    }

    @Override
    public String getAccountCode() {
        return getString(R.string.user_password_hint);
    }

    @Override
    public String getAccountType() {
        return getString(R.string.user_phone_hint);
    }

    @Override
    public String getAccountStatus() {
        return getString(R.string.user_username_hint);
    }

    @Override
    public void deliverLoginResult(int loginResult) {
        // Uses the result code as the message's what and delays it 1000 ms. For example,
        // deliverLoginResult(2) leaves the popup's final text visible for a second, then dismisses
        // it and finishes.
        uiHandler.sendEmptyMessageDelayed(loginResult, 1000);
    }

    @Override
    public void showAccountMessage(int resultCode, String message) {
        // Code 2 stops the spinner and shows success with message. Code 3 keeps the spinner
        // running and shows the synchronising text, ignoring message. Any other code stops the
        // spinner and shows failure with message.
        if (resultCode == 2) {
            hintText.setText(message);
            hintIcon.clearAnimation();
            hintIcon.setImageResource(R.drawable.toast_success_img);
        } else if (resultCode == 3) {
            hintText.setText(getString(R.string.user_are_synchronization_alert));
        } else {
            hintText.setText(message);
            hintIcon.clearAnimation();
            hintIcon.setImageResource(R.drawable.toast_failed_img);
        }
    }

    @Override
    public void showLoginForm() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setClickHandler(this);

        // In debug mode the field takes free text prefilled with the stored account; otherwise it
        // takes digits only, up to 11, prefilled with the stored phone.
        if (DebugManager.getInstance().isDebugMode()) {
            binding.accountEdit.setHint(getString(R.string.user_username_hint));
            binding.accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.accountEdit.setText(UserSession.getInstance().getAccount());
            // The selection index is the stored account's length, placing the cursor at the end of
            // the prefilled text.
            binding.accountEdit.setSelection(UserSession.getInstance().getAccount().length());

        } else {
            binding.accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            // The key listener and length filter together restrict input to the ten digits and at
            // most 11 characters.
            binding.accountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            binding.accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            binding.accountEdit.setText(UserSession.getInstance().getPhone());
            binding.accountEdit.setSelection(UserSession.getInstance().getPhone().length());
        }

        // One watcher instance serves both fields because it re-checks both on every change.
        LoginTextWatcher textWatcher = new LoginTextWatcher();
        binding.accountEdit.addTextChangedListener(textWatcher);
        binding.passwordEdit.addTextChangedListener(textWatcher);
        getTitleBar().setTitle(getString(R.string.login));
        getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showLoggingIn() {
        View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.view_login_hint, null);
        hintText = (TextView) view.findViewById(R.id.tv_login_hint);
        hintIcon = (ImageView) view.findViewById(R.id.iv_login_hint);
        hintIcon.setImageResource(R.drawable.toast_loading_img);
        hintText.setText(getString(R.string.user_are_logging_alert));
        Animation rotateAnimation = AnimationUtils.loadAnimation(
                LoginActivity.this, R.anim.animation_rotation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        hintIcon.startAnimation(rotateAnimation);
        // The popup is 150 by 134 dp converted to pixels, centred and modal, with the rotating
        // loading icon started just above.
        loadingPopup = new PopupDialog(
                LoginActivity.this, view, ScreenUtils.dpToPx(LoginActivity.this, 150), ScreenUtils.dpToPx(LoginActivity.this, 134));
        loadingPopup.setGravity(Gravity.CENTER);
        loadingPopup.setModal(true);
        loadingPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch passed to the interceptor, so touches do not
                // act on the popup.
                return true;
            }
        });
        loadingPopup.setBackgroundAlpha(1);
        loadingPopup.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The account is trimmed and lower-cased before it is sent; the password is only
                // trimmed.
                hideKeyboard(binding.passwordEdit);
                ((LoginPresenter) presenter).login(binding.accountEdit.getText().toString().trim().toLowerCase()
                        , binding.passwordEdit.getText().toString().trim());
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(LoginActivity.this, ValidationPhoneActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 账号和密码输入框的监听
     */
    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // The login button is enabled only while both fields are non-empty; clearing either
            // one disables it again.
            if (!TextUtils.isEmpty(binding.accountEdit.getText())
                    && !TextUtils.isEmpty(binding.passwordEdit.getText())) {
                binding.loginButton.setEnabled(true);
            } else {
                binding.loginButton.setEnabled(false);
            }
        }
    }
}
