/*
 * Shows the trains between two stations on a chosen date, fetched with a POST query and listed
 * with a price and seat summary on each row. onCreate reads the stations, date and a priority flag
 * from the intent, binds the views, sets up the date range and adapter, and then runs a first
 * query sorted by ascending start time. The date arrows, the calendar dialog, the three sort
 * buttons and the filter dialog each change shared state (selectedDate and trainDate, sortType,
 * ascending, filterParams) and query again through queryTrains or refreshTrains. Results come back
 * through the RequestListener callbacks, and only the most recent request updates the count, list
 * and loading view. The adapter reads sortType, filterParams and selectedSeatName from the
 * activity while it draws each row.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.main.view.CommonShadowView;
import com.zalmevio.columbus.train.model.TrainFilterModel;
import com.zalmevio.columbus.train.model.FilterParams;
import com.zalmevio.columbus.train.model.SeatModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.columbus.train.model.TrainListModel;
import com.zalmevio.columbus.train.model.TrainModel;
import com.zalmevio.columbus.train.view.TrainFilterView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.CalendarDialogView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.widget.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TrainNumberListActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    @InjectView(R.id.screen_red_dot)
    View screenRedDot;
    @InjectView(R.id.count_text)
    TextView titleCount;
    @InjectView(R.id.title_station_from)
    TextView titleStationFrom;
    @InjectView(R.id.title_station_to)
    TextView titleStationTo;
    @InjectView(R.id.train_number_listview)
    ListView trainNumberListView;
    @InjectView(R.id.date_back_layout)
    LinearLayout dateBackLayout;
    @InjectView(R.id.date_forward_layout)
    LinearLayout dateForwardLayout;
    @InjectView(R.id.date_select_layout)
    RelativeLayout dateSelectLayout;
    @InjectView(R.id.condition_start_click)
    LinearLayout conditionStartClick;
    @InjectView(R.id.condition_start_text)
    TextView conditionStartText;
    @InjectView(R.id.condition_start_icon)
    View conditionStartIcon;
    @InjectView(R.id.condition_arrive_click)
    LinearLayout conditionArriveClick;
    @InjectView(R.id.condition_arrive_text)
    TextView conditionArriveText;
    @InjectView(R.id.condition_arrive_icon)
    View conditionArriveIcon;
    @InjectView(R.id.condition_taking_click)
    LinearLayout conditionTakingClick;
    @InjectView(R.id.condition_taking_text)
    TextView conditionTakingText;
    @InjectView(R.id.screen_click)
    RelativeLayout screenClick;
    @InjectView(R.id.date_text)
    TextView dateText;
    @InjectView(R.id.loading_view)
    LoadingView loadingView;

    /**
     * Created again each time showCalendarDialog runs.
     */
    private CalendarDialogView calendarDialog;

    /**
     * The current travel date. setSelectedDate keeps it, trainDate and the arrow visibility in
     * step.
     */
    private CalendarDay selectedDate;
    /**
     * The range the arrows allow, from today to three months ahead. It is computed once in
     * initViews.
     */
    private CalendarDay minDate;
    private CalendarDay maxDate;

    private StationModel fromStation; // 出发站
    private StationModel toStation; // 到达站

    /**
     * The string form of selectedDate sent as train_date, produced by DateUtils.formatDate with
     * style 2.
     */
    private String trainDate;//格式化后查询日时
    /**
     * The latest query. Callbacks compare against it by reference, so a response to an older
     * request is ignored.
     */
    private JsonRequest trainQueryRequest;
    private TrainNumberListAdapter adapter;
    /**
     * When null, no filter entry is sent with the query.
     */
    private FilterParams filterParams; // 筛选条件
    /**
     * The direction of the last start- or arrive-time query. true pairs with sort order 0 and
     * false with order 1.
     */
    private boolean ascending = false;
    private TrainFilterView filterView;
    /**
     * Filter options from the last response that carried them. The filter dialog opens only once
     * this is non-null.
     */
    private TrainFilterModel filterModel;
    /**
     * Sent as hight_speed. It is 1 when the intent's is_prior flag is set and 0 otherwise.
     */
    private int highSpeed = 0;
    /**
     * One of start_time, arrive_time or last_time. The adapter also reads it to decide which
     * column to emphasise.
     */
    private String sortType = "start_time";
    private TrainListModel trainList;
    /**
     * Name of the seat chosen in the filter. It is used to match tickets when the seat code is WZ.
     */
    private String selectedSeatName;


    /**
     * Shows the loading view, scrolls the list to the top, and sends a new POST with the stations,
     * date, speed flag, sort key and order, plus the filter if one is set. This activity is the
     * listener for the result.
     */
    private void queryTrains(final String sortType, int order) {
        loadingView.showLoading();
        // Posted, so the scroll runs after work already queued on the list instead of during the
        // current call.
        trainNumberListView.post(new Runnable() {
            @Override
            public void run() {
                trainNumberListView.setSelection(0);
            }
        });

        // Replacing the field makes any earlier request still in flight stale, because its
        // response no longer matches by reference.
        trainQueryRequest = new JsonRequest(ApiEndpoints.trainQuery, "POST");
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // fromStation and toStation come from the intent and must be non-null here.
        paramMap.put("from_station", fromStation.stationCode);
        paramMap.put("to_station", toStation.stationCode);
        paramMap.put("train_date", trainDate);
        paramMap.put("hight_speed", highSpeed);
        paramMap.put("sort_type", sortType);
        paramMap.put("sort", order);
        if (filterParams != null) {
            paramMap.put("filter", filterParams);
        }

        trainQueryRequest.setParams(paramMap);
        getApiClient().execute(trainQueryRequest, this);
    }

    /**
     * 从intent中读取参数
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        fromStation = intent.getParcelableExtra("from_station");
        toStation = intent.getParcelableExtra("to_station");
        selectedDate = intent.getParcelableExtra("calendar_day");

        // The flag defaults to false, which leaves highSpeed at 0.
        boolean isPriorTrain = intent.getBooleanExtra("is_prior", false);
        if (isPriorTrain) {
            highSpeed = 1;
        }

    }
    /**
     * setContentView must come before ButterKnife.inject, and readIntentExtras before initViews,
     * because initViews uses the stations and selectedDate. ascending is set to true after the
     * first query, so the next tap on start time switches to descending.
     */
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.train_number_list_activity);
        ButterKnife.inject(this);

        readIntentExtras();

        initViews();

        queryTrains("start_time", 0);
        ascending = true;
    }
    /**
     * 初始化视图
     */
    private void initViews(){
        //出发 抵达站
        titleStationFrom.setText(fromStation.stationName);
        titleStationTo.setText(toStation.stationName);

        // The same three-month window is used again in showCalendarDialog. Calendar.add clamps the
        // day of month, for example the 31st plus three months becomes the 30th.
        Calendar startcalendar = Calendar.getInstance();
        Calendar endcalendar = Calendar.getInstance();
        endcalendar.add(Calendar.MONTH, 3);
        minDate = CalendarDay.fromCalendar(startcalendar);
        maxDate = CalendarDay.fromCalendar(endcalendar);

        // 乘车日期
        setSelectedDate(selectedDate);

        // Created before any data arrives, with an empty list, so getCount is 0 until the first
        // successful response.
        adapter = new TrainNumberListAdapter(this);
        trainNumberListView.setAdapter(adapter);
        trainNumberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips positions whose item is not a train, such as the
                // shadow footer added below.
                if (parent.getAdapter().getItem(position) instanceof TrainModel) {
                    TrainModel trainModel = (TrainModel) parent.getAdapter().getItem(position);
                    // Only trains marked Y open seat selection, with the train and date passed
                    // along. Any other train shows a notice that trains leaving within 30 minutes
                    // cannot be bought online, and its button does nothing further.
                    if (trainModel.canWebBuy.equals("Y")) {
                        Intent intent = new Intent(TrainNumberListActivity.this, SeatSelectActivity.class);
                        intent.putExtra("train_model", trainModel);
                        intent.putExtra("calendar_day",selectedDate);
                        startActivity(intent);
                    } else {
                        showConfirmDialog("距离发车时间30分钟内车次无法网上购票，请至火车站窗口购买", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            }
        });

        // Tapping the failed state repeats the query with the current sort. Tapping the empty
        // state does nothing.
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override public void OnLoadingEmptyClick(final View view) {

            }

            @Override public void OnLoadingFailedClick(View view) {
                refreshTrains();
            }
        });
        CommonShadowView shadowView = new CommonShadowView(this);
        trainNumberListView.addFooterView(shadowView);
    }

    /**
     * Each arrow is hidden once the date reaches its bound. For example, when selectedDate is
     * today it is not after minDate, so the back arrow becomes INVISIBLE; that keeps its space in
     * the layout and stops it receiving taps.
     */
    private void updateDateArrows() {
        if (!selectedDate.isAfter(minDate)) {
            dateBackLayout.setVisibility(View.INVISIBLE);
        } else {
            dateBackLayout.setVisibility(View.VISIBLE);
        }

        if (!selectedDate.isBefore(maxDate)) {
            dateForwardLayout.setVisibility(View.INVISIBLE);
        } else {
            dateForwardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恢复到默认的查询条件
     */
    private void resetConditionViews() {
        // Clears the highlight on all three sort buttons. The taking-time button has no icon, so
        // only its background and text are reset.
        conditionStartClick.setBackgroundColor(Color.TRANSPARENT);
        conditionStartIcon.setBackgroundResource(R.drawable.train_condition_icon_unpress);
        conditionStartText.setTextColor(getResources().getColor(R.color.black_3));

        conditionArriveClick.setBackgroundColor(Color.TRANSPARENT);
        conditionArriveIcon.setBackgroundResource(R.drawable.train_condition_icon_unpress);
        conditionArriveText.setTextColor(getResources().getColor(R.color.black_3));

        conditionTakingClick.setBackgroundColor(Color.TRANSPARENT);
        conditionTakingText.setTextColor(getResources().getColor(R.color.black_3));
    }
    @Override @OnClick({ R.id.title_bar_left_arrow, R.id.date_back_layout, R.id.date_select_layout, R.id.date_forward_layout, R.id.condition_taking_click,
            R.id.condition_arrive_click, R.id.condition_start_click, R.id.screen_click }) public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_arrow:
            hideKeyboard(view);
            this.finish();
            break;
        case R.id.date_back_layout:
            // Moves one day back. Calendar.add crosses month boundaries, so the 1st becomes the
            // last day of the previous month.
            Calendar calendarBack = selectedDate.toCalendar();
            calendarBack.add(Calendar.DATE, - 1);
            selectedDate = CalendarDay.fromCalendar(calendarBack);
            // setSelectedDate has to update trainDate before refreshTrains reads it.
            setSelectedDate(selectedDate);
            refreshTrains();
            break;
        case R.id.date_select_layout:
            showCalendarDialog();
            break;
        case R.id.date_forward_layout:
            Calendar calendarForward = selectedDate.toCalendar();
            calendarForward.add(Calendar.DATE, 1);
            selectedDate = CalendarDay.fromCalendar(calendarForward);
            setSelectedDate(selectedDate);
            refreshTrains();

            break;
        case R.id.condition_start_click: // 出发
            // When switching from another sort, ascending is cleared so the branch below turns it
            // true and queries in ascending order. Repeated taps then alternate: for example, with
            // start_time ascending, the next tap queries order 1 and shows the descending icon.
            if(!sortType.equals("start_time")) {
                ascending = false;
            }
            resetConditionViews();
            conditionStartClick.setBackgroundResource(R.drawable.train_condition_left_press);
            conditionStartIcon.setBackgroundResource(R.drawable.train_condition_icon_press);
            conditionStartText.setTextColor(getResources().getColor(R.color.white));
            sortType = "start_time";
            if (!ascending) {
                ascending = true;
                    conditionStartIcon.setBackgroundResource(R.drawable.train_icon_asc);
                queryTrains("start_time", 0);
            } else {
                ascending = false;
                    conditionStartIcon.setBackgroundResource(R.drawable.train_icon_desc);
                queryTrains("start_time", 1);
            }

            break;
        case R.id.condition_taking_click: // 耗时
            // Duration sorting only queries when it is not already active, always with order 0.
            // Repeated taps do nothing, and ascending is left unchanged.
            if(!sortType.equals("last_time")) {

                resetConditionViews();
                conditionTakingClick.setBackgroundColor(getResources().getColor(R.color.system_public_color));
                conditionTakingText.setTextColor(getResources().getColor(R.color.white));
                sortType = "last_time";
                queryTrains("last_time", 0);

            }

            break;
        case R.id.condition_arrive_click: // 抵达

            // Same toggle as start time: the first tap after another sort is ascending, and later
            // taps alternate.
            if(!sortType.equals("arrive_time")) {
                ascending = false;
            }
            resetConditionViews();
            conditionArriveClick.setBackgroundResource(R.drawable.train_condition_right_press);
            conditionArriveIcon.setBackgroundResource(R.drawable.train_condition_icon_press);
            conditionArriveText.setTextColor(getResources().getColor(R.color.white));
            sortType = "arrive_time";
            if (!ascending) {
                ascending = true;
                conditionArriveIcon.setBackgroundResource(R.drawable.train_icon_asc);
                queryTrains("arrive_time", 0);
            } else {
                ascending = false;

                conditionArriveIcon.setBackgroundResource(R.drawable.train_icon_desc);
                queryTrains("arrive_time", 1);
            }
            break;
        case R.id.screen_click: // 筛选
            // Nothing happens until a response has supplied filter options.
            if (filterModel != null) {
                // A new dialog is built each time, seeded with the filterModel lists, which hold
                // the last confirmed selections.
                filterView = new TrainFilterView(this);
                filterView.setData(filterModel.fromStationList, filterModel.toStationList, filterModel.seatTypeList);
                filterView.show();
                filterView.setListener(new TrainFilterView.FilterListener() {
                    @Override public void cancel() {
                        filterView.dismiss();
                        filterView = null;
                    }

                    // Writes the chosen lists back into filterModel so the dialog shows them next
                    // time, then turns each selection into the codes sent with the query.
                    @Override public void confirm(List<StationModel> fromStationList, List<StationModel> toStationList, List<SeatModel> seatModels) {
                        if (filterParams == null) {
                            filterParams = new FilterParams();
                        }
                        filterModel.fromStationList = fromStationList;
                        filterModel.toStationList = toStationList;
                        filterModel.seatTypeList = seatModels;

                        // Joins the selected codes with commas and drops the trailing comma. For
                        // example, A and B give "A,B,", which becomes "A,B"; with nothing selected
                        // the result is "".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < fromStationList.size(); i++) {
                            if (fromStationList.get(i).isSelected == 1) {
                                sb.append(fromStationList.get(i).stationCode);
                                sb.append(",");
                            }
                        }
                        if (sb.toString().endsWith(",")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        filterParams.fromStations = sb.toString();

                        StringBuffer sb2 = new StringBuffer();
                        for (int i = 0; i < toStationList.size(); i++) {
                            if (toStationList.get(i).isSelected == 1) {
                                sb2.append(toStationList.get(i).stationCode);
                                sb2.append(",");
                            }
                        }
                        if (sb2.toString().endsWith(",")) {
                            sb2.deleteCharAt(sb2.length() - 1);
                        }
                        filterParams.toStations = sb2.toString();

                        // Only the first selected seat is used because of the break, and its name
                        // is kept for matching WZ tickets in the adapter.
                        StringBuffer sb3 = new StringBuffer();
                        for (int i = 0; i < seatModels.size(); i++) {
                            if (seatModels.get(i).isSelected == 1) {
                                sb3.append(seatModels.get(i).seatCode);
                                selectedSeatName=seatModels.get(i).seatName;
                                break;
                            }
                        }
                        filterParams.seatCodes = sb3.toString();

                        // When every part is empty, the filter is dropped entirely and the red dot
                        // is hidden. Otherwise the dot shows that a filter is active.
                        if (filterParams.fromStations.equals("") && filterParams.toStations.equals("") && filterParams.seatCodes.equals("")) {
                            filterParams = null;
                            screenRedDot.setVisibility(View.INVISIBLE);
                        } else {
                            screenRedDot.setVisibility(View.VISIBLE);
                        }

                        // The query runs with the new filter before the dialog closes. Unlike
                        // cancel, this path leaves filterView set.
                        refreshTrains();
                        filterView.dismiss();
                    }
                });
            }
            break;
        default:
            break;
        }
    }


    /**
     * Each RequestListener callback casts to the base request and response types and forwards to
     * the matching method below.
     */
    @Override public void onRequestStart(Request request) {
        BaseRequest req = (BaseRequest) request;
        onRequestStarted(req);
    }

    @Override public void onRequestProgress(Request request, int i, int i1) {
        BaseRequest req = (BaseRequest) request;
        onRequestProgress(req, i, i1);
    }

    @Override public void handleError(Request request, Response response) {
        BaseRequest req = (BaseRequest) request;
        onQueryFailed(req, (BaseResponse) response);
    }

    @Override public void handleResponse(Request request, Response response) {
        BaseRequest req = (BaseRequest) request;
        onQueryResult(req, (BaseResponse) response);
    }

    /**
     * Intentionally empty hooks for the start and progress callbacks.
     */
    public void onRequestStarted(BaseRequest baseRequest) {

    }

    public void onRequestProgress(BaseRequest baseRequest, int i, int i1) {

    }

    /**
     * Handles only the current trainQueryRequest. Status 0 is success: the data is parsed, filter
     * options are replaced only when the response carries them, and the count and list are updated
     * or the empty view is shown. Any other status shows the failed view with that status.
     */
    public void onQueryResult(BaseRequest baseRequest, BaseResponse baseResponse) {
        ResultModel resultModel = baseResponse.getResult();
        if (baseRequest == trainQueryRequest) {
            loadingView.dismiss();
            if (resultModel.status == 0) {
                Logger.log(resultModel.data.toString());
                trainList = JsonHelper.fromJson(resultModel.data, TrainListModel.class);
                if(trainList.filter != null) {
                    filterModel = trainList.filter;
                }
                if (trainList == null || trainList.list == null || trainList.list.size() == 0) {
                    titleCount.setText("共0条");
                    loadingView.showEmpty(R.drawable.train_no_data, "没有查询到符合条件的内容", "");
                } else {
                    titleCount.setText("共" + trainList.list.size() + "条");
                    adapter.setTrains(trainList.list);
                }

            } else {
                titleCount.setText("共0条");
                loadingView.showFailed(resultModel.status, null);
            }
        }
    }

    /**
     * Stores the date, shows it with style 14 and a weekday abbreviation, derives trainDate with
     * style 2, and updates the arrows. It does not query; callers follow it with refreshTrains.
     */
    public void setSelectedDate(CalendarDay selectedDate) {
       this.selectedDate=selectedDate;
       Calendar calendar = selectedDate.toCalendar();
        dateText.setText(DateUtils.formatDate(calendar.getTime(), 14) + " "
                + DateUtils.formatWeekdayAbbr(calendar.getTime()));
        trainDate = DateUtils.formatDate(calendar.getTime(), 2);
        updateDateArrows();
    }

    /**
     * Transport errors for the current query show the failed view with the response's error and
     * set the count to 0.
     */
    public void onQueryFailed(BaseRequest baseRequest, BaseResponse baseResponse) {
        if (baseRequest == trainQueryRequest) {
            titleCount.setText("共0条");
            loadingView.showFailed(baseResponse.getError(), null);
        }

    }


    @Override protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    /**
     * Draws one row per train and reads sortType, filterParams and selectedSeatName from the
     * enclosing activity.
     */
    class TrainNumberListAdapter extends BaseListAdapter {
        Context context;
        List<TrainModel> trains;

        public TrainNumberListAdapter(Context context) {
            this.context = context;
            this.trains = new ArrayList<TrainModel>();
        }

        /**
         * A null list is ignored and the previous trains are kept. The list is stored by
         * reference, not copied.
         */
        public void setTrains(List<TrainModel> trains) {
            if (trains != null) {
                this.trains = trains;
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            return trains.size();
        }

        @Override public Object getItem(int i) {
            return trains.get(i);
        }

        @Override public long getItemId(int i) {
            // The id is just the position.
            return i;
        }

        /**
         * Rows are recycled: the holder is stored as the view's tag when a row is inflated and
         * read back later. Because of that, every field set here is set on every call.
         */
        @Override public View getView(int position, View convertView, ViewGroup viewGroup) {
            TrainNumberHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_train_number, viewGroup, false);
                holder = new TrainNumberHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TrainNumberHolder) convertView.getTag();
            }

            // The last row hides its divider line.
            if (position == trains.size() - 1) {
                holder.deviderLine.setVisibility(View.INVISIBLE);
            } else {
                holder.deviderLine.setVisibility(View.VISIBLE);
            }

            // The active sort picks the emphasised column, shown in the main colour and at size 20
            // (15 for duration). When sorting by start time, the start time is only in the main
            // colour for trains marked Y.
            if (sortType.equals("start_time")) {
                if (trains.get(position).canWebBuy.equals("Y")) {
                    holder.startTime.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    holder.startTime.setTextColor(getResources().getColor(R.color.black_1));
                }
                holder.arriveTime.setTextColor(getResources().getColor(R.color.black_1));
                holder.takingTimeText.setTextColor(getResources().getColor(R.color.black_2));
                holder.startTime.setTextSize(20);
                holder.arriveTime.setTextSize(19);
                holder.takingTimeText.setTextSize(12);

                holder.trainIcon.setImageResource(R.drawable.train_hard_ash);
                holder.trainDivider.setBackgroundColor(getResources().getColor(R.color.separation_line));

            } else if (sortType.equals("arrive_time")) {
                holder.startTime.setTextColor(getResources().getColor(R.color.black_1));
                holder.arriveTime.setTextColor(getResources().getColor(R.color.main_color));
                holder.takingTimeText.setTextColor(getResources().getColor(R.color.black_2));
                holder.startTime.setTextSize(19);
                holder.arriveTime.setTextSize(20);
                holder.takingTimeText.setTextSize(12);

                holder.trainIcon.setImageResource(R.drawable.train_hard_ash);
                holder.trainDivider.setBackgroundColor(getResources().getColor(R.color.separation_line));
            } else if (sortType.equals("last_time")) {
                holder.startTime.setTextColor(getResources().getColor(R.color.black_1));
                holder.arriveTime.setTextColor(getResources().getColor(R.color.black_1));
                holder.takingTimeText.setTextColor(getResources().getColor(R.color.main_color));
                holder.startTime.setTextSize(19);
                holder.arriveTime.setTextSize(19);
                holder.takingTimeText.setTextSize(15);

                holder.trainIcon.setImageResource(R.drawable.train_hard);
                holder.trainDivider.setBackgroundColor(getResources().getColor(R.color.blue_3));
            }


            holder.startTime.setText(trains.get(position).startTime);
            holder.startStation.setText(trains.get(position).fromStation.stationName);
            holder.takingTimeText.setText(DateUtils.convertDateFormat(trains.get(position).lastTime, 10, 13));
            holder.trainNumberText.setText(trains.get(position).trainCode);
            holder.arriveTime.setText(trains.get(position).arriveTime);
            holder.arriveStation.setText(trains.get(position).toStation.stationName);

            // 1000000 is the starting minimum, so any real price below it replaces it.
            double selectedPrice = 1000000;
            String selectedSeatType = "";
            int selectedLeft = 0;

            double sumarizePrice= 1000000;
            String sumarizeSeatType = "";
            int sumarizeLeft = 0;

            // Cleared first because a recycled row may still show the previous train's ticket.
            holder.priceText.setText("");
            holder.seatTypeText.setText("");
            holder.leftTicketsText.setText("");
            holder.leftTicketsText.setBackgroundColor(Color.TRANSPARENT);

            // 座位代码为WZ时按座位名称匹配票种
            if (filterParams!=null && filterParams.seatCodes.equals("WZ")) {
                // Matches tickets by seat name, using selectedSeatName from the filter dialog. If
                // no ticket matches, the price, seat and count stay blank.
                for (int i = 0; i < trains.get(position).ticket.size(); i++) {
                    if (trains.get(position).ticket.get(i).seatType.equals(selectedSeatName)) {
                        holder.priceText.setText("¥ " + NumberFormatUtils.formatWithPattern(trains.get(position).ticket.get(i).price, "###,###,###,##0.0#"));
                        holder.priceText.setTextColor(getResources().getColor(R.color.orange_2));
                        holder.seatTypeText.setText(trains.get(position).ticket.get(i).seatType);
                        holder.leftTicketsText.setText(trains.get(position).ticket.get(i).leftTicket + "张");
                        holder.leftTicketsText.setTextColor(getResources().getColor(R.color.black_2));
                        holder.leftTicketsText.setBackgroundColor(Color.TRANSPARENT);

                        break;
                    }
                }
            } else if (filterParams != null && filterParams.seatCodes != null && !filterParams.seatCodes.equals("")) {
                // Matches the filter's single seat code against each ticket's code. If no ticket
                // matches, the row stays blank.
                for (int i = 0; i < trains.get(position).ticket.size(); i++) {
                    if (trains.get(position).ticket.get(i).seatTypeCode.equals(filterParams.seatCodes)) {
                        holder.priceText.setTextColor(getResources().getColor(R.color.orange_2));
                        holder.priceText.setText("¥ " + NumberFormatUtils.formatWithPattern(trains.get(position).ticket.get(i).price, "###,###,###,##0.0#"));
                        holder.seatTypeText.setText(trains.get(position).ticket.get(i).seatType);
                        holder.leftTicketsText.setText(trains.get(position).ticket.get(i).leftTicket + "张");
                        holder.leftTicketsText.setTextColor(getResources().getColor(R.color.black_2));
                        holder.leftTicketsText.setBackgroundColor(Color.TRANSPARENT);

                        break;
                    }
                }
            } else {

                // Tracks two minima: the cheapest ticket overall (<=, so the last tie wins) and
                // the cheapest one with tickets left (<, so the first tie wins). For example,
                // tickets (120, 0 left), (80, 0 left) and (150, 5 left) give 80 overall and 150 in
                // stock.
                for (int i = 0; i < trains.get(position).ticket.size(); i++) {
                    if (trains.get(position).ticket.get(i).price <= sumarizePrice) {
                        sumarizePrice = trains.get(position).ticket.get(i).price;
                        sumarizeSeatType = trains.get(position).ticket.get(i).seatType;
                        sumarizeLeft = trains.get(position).ticket.get(i).leftTicket;
                    }
                    if (trains.get(position).ticket.get(i).price<selectedPrice && trains.get(position).ticket.get(i).leftTicket > 0) {
                        selectedPrice = trains.get(position).ticket.get(i).price;
                        selectedSeatType = trains.get(position).ticket.get(i).seatType;
                        selectedLeft = trains.get(position).ticket.get(i).leftTicket;
                    }
                }
                // If an in-stock ticket was found, it is shown. Otherwise the row falls back to
                // the cheapest ticket overall, and when that one has none left it shows the
                // train's note, or "sold out" (已售完), on a grey badge.
                if (selectedLeft != 0) {
                    holder.priceText.setText("¥ " + NumberFormatUtils.formatWithPattern(selectedPrice, "###,###,###,##0.0#"));
                    holder.priceText.setTextColor(getResources().getColor(R.color.orange_2));
                    holder.seatTypeText.setText(selectedSeatType);
                    holder.leftTicketsText.setText(selectedLeft + "张");
                    holder.leftTicketsText.setBackgroundColor(Color.TRANSPARENT);
                    holder.leftTicketsText.setTextColor(getResources().getColor(R.color.black_2));
                } else {
                    holder.priceText.setText("¥ " + NumberFormatUtils.formatWithPattern(sumarizePrice, "###,###,###,##0.0#"));

                    holder.seatTypeText.setText(sumarizeSeatType);
                    if (sumarizeLeft == 0) {
                        holder.priceText.setTextColor(getResources().getColor(R.color.black_2));
                       if (!TextUtils.isEmpty(trains.get(position).note)) {
                           holder.leftTicketsText.setText(trains.get(position).note);
                       } else {
                           holder.leftTicketsText.setText("已售完");
                       }
                        holder.leftTicketsText.setTextColor(getResources().getColor(R.color.white));
                        holder.leftTicketsText.setBackgroundResource(R.drawable.train_gray_round_corner);
                    } else {
                        holder.priceText.setTextColor(getResources().getColor(R.color.orange_2));
                        holder.leftTicketsText.setText(sumarizeLeft + "张");
                        holder.leftTicketsText.setTextColor(getResources().getColor(R.color.black_2));
                        holder.leftTicketsText.setBackgroundColor(Color.TRANSPARENT);
                    }


                }
            }
            return convertView;
        }

        /**
         * Holds the row views, bound from the row passed to its constructor.
         */
        class TrainNumberHolder {
            @InjectView(R.id.start_time_text)
            TextView startTime;
            @InjectView(R.id.start_station_text)
            TextView startStation;
            @InjectView(R.id.taking_time_text)
            TextView takingTimeText;
            @InjectView(R.id.train_number_text)
            TextView trainNumberText;
            @InjectView(R.id.arrive_time_text)
            TextView arriveTime;
            @InjectView(R.id.arrive_station_text)
            TextView arriveStation;
            @InjectView(R.id.price_text)
            TextView priceText;
            @InjectView(R.id.ticket_type_text)
            TextView seatTypeText;
            @InjectView(R.id.left_tickets_text)
            TextView leftTicketsText;
            @InjectView(R.id.train_taking_icon)
            ImageView trainIcon;
            @InjectView(R.id.train_divider)
            View trainDivider;
            @InjectView(R.id.divider_line)
            View deviderLine;

            public TrainNumberHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

    /**
     * Opens a calendar limited to today through three months ahead, starting at the current date.
     * Picking a date closes the dialog, sets the date and queries again.
     */
    public void showCalendarDialog() {
        Calendar startcalendar = Calendar.getInstance();
        Calendar endcalendar = Calendar.getInstance();
        endcalendar.add(Calendar.MONTH, 3);
        calendarDialog = new CalendarDialogView(this, CalendarDay.fromCalendar(startcalendar), CalendarDay.fromCalendar(endcalendar));
        calendarDialog.setSelectedDate(selectedDate);
        calendarDialog.show();
        calendarDialog.setOnDateSelectListener(new CalendarDialogView.OnDateSelectListener() {
            @Override public void onDateSelected(CalendarDay calendarDay, CalendarDay calendarDay2) {
                calendarDialog.dismiss();
                setSelectedDate(calendarDay);
                refreshTrains();
            }
        });
    }

    /**
     * Repeats the query with the current sort. Duration always uses order 0; the other sorts use 0
     * when ascending and 1 otherwise.
     */
    private void refreshTrains() {
        if (sortType.equals("last_time")) {
            queryTrains(sortType, 0);
        } else {
            if (ascending) {
                queryTrains(sortType, 0);
            } else {
                queryTrains(sortType, 1);
            }
        }
    }

}
