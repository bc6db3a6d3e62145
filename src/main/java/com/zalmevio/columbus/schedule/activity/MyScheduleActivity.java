/*
 * Shows the user's schedules for the selected calendar day and marks which days in the visible
 * month or week have schedules. Selecting a date fills selectedDate and sends scheduleRequest;
 * changing the visible month or week sends indexRequest for that range. Both answers come back
 * through the RequestListener methods and are matched by identity against the two request fields.
 * Check-in and daily-report broadcasts reload both, and the two buttons open those screens.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.schedule.adapter.ScheduleListAdapter;
import com.zalmevio.columbus.schedule.model.ScheduleIndexModel;
import com.zalmevio.columbus.schedule.model.ScheduleManageListModel;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.MonthlyCalendarView;
import com.zalmevio.widget.calendar.WeeklyCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScheduleActivity extends BaseCalendarActivity implements View.OnClickListener, RequestListener {

    @InjectView(R.id.schedule_list_view)
    ListView scheduleListView;
    @InjectView(R.id.calendar_date_text)
    TextView dateText;
    @InjectView(R.id.loading_view)
    LoadingView loadingView;
    @InjectView(R.id.check_in_btn_view)
    LinearLayout checkInBtnView;
    @InjectView(R.id.check_in_btn)
    Button checkInBtn;
    @InjectView(R.id.daily_btn)
    Button dailyBtn;
    /**
     * Formats request dates; for example the 5th of March of some year becomes "YYYY-03-05",
     * zero-padded.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    ScheduleListAdapter scheduleAdapter;

    /**
     * Only the most recent request of each kind is kept here. A response to a replaced request
     * matches neither field, so onRequestSucceeded and onRequestError ignore it.
     */
    ApiRequest scheduleRequest;
    ApiRequest indexRequest;

    List<ScheduleModel> scheduleList = new ArrayList<ScheduleModel>();
    /**
     * The first list request uses this initial value if it is sent before any date is selected;
     * onDateSelected overwrites it.
     */
    String selectedDate = DateUtils.formatNow(2);

    /**
     * Both are overwritten by every loadScheduleIndex call. selectedDay stays null until the first
     * call, which is why refreshReceiver checks it.
     */
    CalendarDay selectedDay;
    int calendarMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_schedule_activity);
        // Injection must come before setupCalendars, which uses the injected views right away.
        ButterKnife.inject(this);
        setupCalendars();
    }

    @Override
    public void setupCalendars() {
        super.setupCalendars();
        getTitleBar().setTitle((CharSequence) getString(R.string.my_schedule_title));
        // With daily reports enabled, both buttons appear; otherwise only the check-in button
        // shows, with a different label.
        if (ConfigurationManager.getInstance().isDailyReportEnabled()) {
            dailyBtn.setVisibility(View.VISIBLE);
            checkInBtn.setText(getString(R.string.check_in));
        } else {
            dailyBtn.setVisibility(View.GONE);
            checkInBtn.setText(getString(R.string.schedule_schedule_manager_sign_now));
        }
        scheduleAdapter = new ScheduleListAdapter(this);
        // Keeping the list out of focus leaves focus and scroll position with the outer scroll
        // view.
        scheduleListView.setFocusable(false);
        scheduleListView.setFocusableInTouchMode(false);
        scheduleListView.setAdapter(scheduleAdapter);

        checkInBtnView.setVisibility(View.VISIBLE);
        registerRefreshReceiver();
        setupLoadingView();
        initCalendars();
        // Returning true consumes every touch on the scroll view's first child, so that child's
        // own touch handling never runs.
        scrollView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.CHECK_IN_ACTION");
        filter.addAction("com.zalmevio.columbus.action.DAILY_PAPER_ACTION");
        registerReceiver(refreshReceiver, filter);
    }

    protected BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions reload the day's list and, once a range has been requested, the current
            // day marks. This keeps the screen current after a check-in or daily report.
            if ("com.zalmevio.columbus.action.CHECK_IN_ACTION".equals(intent.getAction()) ||
                    "com.zalmevio.columbus.action.DAILY_PAPER_ACTION".equals(intent.getAction())) {
                loadSchedules();
                if (selectedDay != null) {
                    loadScheduleIndex(selectedDay, calendarMode);
                }
            }
        }
    };

    public void setupLoadingView() {
        loadingView.showLoading();
        // Tapping the failure view retries only the list request; tapping the empty view does
        // nothing.
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

            @Override
            public void OnLoadingFailedClick(View loadingFailedView) {
                loadingView.showLoading();
                loadSchedules();
            }

            @Override
            public void OnLoadingEmptyClick(View searchLoadingEmptyView) {
            }

        });
    }

    @Override
    public void onWeekChanged(WeeklyCalendarView view, CalendarDay date) {
        super.onWeekChanged(view, date);
        Map<String, String> params = new HashMap<>();
        params.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
        AnalysisLogger.logEvent("日程管理", "行为事件", "我的日程", "滑动选择周", params);
        // Mode 2 sends the range to the weekly branch: seven days from the week's date, with
        // counts going to weeklyAdapter.
        loadScheduleIndex(date, 2);
    }

    @Override
    public void onMonthChanged(MonthlyCalendarView widget, CalendarDay date) {
        super.onMonthChanged(widget, date);
        Map<String, String> params = new HashMap<>();
        params.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
        AnalysisLogger.logEvent("日程管理", "行为事件", "我的日程", "滑动选择月份", params);
        // Mode 1 covers from this date to the end of its month, with counts going to
        // monthlyAdapter.
        loadScheduleIndex(date, 1);
    }

    public void initCalendars() {
        Calendar minDateTime = Calendar.getInstance();
        // If today is the 15th of month M, the range runs from the 1st of M−6 to the last day of
        // M+6. The minimum is set after the month shift so it uses the shifted month's first day.
        minDateTime.add(Calendar.MONTH, -6);
        minDateTime.set(Calendar.DAY_OF_MONTH, minDateTime.getActualMinimum(Calendar.DAY_OF_MONTH));
        Calendar maxDateTime = Calendar.getInstance();
        maxDateTime.add(Calendar.MONTH, 6);
        maxDateTime.set(Calendar.DAY_OF_MONTH, maxDateTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        setDisplayedDates(CalendarDay.fromCalendar(minDateTime), CalendarDay.fromCalendar(maxDateTime));
        CalendarDay date = CalendarDay.fromCalendar(Calendar.getInstance());
        // Selecting today fires onDateSelected, which starts the first schedule load; showing its
        // month fires onMonthChanged, which asks for that month's day marks.
        monthlyCalendarView.selectDate(date);
        monthlyCalendarView.setCurrentMonth(date);
    }

    @Override
    public void onDateSelected(View view, CalendarDay date, boolean selected) {
        // Acts only when a date becomes selected; deselecting a day sends no request.
        super.onDateSelected(view, date, selected);
        if (selected) {
            loadingView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
            AnalysisLogger.logEvent("日程管理", "点击事件", "我的日程", "选择日期", params);
            Calendar calendar = date.toCalendar();
            // The selected day is stored in yyyy-MM-dd form. That value is what loadSchedules and
            // later broadcast reloads send.
            selectedDate = dateFormat.format(calendar.getTime());
            String s = DateUtils.convertDateFormat(selectedDate, 2, 12);
            dateText.setText(s);
            loadSchedules();
            Logger.e("onDateSelected:", selectedDate);
        }
    }

    public void loadSchedules() {
        if (scheduleAdapter != null) {
            // Clearing the adapter first means the error path sees zero rows until the new answer
            // arrives.
            scheduleAdapter.clear();
        }
        scheduleRequest = new ApiRequest(ApiEndpoints.calendarScheduleList, "POST", 5);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("date", selectedDate);
        params.put("type",String.valueOf(0));
        scheduleRequest.setParams(params);
        getApiClient().execute(scheduleRequest, this);
    }

    /**
     * Asks which days have schedules, from date on: to the end of its month for mode 1 (marks on
     * the monthly calendar), or the seven days of its week otherwise (marks on the weekly one).
     */
    public void loadScheduleIndex(CalendarDay date, int mode) {
        selectedDay = date;
        calendarMode = mode;
        // Calendar.add rolls into the next month. A weekly start on the 28th of a 31-day month
        // ends on the 3rd of the next.
        Calendar end = date.toCalendar();
        if (mode == 1) {
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            end.add(Calendar.DATE, 6);
        }
        // The field is replaced before sending, so a slower answer to an earlier range is dropped
        // when it arrives.
        indexRequest = new ApiRequest(ApiEndpoints.calendarScheduleIndex, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start_date", dateFormat.format(date.toCalendar().getTime()));
        params.put("end_date", dateFormat.format(end.getTime()));
        params.put("type", String.valueOf(0));
        indexRequest.setParams(params);
        getApiClient().execute(indexRequest, this);
    }

    @Override
    @OnClick({R.id.check_in_btn, R.id.daily_btn})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.check_in_btn: {
                AnalysisLogger.logEvent("日程管理", "点击事件", "我的日程", "签到", null);
                intent = new Intent(MyScheduleActivity.this, AddCheckinActivity.class);
                startActivityWithTransition(intent, 1);
            }
            break;
            case R.id.daily_btn: {
                AnalysisLogger.logEvent("日程管理", "点击事件", "我的日程", "日报", null);
                intent = new Intent(MyScheduleActivity.this, AddDailyPaperActivity.class);
                startActivityWithTransition(intent, 1);
            }
            break;
            default:
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The outer scroll view keeps the gesture unless it is already scrolled to the bottom.
        boolean intercept = true;
        super.onInterceptTouchEvent(ev);
        // diff is the content still below the visible area. With content bottom 1200, height 800
        // and scrollY 400, diff is 0, so the view is at the bottom.
        int diff = (scrollView.getChildAt(0).getBottom()
                - (scrollView.getHeight() + scrollView
                .getScrollY()));
        if (diff <= 0) {
            // At the bottom, the gesture goes back to the outer view only when the list shows its
            // first row flush at the top and scrollDirection is 1. Otherwise the list gets the
            // touch and scrolls itself.
            if (scheduleListView.getFirstVisiblePosition() == 0) {
                final View child = scheduleListView.getChildAt(0);
                if ((child == null || child.getTop() == 0) && scrollDirection == 1)
                    return intercept;
            }
            intercept = false;
        }
        return intercept;
    }

    @Override
    public void handleResponse(Request request, Response response) {
        // The casts assume the API client always passes BaseRequest and BaseResponse here; any
        // other type throws ClassCastException.
        onRequestSucceeded((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestSent((BaseRequest) request);
    }

    public void onRequestSent(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestUpdate((BaseRequest) request, progress, total);
    }

    public void onRequestUpdate(BaseRequest request, int progress, int total) {

    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestError(BaseRequest request, BaseResponse response) {
        // The loading view is dismissed for any failed request before checking which request it
        // was.
        loadingView.dismiss();
        // A failed index request with an empty list also shows the full failure view, not just a
        // toast.
        if (request == scheduleRequest || request == indexRequest) {
            if (scheduleAdapter.getCount() == 0) {
                // If load the list from a empty list then load failed.
                loadingView.showFailed(response.getError(), null);
            } else {
                // or just a toast alert.
                showToast(getString(R.string.abnormal));
            }
        }
    }

    public void onRequestSucceeded(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == scheduleRequest) {
            // Status 0 is treated as success. Any other status only dismisses the loader and shows
            // the server message when there is one.
            if (result.status == 0) {
                loadingView.dismiss();
                ScheduleManageListModel scheduleManageModel = JsonHelper.fromJson(result.data, ScheduleManageListModel.class);
                // Only the first group's inner list is shown. Each null or empty level along the
                // way leads to the empty view instead.
                if (scheduleManageModel != null && scheduleManageModel.list != null && scheduleManageModel.list.size() != 0
                        && scheduleManageModel.list.get(0) != null
                        && scheduleManageModel.list.get(0).list != null
                        && scheduleManageModel.list.get(0).list.size() != 0) {
                    scheduleList = scheduleManageModel.list.get(0).list;
                    scheduleAdapter.setSchedules(scheduleList);
                    dateText.setVisibility(View.VISIBLE);
                    scheduleListView.setVisibility(View.VISIBLE);
                } else {
                    // The list view is hidden so the empty view is what shows.
                    loadingView.showEmpty(R.drawable.home_yeah_img, "", getString(R.string.home_fragment_no_affairs));
                    scheduleListView.setVisibility(View.GONE);
                }
            } else {
                loadingView.dismiss();
                if (!TextUtils.isEmpty(result.message))
                    showToast(result.message);
            }
        } else if (request == indexRequest) {
            if (result.status == 0) {
                ScheduleIndexModel scheduleIndexModel = JsonHelper.fromJson(result.data, ScheduleIndexModel.class);
                // Empty or missing counts leave the calendar marks unchanged.
                if (scheduleIndexModel != null && scheduleIndexModel.times != null && scheduleIndexModel.times.length != 0) {
                    // calendarMode and selectedDay are read when the answer arrives, so the counts
                    // go to whichever calendar the latest loadScheduleIndex call chose.
                    if (calendarMode == 1) {
                        monthlyAdapter.setCounts(selectedDay, scheduleIndexModel.times);
                        monthlyCalendarView.refreshViews();
                    } else {
                        weeklyAdapter.setCounts(selectedDay, scheduleIndexModel.times);
                        weeklyCalendarView.refreshViews();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(result.message))
                    showToast(result.message);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in setupCalendars.
        unregisterReceiver(refreshReceiver);
        // Nulling both fields means an answer arriving after destruction matches neither branch
        // and is ignored.
        scheduleRequest = null;
        indexRequest = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisLogger.logEvent("日程管理", "页面展示", "我的日程", "", null);
    }
}
