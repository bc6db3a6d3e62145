/*
 * Feedback form: the user types a message and the title bar's submit button sends it through
 * CustomerServicePresenter.sendFeedback. At start, loadRoles leads to showUserProfile, which fills
 * in the receiver's name and phone. A counter under the field shows the typed length against 300.
 * The cancel button, the back key and the presenter's hideProfileLoading callback all close the
 * screen with finishWithTransition(4), and showProfileLoading shows a toast.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.PersonalErrorReportActivityBinding;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.user.presenter.CustomerServicePresenter;
import com.zalmevio.columbus.user.view.UserProfileView;
import com.zalmevio.mvp.Presenter;

public class PersonalErrorReportActivity extends PresenterActivity implements UserProfileView {

    PersonalErrorReportActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound first, because the title bar listeners and the text watcher all use
        // binding fields.
        binding = DataBindingUtil.setContentView(this, R.layout.personal_error_report_activity);
        setupTitleBar();
        setupTextWatcher();
        ((CustomerServicePresenter) presenter).loadRoles();
    }

    public CustomerServicePresenter buildPresenter() {
        return new CustomerServicePresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public void setupTitleBar(){
        getTitleBar().setTitle((CharSequence) getString(R.string.user_personal_error_title));

        TextView customView = new TextView(this);
        customView.setText(getString(R.string.cancel));
        customView.setTextColor(getResources().getColor(R.color.white));
        customView.setTextSize(15);
        customView.setBackgroundResource(android.R.color.transparent);
        getTitleBar().setLeftView(customView);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Closes with the same transition argument as the back key and hideProfileLoading.
                finishWithTransition(4);
            }
        });
        // The submit text serves as both label and tag, so the lookup below finds this same view
        // to resize it.
        getTitleBar().addRightViewItem(getString(R.string.submit),getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the edit field, because the listener's own view
                // belongs to the title bar.
                hideKeyboard(binding.errorContentEdit);
                ((CustomerServicePresenter) presenter).sendFeedback(binding.errorContentEdit.getText().toString());
            }
        });
        TextView submit = (TextView) getTitleBar().findRightViewItemByTag(getString(R.string.submit));
        submit.setTextSize(15);
    }

    public void setupTextWatcher() {
        binding.errorContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length, with spaces counted; 42 typed characters read
                // "42/300". The count is only displayed and not capped here.
                binding.sizeText.setText(binding.errorContentEdit.getText().toString().length() + "/300");
            }
        });
    }

    @Override
    public void showProfileLoading() {
        // Despite its name, this callback only shows a toast.
        showToast(getString(R.string.user_personal_error_toast));
    }

    @Override
    public void hideProfileLoading() {
        // The presenter calls this to close the form.
        finishWithTransition(4);
    }

    @Override
    public void showUserProfile(UserProfileModel model) {
        // Shows the full name and phone joined by one space.
        binding.receiverNameText.setText(model.fullName + " " + model.telephone);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves with the same transition as cancel.
        finishWithTransition(4);
    }
}
