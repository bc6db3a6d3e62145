/*
 * Profile screen whose rows route clicks through onClick: verifying the phone, choosing a
 * superior, opening bank cards and opening the feedback form. A broadcast receiver registered in
 * onCreate and removed in onDestroy reloads the profile whenever the user-data refresh action
 * arrives. UserProfilePresenter answers through showUserInfo, setRefreshing, showNoBankCards and
 * showBankCardList. A superior chosen in the dialog or returned by AddSuperiorActivity is shown at
 * once and then passed to changeSuperior. The bank card red dot follows a "the_first_time"
 * preference that is cleared the first time the bank card row is tapped.
 */
package com.zalmevio.columbus.user.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.PersonalSettingActivityBinding;
import com.zalmevio.columbus.user.model.BankCardListModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.user.presenter.UserProfilePresenter;
import com.zalmevio.columbus.user.view.UserInfoView;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.widget.CustomDialog;

public class PersonalInfoActivity extends PresenterActivity implements View.OnClickListener,UserInfoView {

    PersonalSettingActivityBinding binding;
    CustomDialog dialog;

    /**
     * Reloads the profile from the presenter on each refresh broadcast.
     */
    BroadcastReceiver userDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((UserProfilePresenter) presenter).loadProfile();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per created activity; this is paired with unregisterReceiver in
        // onDestroy.
        registerDateReceiver();
        setupTitle();
        setupBinding();
        ((UserProfilePresenter) presenter).showProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userDateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference is re-read on every resume, so the dot disappears after returning from
        // the bank card screens once the flag is cleared.
        setSuperiorVisible(isFirstTime());
    }

    public boolean isFirstTime() {
        // Defaults to true, so the red dot shows until the flag is first written.
        return PreferenceUtil.getBoolean(this, "the_first_time", true);
    }

    public void setupTitle(){
        getTitleBar().setTitle((CharSequence) getString(R.string.user_personal_info_title));
    }

    public void setupBinding(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_setting);
        // The layout's click callback is this activity, so the rows land in onClick.
        binding.setCallback(this);
    }

    public void registerDateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmevio.columbus.action.USER_DATE_REFRESH");
        registerReceiver(userDateReceiver, intentFilter);
    }

    public UserProfilePresenter buildPresenter() {
        return new UserProfilePresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onClick(final View view) {
        if (view == binding.emailRow) {
            openVerifyPhone();
        } else if(view == binding.superiorRow) {
            // The superior dialog opens only when the presenter allows a change.
            if(((UserProfilePresenter) presenter).canChangeSuperior()) showSuperiorDialog();
        } else if (view == binding.departmentRow) {
            // Clears the first-time flag before loading; the dot itself only updates at the next
            // onResume.
            markFirstTimeDone();
            ((UserProfilePresenter) presenter).loadBankCards();
        } else if (view == binding.callbackLayout) {
            openErrorReport();
        }
    }

    public void openVerifyPhone() {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        // Passes the phone number currently shown on screen.
        intent.putExtra("phone", binding.phoneText.getText().toString());
        startActivity(intent);
    }

    public void openErrorReport() {
        startActivityWithTransition(new Intent(this, PersonalErrorReportActivity.class), 1);
    }

    public void markFirstTimeDone() {
        if(isFirstTime()) PreferenceUtil.putBoolean(this, "the_first_time", false);
    }

    public void showSuperiorDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.superior_entrance_layout, null);
        dialog = new CustomDialog(this);
        dialog.setCustomView(view);
        dialog.show();

        view.findViewById(R.id.superior_yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAddSuperior();
            }
        });

        view.findViewById(R.id.superior_no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "No" clears the superior on screen and sends null to the presenter.
                showSuperior(null);
                ((UserProfilePresenter) presenter).changeSuperior(null);
            }
        });

        view.findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void openAddSuperior() {
        Intent intent = new Intent(this, AddSuperiorActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResultWithTransition(intent, 1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            UserProfileModel selectedSuperior = data.getParcelableExtra("user_model");
            // A result without a "user_model" extra is ignored.
            if (selectedSuperior != null) {
                showSuperior(selectedSuperior);
                ((UserProfilePresenter) presenter).changeSuperior(selectedSuperior);
            }
        }
    }


    public void showSuperior(UserProfileModel superior) {
        // Both null and a userId of "0" count as having no superior.
        if(superior == null || "0".equals(superior.userId)) {
            binding.superiorText.setText(R.string.user_personal_info_no_superior);
        } else {
            binding.superiorText.setText(superior.fullName);
        }
    }

    @Override
    public void showUserInfo(UserProfileModel model) {
        binding.setUserProfile(model);
        showSuperior(model.upper);
    }


    @Override
    public void setRefreshing(boolean refresh) {
        // The presenter's refreshing flag toggles the superior image.
        if (refresh) {
            binding.superiorImage.setVisibility(View.VISIBLE);
        } else {
            binding.superiorImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoBankCards() {
        Intent intent = new Intent(this, EditBankCardActivity.class);
        // With no cards, the card editor opens in "add" mode.
        intent.putExtra("status", "add");
        startActivityWithTransition(intent, 1);
    }

    @Override
    public void showBankCardList(BankCardListModel bankCardListModel) {
        Intent intent = new Intent(this, BankCardActivity.class);
        // Passes the card total to the list screen.
        intent.putExtra("bank_card_total", bankCardListModel.total);
        startActivity(intent);
    }

    public void setSuperiorVisible(boolean show) {
        binding.bankCardRedDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
