/*
 * Shows a manager's schedule calendar: a monthly or weekly calendar on top and, below it, a paged
 * list of people with their trip, sign-in and daily report entries for the picked day. Picking a
 * day, moving to another month or week, or choosing the all-people or on-trip filter from a
 * title-bar popup sends one of two POST requests. One is a paged list request for the day, and the
 * other is an index request for day counts over the shown range. Both replies come back through
 * handleRequestResult, which tells them apart by comparing against the stored request objects. It
 * then fills the nested adapter or the calendar's day counts, and the adapter fetches further
 * pages by drawing a footer row while the server's cursor is non-zero.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.ScheduleIndexModel;
import com.zalmevio.columbus.schedule.model.ScheduleListModel;
import com.zalmevio.columbus.schedule.model.ScheduleManageListModel;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.util.ScreenUtils;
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

/**
 * Acts as the listener for both request kinds, for its own title-bar and popup clicks, and for
 * list item taps.
 */
public class CalendarManageActivity extends BaseCalendarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestListener {

    /**
     * Paging cursor sent as next_start_index. A value of 0 asks for the first page and makes the
     * next reply replace the list; a positive value asks for a later page and also adds a footer
     * row to the adapter.
     */
    private int nextStartIndex = 0;
    /**
     * Groups gathered across all pages for the current day and filter; the adapter flattens them
     * again from scratch on each page.
     */
    List<ScheduleListModel> scheduleLists = new ArrayList<>();
    /**
     * Day sent with each list request; once a day is picked, it holds that day in dateFormat's
     * yyyy-MM-dd form.
     */
    String currentDate = DateUtils.formatNow(2);
    /**
     * Last request of each kind. Replies are routed by identity against these, so a reply whose
     * request was replaced or nulled matches neither branch.
     */
    ApiRequest scheduleRequest, indexRequest;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filter sent as type: 1 lists everyone and counts as the manager page for analytics, and 2
     * lists people on trips.
     */
    int pageType = 1;
    /**
     * Kind of the last index request, 1 for the monthly calendar and 2 for the weekly one; it
     * chooses which calendar adapter receives the counts.
     */
    int calendarType = 1;
    /**
     * First day of the range last asked for in loadScheduleIndex; null until the calendar first
     * shows a month or week.
     */
    CalendarDay calendarDays;
    @InjectView(R.id.calendar_date_text) TextView dateText;
    @InjectView(R.id.schedule_list_view) ListView scheduleListView;
    @InjectView(R.id.loading_view) LoadingView loadingView;
    CalendarManageScheduleAdapter scheduleAdapter;

    @InjectView(R.id.title_bar_center_arrow) ImageView mTitleBarCenterArrow;
    @InjectView(R.id.title_bar_left_arrow) ImageView mTitleBarLeftArrow;
    @InjectView(R.id.title_bar_container) RelativeLayout mTitleBarContainer;
    @InjectView(R.id.title_bar_title) TextView mTitleBarTitle;
    @InjectView(R.id.calendar_title_bar) LinearLayout mCalendarTitleBar;

    private View popupView;
    PopupWindow filterPopup;
    private TextView allPeopleText;
    private TextView tripPeopleText;

    /**
     * While true, the footer row shows loading and fetches more. A failed page sets it false, so
     * the footer shows a retry row instead.
     */
    boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_manage_activity);
        ButterKnife.inject(this);
        // Must run after injection, since it uses the list, title bar and loading views bound
        // above.
        setupCalendars();
    }

    /**
     * Restarts the list for a new filter. The cursor goes back to 0 so the next reply replaces
     * rather than extends the list, and the date label stays hidden until a reply with rows
     * arrives.
     */
    private void switchPage(int type, String title) {
        pageType = type;
        nextStartIndex = 0;
        scheduleAdapter.clearItems();
        dateText.setVisibility(View.GONE);
        loadSchedules();
        // The day marks follow the filter too, once the calendar has shown a month or week.
        if (calendarDays != null) {
            loadScheduleIndex(calendarDays, calendarType);
        }
        // Closes the popup after a choice; on the first call, which comes from initPageType, it
        // has not been shown yet.
        filterPopup.dismiss();
        mTitleBarTitle.setText(title);
    }

    /**
     * 根据传入的pageType类型来初始化页面
     */
    private void initPageType() {
        // Creates the popup first, since the select methods below recolor its two entries and
        // switchPage dismisses it.
        initPopupWindow();
        // An extra other than 1 or 2 selects neither filter, so no list request starts here and
        // the title is not set.
        switch (getIntent().getIntExtra("page_type", 1)) {
            case 1:
                selectAllPeople();
                break;
            case 2:
                selectTripPeople();
                break;
            default:
                break;
        }
        mTitleBarLeftArrow.setOnClickListener(this);
        mCalendarTitleBar.setOnClickListener(this);
    }

    private void selectAllPeople() {
        switchPage(1, getString(R.string.manager_calendar_title));
        // The chosen entry turns orange with the selected background, while the other gets the
        // plain color and no background.
        allPeopleText.setTextColor(getResources().getColor(R.color.orange_2));
        allPeopleText.setBackgroundResource(R.drawable.calendar_popup_window_choosed_bg);
        tripPeopleText.setTextColor(getResources().getColor(R.color.bar_chart_left_lien));
        tripPeopleText.setBackgroundResource(0);
    }

    private void selectTripPeople() {
        switchPage(2, getString(R.string.schedule_person_on_business));
        tripPeopleText.setTextColor(getResources().getColor(R.color.orange_2));
        tripPeopleText.setBackgroundResource(R.drawable.calendar_popup_window_choosed_bg);
        allPeopleText.setTextColor(getResources().getColor(R.color.bar_chart_left_lien));
        allPeopleText.setBackgroundResource(0);
    }

    /**
     * 初始化筛选窗口
     */
    private void initPopupWindow() {
        // Built once; later calls only reapply the three settings below.
        if (filterPopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.calendar_pop_window, null);
            allPeopleText = (TextView) popupView.findViewById(R.id.all_people_txt);
            tripPeopleText = (TextView) popupView.findViewById(R.id.trip_people_txt);
            LinearLayout mLinearLayout = (LinearLayout) popupView.findViewById(R.id.calendar_pop_window_container);
            // Fixed size of 235 by 117 dp; onClick reads this width to center the popup.
            filterPopup = new PopupWindow(popupView, ScreenUtils.dpToPx(this, 235), ScreenUtils.dpToPx(this, 117));
            allPeopleText.setOnClickListener(this);
            tripPeopleText.setOnClickListener(this);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the down arrow that onClick switched to up when the popup opened,
                    // whether the popup closes by a choice or by a touch outside.
                    mTitleBarCenterArrow.setImageResource(R.drawable.pull_down);
                }
            });
        }
        // Focus, outside touch and a background drawable together let a touch outside the popup or
        // the back key close it.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    private boolean isManagerPage() {
        // Used only to decide whether the date and swipe handlers log analytics events.
        return pageType == 1;
    }

    @Override
    public void onDateSelected(View widget, CalendarDay date, boolean isMonth) {
        super.onDateSelected(widget, date, isMonth);
        // Only a day picked on the monthly calendar reloads the list; other selections just go
        // through the base handling.
        if (isMonth) {
            loadingView.showLoading();
            //管理员统计
            if (isManagerPage()) {
                // The date property joins year, month and day with dashes as CalendarDay returns
                // them, without zero padding.
                Map<String, String> properties = new HashMap<>();
                properties.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                AnalysisLogger.logEvent("日程管理", "点击事件", "我的日程", "选择日期", properties);
            }

            Calendar calendar = date.toCalendar();
            // The picked day becomes the request date in yyyy-MM-dd form, and the label shows it
            // converted by DateUtils.
            currentDate = dateFormat.format(calendar.getTime());
            String showDateText = DateUtils.convertDateFormat(currentDate, 2, 12);
            dateText.setText(showDateText);
            // Resets paging so the first reply for the new day replaces the old list.
            nextStartIndex = 0;
            scheduleAdapter.clearItems();
            loadSchedules();
            Logger.log("onDateSelected:", currentDate);
        }
    }

    @Override
    public void onRequestStart(Request request) {
        // The three generic callbacks cast to the base request and response types and forward to
        // the typed methods below.
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        onRequestProgress((BaseRequest) request, progress, max);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleRequestResult((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int progress, int max) {
    }

    public void handleRequestResult(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // Identity check: only a reply to the latest list request is handled here.
        if (request == scheduleRequest) {
            loadingView.dismiss();
            if (result.status == 0) {
                ScheduleManageListModel scheduleListData = JsonHelper.fromJson(result.data, ScheduleManageListModel.class);
                // No rows, or data that did not parse, shows the empty state and sets the cursor
                // to 0, which also removes the footer row from the adapter.
                if (scheduleListData == null || scheduleListData.list == null ||
                        scheduleListData.list.size() == 0) {
                    loadingView.showEmpty(R.drawable.icons_schedule_management_noun, "", getString(R.string.schedule_subordinate_no_schedule));
                    scheduleListView.setVisibility(View.GONE);
                    nextStartIndex = 0;
                } else {
                    // A cursor of 0 marks the first page, so groups from an earlier day or filter
                    // are dropped before adding.
                    if (nextStartIndex == 0) {
                        Logger.log("onRequestFinish:" + nextStartIndex);
                        scheduleLists.clear();
                    }
                    // A cached reply does not move the cursor. So a cached first page followed by
                    // a fresh one still sees a cursor of 0, and the fresh rows replace the cached
                    // rows instead of being appended.
                    if (!response.isFromCache() ){
                        nextStartIndex = scheduleListData.nextStartIndex;
                    }
                    scheduleLists.addAll(scheduleListData.list);
                    dateText.setVisibility(View.VISIBLE);
                    scheduleListView.setVisibility(View.VISIBLE);
                    hasMore = true;
                    // The adapter rebuilds its flat row list from all gathered groups, not just
                    // from this page.
                    scheduleAdapter.setScheduleLists(scheduleLists);
                }
            } else {
                if (!TextUtils.isEmpty(result.message))
                    showToast(result.message);
                // With hasMore false, a positive cursor makes the footer render as a retry row
                // instead of loading the next page.
                hasMore = false;
                scheduleAdapter.notifyDataSetChanged();
            }
        } else if (request == indexRequest) {
            if (result.status == 0) {
                ScheduleIndexModel indexData = JsonHelper.fromJson(result.data, ScheduleIndexModel.class);
                // With no counts, the calendar keeps its current marks.
                if (indexData == null || indexData.times == null || indexData.times.length == 0) {
                } else {
                    // calendarDays and calendarType belong to the latest index request, so the
                    // counts go to the calendar that asked for them, starting from that range's
                    // first day.
                    if (calendarType == 1) {
                        monthlyAdapter.setCounts(calendarDays, indexData.times);
                        monthlyCalendarView.refreshViews();
                    } else {
                        weeklyAdapter.setCounts(calendarDays, indexData.times);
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
    public void onMonthChanged(MonthlyCalendarView widget, CalendarDay date) {
        super.onMonthChanged(widget, date);
        //管理员统计
        if (isManagerPage()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
            AnalysisLogger.logEvent("日程管理", "行为事件", "日程管理", "滑动选择月份", properties);
        }
        // Asks for counts from the given day to the end of its month, for the monthly calendar.
        loadScheduleIndex(date, 1);
    }

    @Override
    public void onWeekChanged(WeeklyCalendarView widget, CalendarDay date) {
        super.onWeekChanged(widget, date);
        //管理员统计
        if (isManagerPage()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("date", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
            AnalysisLogger.logEvent("日程管理", "行为事件", "日程管理", "滑动选择周", properties);
        }
        // Weekly range: the given day and the six days after it.
        loadScheduleIndex(date, 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        boolean scroll = true;
        View panel = scrollView.getChildAt(0);
        int scrollY = scrollView.getScrollY();
        int height = scrollView.getHeight();
        // Distance the outer view can still scroll. For example, a panel bottom of 2000 px, a
        // height of 1200 and a scroll of 800 give 0, meaning it is already at its end.
        int scrollViewMeasuredHeight = panel.getBottom() - (height + scrollY);
        // Before that end is reached, the outer view keeps the gesture.
        if (scrollViewMeasuredHeight <= 0) {
            // At the end, the list gets the gesture unless it shows its first row flush at the
            // top, or has no rows, and scrollDirection is 1; only then does the outer view take
            // the gesture back.
            int viewMiddle = scheduleListView.getFirstVisiblePosition();
            if (viewMiddle == 0) {
                View subView = scheduleListView.getChildAt(0);
                if (subView != null) {
                    if (subView.getTop() != 0) {
                        scroll = false;
                    }
                } else {
                    scroll = true;
                }
                if (scrollDirection != 1) {
                    scroll = false;
                }
            } else {
                scroll = false;
            }
        }
        return scroll;
    }

    @Override
    public void handleError(Request request, Response result) {
        handleRequestError((BaseRequest) request, (BaseResponse) result);
    }

    public void handleRequestError(BaseRequest request, BaseResponse response) {
        loadingView.dismiss();
        // A count of 0 means no rows and a cursor of 0, so the full failure state is shown and a
        // tap on it retries. Otherwise the footer turns into a retry row.
        if (scheduleAdapter.getCount() == 0) {
            scheduleListView.setVisibility(View.GONE);
            loadingView.showFailed(response.getError(), null);
        } else {
            hasMore = false;
            showToast(getString(R.string.abnormal));
            scheduleAdapter.notifyDataSetChanged();
        }
        // An error of either kind drops both stored requests, so a reply still in flight for the
        // other one then matches neither branch of handleRequestResult.
        if (scheduleRequest != null) {
            scheduleRequest = null;
        }
        if (indexRequest != null) {
            indexRequest = null;
        }
    }

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    @Override
    public void setupCalendars() {
        super.setupCalendars();
        // Read here as well, so pageType is set even when initPageType selects no filter.
        pageType = getIntent().getIntExtra("page_type", 1);
        scheduleListView.setFocusable(false);
        scheduleListView.setFocusableInTouchMode(false);
        // The adapter must exist before initPageType, since switchPage clears it and the first
        // reply fills it.
        scheduleAdapter = new CalendarManageScheduleAdapter(this);
        scheduleListView.setAdapter(scheduleAdapter);
        scheduleListView.setOnItemClickListener(this);
        scheduleListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The filter choice starts the first list request; then the loading view shows, and
        // finally setting the range shows the current month, which starts its index request.
        initPageType();
        setupLoadingView();
        setupCalendarRange();
        scrollView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            //拦截scrollview内容的触摸事件
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public void setupLoadingView() {
        loadingView.showLoading();
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {
            }

            @Override
            public void OnLoadingFailedClick(View v) {
                // Retries from the current cursor, which is 0 whenever handleRequestError shows
                // this failure state.
                loadingView.showLoading();
                loadSchedules();
            }
        });
    }

    public void setupCalendarRange() {
        // The bounds run from the first day of the month six months back to the last day of the
        // month six months ahead, thirteen whole months in all, and are passed to
        // setDisplayedDates.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.MONTH, -6);
        min.set(Calendar.DAY_OF_MONTH, min.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar max = Calendar.getInstance();
        max.add(Calendar.MONTH, 6);
        max.set(Calendar.DAY_OF_MONTH, max.getActualMaximum(Calendar.DAY_OF_MONTH));

        setDisplayedDates(CalendarDay.fromCalendar(min), CalendarDay.fromCalendar(max));

        //选中今天
        CalendarDay today = CalendarDay.fromCalendar(Calendar.getInstance());
        // selectDate marks today as the picked day when the screen opens, and setCurrentMonth shows
        // its month, which asks for that month's day marks.
        monthlyCalendarView.selectDate(today);
        monthlyCalendarView.setCurrentMonth(today);
    }

    public void loadSchedules() {
        // Replacing scheduleRequest means any reply to the earlier list request no longer matches
        // in handleRequestResult; first pages use the three-argument constructor.
        if (nextStartIndex == 0) {
            scheduleRequest = new ApiRequest(ApiEndpoints.calendarScheduleList, "POST", 5);
        } else {
            scheduleRequest = new ApiRequest(ApiEndpoints.calendarScheduleList, "POST");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("date", currentDate);
        params.put("type", String.valueOf(pageType));
        // Sends the cursor as a decimal string, where 0 asks for the first page.
        params.put("next_start_index", nextStartIndex + "");
        scheduleRequest.setParams(params);
        getApiClient().execute(scheduleRequest, this);
    }

    /**
     * Asks which days have schedules under the current filter, from date on: to the end of its
     * month for type 1 (marks on the monthly calendar), or the seven days of its week otherwise.
     */
    public void loadScheduleIndex(CalendarDay date, int type) {
        // Stored so the reply knows which calendar and which starting day its counts belong to.
        calendarDays = date;
        calendarType = type;
        Calendar end = date.toCalendar();
        if (type == 1) {
            // Month end: starting from the 10th of a 30-day month, this gives the 30th.
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            end.add(Calendar.DATE, 6);
        }
        indexRequest = new ApiRequest(ApiEndpoints.calendarScheduleIndex, "POST");
        HashMap<String, String> params = new HashMap<>();
        // The start is the given day itself, also in yyyy-MM-dd form.
        params.put("start_date", dateFormat.format(date.toCalendar().getTime()));
        params.put("end_date", dateFormat.format(end.getTime()));
        params.put("type", String.valueOf(pageType));
        indexRequest.setParams(params);
        getApiClient().execute(indexRequest, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_title_bar:
                AnalysisLogger.logEvent("日程管理", "点击事件", "管理日程", "筛选", null);
                // Centers the popup as an x offset from the container's left edge. For example, on
                // a 1080 px screen at 3x density, 540 minus half of 705 px gives 188; the popup is
                // also lifted 7 dp.
                int screenWidth = ScreenUtils.getScreenWidth(this) / 2;
                int xoff = screenWidth - filterPopup.getWidth() / 2;
                filterPopup.showAsDropDown(mTitleBarContainer, xoff, -ScreenUtils.dpToPx(this, 7));
                mTitleBarCenterArrow.setImageResource(R.drawable.pull_up);
                break;
            case R.id.title_bar_left_arrow:
                finish();
                break;
            case R.id.all_people_txt:
                AnalysisLogger.logEvent("日程管理", "点击事件", "管理日程", "筛选全部", null);
                selectAllPeople();
                break;
            case R.id.trip_people_txt:
                AnalysisLogger.logEvent("日程管理", "点击事件", "管理日程", "筛选正在出差的人", null);
                selectTripPeople();
                break;
            default:
                break;
        }
    }

    /**
     * Flattens the groups into one row list, with each person's header followed by that person's
     * schedule rows. It appends a single footer row while the activity's cursor is positive.
     */
    class CalendarManageScheduleAdapter extends BaseListAdapter {

        private Context context;
        /**
         * Holds UserProfileModel headers and ScheduleModel rows side by side.
         */
        List<Object> items = new ArrayList<>();

        public CalendarManageScheduleAdapter(Context ctx) {
            this.context = ctx;
        }

        public void clearItems() {
            Logger.log("clear:" + nextStartIndex);
            if (items.size() > 0) {
                items.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Rebuilds from the full list each time, so passing every page gathered so far keeps
         * earlier pages. A group without a user adds no header, and a group without entries adds
         * only its header.
         */
        public void setScheduleLists(List<ScheduleListModel> list) {
            items.clear();
            Logger.log("setDate:" + nextStartIndex);
            if (list != null) {
                for (ScheduleListModel model : list) {
                    if (model.user != null)
                        items.add(model.user);
                    if (model.list != null)
                        items.addAll(model.list);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // For example, 5 rows with a cursor of 20 give a count of 6, the sixth being the
            // footer.
            return nextStartIndex > 0 ? items.size() + 1 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // The index just past the rows is the footer, which is loading while hasMore is true
            // and retry otherwise; every other index reads the row list.
            return i == items.size() && nextStartIndex > 0 ? hasMore ? TAG_LOADING : TAG_FAILED : items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Four types: 0 for a schedule row, 1 for a header, 2 for the loading footer and 3 for
            // the retry footer.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is neither a schedule row nor a footer tag is treated as a header.
            return getItem(position) instanceof ScheduleModel ? 0 :
                    getItem(position) == TAG_LOADING ? 2
                            : getItem(position) == TAG_FAILED ? 3
                            : 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Fresh params for the top line on each call; only schedule rows use them.
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int type = getItemViewType(i);
            switch (type) {
                case 1:
                    UserProfileModel item = (UserProfileModel) getItem(i);
                    // Header rows are inflated anew every time rather than reused.
                    view = LayoutInflater.from(context).inflate(R.layout.calendar_manage_list_item_title, parent, false);
                    TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
                    nameTxt.setText(item.fullName);
                    break;
                case 0:
                    ViewHolder holder;
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.calendar_manage_list_item, parent, false);
                        holder = new ViewHolder(view);
                        view.setTag(holder);
                    } else {
                        holder = (ViewHolder) view.getTag();
                    }

                    // The top line runs full width on the first row or right under a header, and
                    // is indented 15 dp between two schedule rows of the same person.
                    if (i == 0 || items.get(i - 1) instanceof UserProfileModel) {
                        lineLp.setMargins(0, 0, 0, 0);
                    } else {
                        lineLp.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
                    }
                    holder.topine.setLayoutParams(lineLp);

                    ScheduleModel scheduleItem = (ScheduleModel) getItem(i);
                    if (scheduleItem != null) {
                        String year = null;
                        String dateInfo = scheduleItem.createdAt;
                        String month = null;
                        if (!TextUtils.isEmpty(dateInfo)) {
                            // createdAt is split on spaces: the first piece goes to year, and the
                            // second, if any, goes to month, which the sign-in and daily rows show
                            // as their time.
                            String[] temp = dateInfo.split(" ");
                            year = temp[0];
                            month = temp.length >= 2 ? temp[1] : "";
                        }
                        // Type 19 shows the trip icon, the address between two fixed texts and the
                        // period. Type 27 shows the sign-in icon, the address, the sign mark and
                        // the month piece. Type 28 shows the daily icon, the content and the
                        // converted year piece in parentheses. Other types keep whatever the
                        // recycled row showed before.
                        switch (scheduleItem.itemType) {
                            case 19:
                                holder.descriptionDate.setVisibility(View.GONE);
                                holder.img.setImageResource(R.drawable.trip);
                                StringBuffer descriptionHtml = new StringBuffer();
                                descriptionHtml.append(NumberFormatUtils.wrapColorFont(getString(R.string.schedule_html_1), "#AAB0B5"))
                                        .append(NumberFormatUtils.wrapColorFont(scheduleItem.address.trim(), "#152029"))
                                        .append(NumberFormatUtils.wrapColorFont(getString(R.string.schedule_html_2), "#AAB0B5"));
                                holder.descriptionTxt.setText(Html.fromHtml(descriptionHtml.toString()));
                                holder.descriptionSignTxt.setVisibility(View.GONE);
                                holder.timeTxt.setText(scheduleItem.period != null ? scheduleItem.period : "");
                                break;
                            case 27:
                                holder.descriptionDate.setVisibility(View.GONE);
                                holder.img.setImageResource(R.drawable.sign_in);
                                descriptionHtml = new StringBuffer();
                                descriptionHtml.append(NumberFormatUtils.wrapColorFont(getString(R.string.schedule_html_1), "#AAB0B5"))
                                        .append(NumberFormatUtils.wrapColorFont(scheduleItem.address.trim(), "#357BE1"));
                                holder.descriptionTxt.setText(Html.fromHtml(descriptionHtml.toString()));
                                holder.descriptionSignTxt.setVisibility(View.VISIBLE);
                                holder.timeTxt.setText(month);
                                break;
                            case 28:
                                holder.img.setImageResource(R.drawable.daily);
                                descriptionHtml = new StringBuffer();
                                descriptionHtml.append(NumberFormatUtils.wrapColorFont(scheduleItem.content.trim(), "#152029"));
                                holder.descriptionDate.setVisibility(View.VISIBLE);
                                holder.descriptionDate.setText("(" + DateUtils.convertDateFormat(year, 2, 1) + ")");
                                holder.descriptionTxt.setText(Html.fromHtml(descriptionHtml.toString()));
                                holder.descriptionSignTxt.setVisibility(View.GONE);
                                holder.timeTxt.setText(month);
                                break;
                            default:
                                break;
                        }
                    }
                    // Reset first, since a recycled row may still carry the shadow background and
                    // padding from having been the last row.
                    view.setBackgroundColor(context.getResources().getColor(R.color.white));
                    view.setPadding(0, 0, 0, 0);
                    // The last row gets the shadow background and no line, a row right before the
                    // next header shows its bottom line, and any other row hides it. When a footer
                    // is present, getCount includes it, so no schedule row is last.
                    if (i + 1 == getCount() ||
                            (i + 1 < items.size() && items.get(i + 1) instanceof UserProfileModel)) {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        if (i + 1 == getCount()) {
                            view.setBackgroundResource(R.drawable.common_shadow);
                            holder.bottomLine.setVisibility(View.GONE);
                        }
                    } else {
                        holder.bottomLine.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    Logger.log("case 2:" + nextStartIndex);
                    // Drawing the loading footer is what requests the next page, using the current
                    // cursor.
                    loadSchedules();
                    view = getLoadingItemView(parent, view);
                    break;
                case 3:
                    view = getLoadFailedView(parent, view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets hasMore again, so the refresh redraws the footer as loading,
                            // which fetches the page again.
                            hasMore = true;
                            notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    view = null;
                    break;
            }
            return view;
        }

        /**
         * Holds one schedule row's views; its constructor binds them from the row, and getView
         * stores it as the row's tag for reuse.
         */
        class ViewHolder {
            @InjectView(R.id.time_txt) TextView timeTxt;
            @InjectView(R.id.img) ImageView img;
            @InjectView(R.id.description_txt) TextView descriptionTxt;
            @InjectView(R.id.bottom_line) View bottomLine;
            @InjectView(R.id.schedule_item_top_line) View topine;
            @InjectView(R.id.description_sign_txt) TextView descriptionSignTxt;
            @InjectView(R.id.description_date) TextView descriptionDate;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled so replies arriving after destruction match neither branch of
        // handleRequestResult.
        scheduleRequest = null;
        indexRequest = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header and footer rows are not ScheduleModel, so taps on them do nothing.
        Object obj = adapterView.getAdapter().getItem(position);
        if (obj instanceof ScheduleModel) {
            ScheduleModel item = (ScheduleModel) obj;
            if (item.itemType == 19) {
                AnalysisLogger.logEvent("日程管理", "点击事件", "日程管理", "查看差旅详情", null);
            } else if (item.itemType == 27) {
                AnalysisLogger.logEvent("日程管理", "点击事件", "日程管理", "查看签到详情", null);
            } else if (item.itemType == 28) {
                AnalysisLogger.logEvent("日程管理", "点击事件", "日程管理", "查看日报详情", null);
            }
            // Every schedule type, unknown ones included, opens its urlSchema; only the analytics
            // event depends on the type.
            openUrl(item.urlSchema);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, not only the first.
        AnalysisLogger.logEvent("日程管理", "页面展示", "管理日历", "", null);
    }
}
