/*
 * Drives the daily report form and acts as the ScheduleEditView that SchedulePresenter calls back
 * into. The form has a text box capped at 2000 characters with a live count, lists of the current
 * user's costs and check-ins, and a supervisor line. onCreate binds the layout and starts the
 * presenter, whose callbacks then build the title bar and fill the views. Submitting from the
 * title bar or the submit button sends the untrimmed text to the presenter's search, and
 * showSchedule then opens the details screen and closes this one. Back and cancel ask before
 * discarding non-blank text.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.AddDailyPaperActivityBinding;
import com.zalmevio.columbus.schedule.adapter.CheckinListAdapter;
import com.zalmevio.columbus.schedule.adapter.CostListAdapter;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.schedule.presenter.SchedulePresenter;
import com.zalmevio.columbus.schedule.view.ScheduleEditView;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.mvp.Presenter;

import java.util.Date;

//@edu DailyPaper添加日报活动
public class AddDailyPaperActivity extends PresenterActivity implements TextWatcher, View.OnClickListener, ScheduleEditView {

    /**
     * Set in onCreate before presenter init, because presenter callbacks write to the views
     * through it.
     */
    private AddDailyPaperActivityBinding binding;

    @Override
    public void showSchedule(ScheduleModel schedule) {//@edu 日报详情
        // The saved schedule is passed under "model". Finishing after starting the details screen
        // keeps the form off the back stack.
        Intent logIntent = new Intent(this,DailyPaperDetailsActivity.class);
        logIntent.putExtra("model", schedule);
        //@edu to DailyPaperDetailsActivity
        startActivity(logIntent);
        finishWithTransition(2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        // The counter shows the current length against the cap; typing "hello" shows "5/2000". The
        // LengthFilter set in showLoading keeps typed text from going past 2000.
        binding.sizeText.setText(num.length()+"/2000");
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        // titleText holds the supervisor line; GONE removes it from the layout.
        if(isEnabled){
            binding.titleText.setVisibility(View.VISIBLE);
        }else{
            binding.titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveResult(boolean isNoSupervisor, String supervisorName) {
        if(isNoSupervisor){
            binding.titleText.setText(getString(R.string.no_superior));
        }else {
            // Gives the same result as getString with a format argument: the supervisor name fills
            // update_superior's placeholder.
            binding.titleText.setText(String.format(getString(R.string.update_superior),supervisorName));
        }
    }

    public SchedulePresenter buildPresenter() {//@edu 对presenter类进行动态初始化
        return new SchedulePresenter(getApiClient());
    }

    @Override
    public void showEmpty() {//@edu 添加日报界面：设置title及按钮动作
        // Despite its name, this sets up the title bar. The left cancel runs handleBack, and the
        // right submit item hides the keyboard and calls search with the text, the same as
        // btn_submit.
        getTitleBar().setTitle((CharSequence) getString(R.string.add_daily_paper_title));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {//@edu 设置Title的左返回键的动作 在handleBack
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        getTitleBar().addRightViewItem("submit_business_trip", createTextSubmitView(getString(R.string.submit)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(binding.editText);
                ((SchedulePresenter) presenter).search(binding.editText.getText().toString());
            }
        });
    }

    @Override
    public void showLoading() {
        // Fills the header with the user's full name and today's date and time, then sets up both
        // lists for the current user id.
        binding.nameText.setText(UserSession.getInstance().getFullName());
        binding.dateText.setText(getString(R.string.add_daily_paper_date_text, DateUtils.formatDate(new Date(), 1)));
        binding.timeText.setText(DateUtils.formatDate(new Date(), 9));
        // Both lists are made non-focusable so they do not take focus from the text box.
        binding.costList.setFocusable(false);
        binding.costList.setFocusableInTouchMode(false);
        binding.checkinList.setFocusable(false);
        binding.checkinList.setFocusableInTouchMode(false);
        CostListAdapter costAdapter = new CostListAdapter(this,UserSession.getInstance().getUserId());
        // onPrevClicked shows the cost list and hides its empty layout, and onNextClicked does the
        // reverse; the check-in adapter below follows the same pattern.
        costAdapter.setListener(new CostListAdapter.CostListener() {
            @Override
            public void onPrevClicked() {
                binding.noCostLayout.setVisibility(View.GONE);
                binding.costList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNextClicked() {
                binding.noCostLayout.setVisibility(View.VISIBLE);
                binding.costList.setVisibility(View.GONE);
            }
        });
        binding.costList.setAdapter(costAdapter);
        CheckinListAdapter checkinAdapter = new CheckinListAdapter(this,UserSession.getInstance().getUserId());
        checkinAdapter.setListener(new CheckinListAdapter.CheckinListener() {
            @Override
            public void onPrevClicked() {
                binding.noCheckinLayout.setVisibility(View.GONE);
                binding.checkinList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNextClicked() {
                binding.noCheckinLayout.setVisibility(View.VISIBLE);
                binding.checkinList.setVisibility(View.GONE);
            }
        });
        binding.checkinList.setAdapter(checkinAdapter);
        // The cap and the counter start together. The watcher is added last, so the initial
        // "0/2000" is set directly.
        binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        binding.sizeText.setText("0/2000");
        binding.editText.addTextChangedListener(this);
    }

    @Override
    public String getScheduleId() {
        // Returns a fixed resource string, not an id read from a schedule.
        return getString(R.string.add_daily_paper_daily_report_content);//@edu 每日报告内容
    }

    @Override
    public void finishEditing() {//@edu 发送日报广播
        Intent finishIntent = new Intent();
        // The broadcast carries only the DAILY_PAPER_ACTION action and no extras.
        finishIntent.setAction("com.zalmevio.columbus.action.DAILY_PAPER_ACTION");
        sendBroadcast(finishIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches tv_superior. User info is reloaded whatever the result code, so
        // the supervisor line updates after a visit to that screen.
        if(requestCode == 1){
            ((SchedulePresenter) presenter).loadUserInfo();
        }
    }

    public void handleBack() {//@edu 进行alertDialog实现
        // The text is trimmed before the check, so whitespace-only input closes the screen at
        // once. Otherwise a dialog is shown and only its listener finishes the activity.
        if(!TextUtils.isEmpty(binding.editText.getText().toString().trim())){
            hideKeyboard(binding.editText);
            showDialog(getString(R.string.add_daily_paper_title_alert),
                    getString(R.string.add_daily_paper_continue), null,
                    getString(R.string.add_daily_paper_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithTransition(4);
                        }
                    });//@edu 对alertDialog进行初始化
        }else{
            hideKeyboard(binding.editText);
            finishWithTransition(4);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_superior and btn_submit does nothing.
        switch (v.getId()){
            case R.id.tv_superior:  //@edu 发起进入 com.zalmevio.columbus.user.activity.PersonalInfoActivity
                Intent infoIntent = new Intent(this,PersonalInfoActivity.class);
                startActivityForResult(infoIntent, 1);
                break;
            case R.id.btn_submit: //@edu 【提交】按钮 --> com.zalmevio.columbus.schedule.presenter.SchedulePresenter.search
                hideKeyboard(binding.editText);
                ((SchedulePresenter) presenter).search(binding.editText.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {//@edu 添加日报活动
        super.onCreate(savedInstanceState);
        binding = (AddDailyPaperActivityBinding) DataBindingUtil.setContentView(this,R.layout.add_daily_paper_activity);//@edu setContentView替换用
        // The presenter starts only after the binding and click listener are set, since its
        // callbacks use the views.
        binding.setClickListener(this);
        ((SchedulePresenter) presenter).init();
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

}
