/*
 * Shows a daily paper's author, date, time and content, plus that day's cost and check-in lists
 * for its author. onCreate hands the ScheduleDetailPresenter a ScheduleModel extra, if there is
 * one, together with the daily_id, date and user_id values from a deep link. The presenter then
 * calls back showSchedule. Tapping the failed loading view asks it to load the detail again.
 */
package com.zalmevio.columbus.schedule.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.DailyPaperDetailsActivityBinding;
import com.zalmevio.columbus.schedule.adapter.CheckinListAdapter;
import com.zalmevio.columbus.schedule.adapter.CostListAdapter;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.schedule.presenter.ScheduleDetailPresenter;
import com.zalmevio.columbus.schedule.view.ScheduleDetailView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

public class DailyPaperDetailsActivity extends PresenterActivity implements ScheduleDetailView {

    DailyPaperDetailsActivityBinding binding;
    String dailyId;
    String date;
    String userId;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showSchedule(ScheduleModel model) {
        // Name and date are set only when the author profile exists, but time and content are
        // always read, so model must be non-null here.
        if (model.userProfileModel != null) {
            binding.tvName.setText(model.userProfileModel.fullName);
            // This local date shadows the field of the same name, and the field keeps the
            // deep-link value.
            String date = DateUtils.convertDateFormat(model.createdAt, 2, 1);
            binding.tvDate.setText(getString(R.string.add_daily_paper_date_text, date));
        }
        String time = DateUtils.convertDateFormat(model.createdAt, 5, 6);
        binding.tvTime.setText(time);
        binding.tvContent.setText(model.content);
        binding.mlvCost.setFocusable(false);
        binding.mlvCost.setFocusableInTouchMode(false);
        binding.mlvCheckin.setFocusable(false);
        binding.mlvCheckin.setFocusableInTouchMode(false);

        // The lists below need userProfileModel, so they are only set up when it is present.
        if (model.userProfileModel == null) {
            return;
        }
        CostListAdapter costListAdapter = new CostListAdapter(this, DateUtils.convertDateFormat(model.createdAt, 5, 2), model.userProfileModel.userId);
        // onPrevClicked shows the cost list and hides its placeholder, and onNextClicked does the
        // reverse.
        costListAdapter.setListener(new CostListAdapter.CostListener() {
            @Override
            public void onPrevClicked() {
                binding.llNoCost.setVisibility(View.GONE);
                binding.mlvCost.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNextClicked() {
                binding.llNoCost.setVisibility(View.VISIBLE);
                binding.mlvCost.setVisibility(View.GONE);
            }
        });
        binding.mlvCost.setAdapter(costListAdapter);
        CheckinListAdapter checkinListAdapter = new CheckinListAdapter(this, DateUtils.convertDateFormat(model.createdAt, 5, 2), model.userProfileModel.userId);
        // This toggles the check-in list and its placeholder the same way as the cost list.
        checkinListAdapter.setListener(new CheckinListAdapter.CheckinListener() {
            @Override
            public void onPrevClicked() {
                binding.llNoCheckin.setVisibility(View.GONE);
                binding.mlvCheckin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNextClicked() {
                binding.llNoCheckin.setVisibility(View.VISIBLE);
                binding.mlvCheckin.setVisibility(View.GONE);
            }
        });
        binding.mlvCheckin.setAdapter(checkinListAdapter);

    }

    public ScheduleDetailPresenter newPresenter() {
        return new ScheduleDetailPresenter(getApiClient());
    }

    @Override
    public void setupTitleBar() {
        getTitleBar().setTitle((CharSequence) getString(R.string.schedule_daily_paper_detail_title));
        // The left title-bar button acts like the system back key.
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyPaperDetailsActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View view) {
                // Do Nothing
            }

            @Override
            public void OnLoadingFailedClick(View view) {
                ((ScheduleDetailPresenter)presenter).loadDetail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.daily_paper_details_activity);
        // Without a data URI, dailyId, date and userId stay null, and without the extra the model
        // is null. All four go to the presenter either way.
        ScheduleModel model = getIntent().getParcelableExtra("model");
        if (getIntent().getData() != null) {
            dailyId = getIntent().getData().getQueryParameter("daily_id");
            date = getIntent().getData().getQueryParameter("date");
            userId = getIntent().getData().getQueryParameter("user_id");
        }
        ((ScheduleDetailPresenter)presenter).setSchedule(model, date, userId, dailyId);
    }
}
