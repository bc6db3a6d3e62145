/*
 * Builds the home screen: a greeting, a title bar cover that fades in as the list scrolls, and a
 * feed list framed by header and footer views. onCreateView inflates the layout and calls
 * setupView, which injects views, adds the headers and footers, and then sets the HomeFeedAdapter.
 * Whenever the fragment is shown or resumed, it reloads to-do data and posts a feed request with
 * itself as listener. The result becomes feed rows, a notice, or an empty-state message on the
 * loading footer.
 */
package com.zalmevio.columbus.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.main.adapter.HomeFeedAdapter;
import com.zalmevio.columbus.main.model.HomeFeedListModel;
import com.zalmevio.columbus.main.view.CommonShadowView;
import com.zalmevio.columbus.main.view.HomeEntryView;
import com.zalmevio.columbus.main.view.HomeManagerView;
import com.zalmevio.columbus.main.view.HomeScheduleTopView;
import com.zalmevio.columbus.main.view.HomeTodoView;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.Calendar;

public class HomeFragment extends BaseFragment implements RequestListener {
    /**
     * Holds the latest feed request, and responses are matched to it by identity, so only the
     * newest request's result is used.
     */
    ApiRequest feedRequest;
    HomeFeedAdapter feedAdapter;

    @InjectView(R.id.greeting_text)TextView greetingText;
    @InjectView(R.id.home_feed_list_view)ListView feedListView;
    @InjectView(R.id.title_bar_cover)View titleBarCover;

    LoadingView loadingView;
    TextView noticeText;
    LinearLayout noticeLayout;
    View noticeView;
    HomeEntryView entryView;
    HomeTodoView todoView;
    HomeManagerView managerView;
    HomeScheduleTopView scheduleView;

    /**
     * Picks a greeting by hour of day and fills it with the company short name and then the user's
     * full name. Hours 5–9 give morning, 10–11 forenoon, 12–13 midday, 14–17 afternoon, and 18–4
     * evening. For example, at 13:45 the hour is 13, so the midday text is used.
     */
    private void updateGreeting(){
        Calendar c = Calendar.getInstance();
        String greettingText = "";
        if(c.get(Calendar.HOUR_OF_DAY) >= 5 && c.get(Calendar.HOUR_OF_DAY) <= 9){
            greettingText = String.format(getString(R.string.home_fragment_morning),
                    UserSession.getInstance().getCompanyShortName(),
                    UserSession.getInstance().getFullName());
        }else if(c.get(Calendar.HOUR_OF_DAY) > 9 && c.get(Calendar.HOUR_OF_DAY) < 12){
            greettingText = String.format(getString(R.string.home_fragment_forenoon),
                    UserSession.getInstance().getCompanyShortName(),
                    UserSession.getInstance().getFullName());
        }else if(c.get(Calendar.HOUR_OF_DAY) >= 12 && c.get(Calendar.HOUR_OF_DAY) <= 13){
            greettingText = String.format(getString(R.string.home_fragment_midday),
                    UserSession.getInstance().getCompanyShortName(),
                    UserSession.getInstance().getFullName());
        }else if(c.get(Calendar.HOUR_OF_DAY) > 13 && c.get(Calendar.HOUR_OF_DAY) < 18){
            greettingText = String.format(getString(R.string.home_fragment_afternoon),
                    UserSession.getInstance().getCompanyShortName(),
                    UserSession.getInstance().getFullName());
        }else{
            greettingText = String.format(getString(R.string.home_fragment_evening),
                    UserSession.getInstance().getCompanyShortName(),
                    UserSession.getInstance().getFullName());
        }

        greetingText.setText(greettingText);
    }

    public void setupView(View view){
        // Injection comes first because createSubViews and bindListeners use feedListView and
        // titleBarCover.
        ButterKnife.inject(this, view);

        createSubViews();
        bindListeners();

        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        loadingView.showEmpty(R.drawable.home_yeah_img,"", getString(R.string.home_fragment_no_affairs));
        feedListView.setFocusable(false);
        feedListView.setFocusableInTouchMode(false);

        // The adapter is set after createSubViews has added the headers and footers, an order that
        // older Android list views require.
        feedAdapter = new HomeFeedAdapter(getActivity());
        feedListView.setAdapter(feedAdapter);
    }

    public void onRequestStart(BaseRequest request) {

    }

    /**
     * Casts to BaseRequest, so the API client must pass BaseRequest instances or a
     * ClassCastException follows.
     */
    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    public void onRequestProgress(BaseRequest request, int current, int total) {

    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        onRequestProgress((BaseRequest) request, current, total);
    }

    /**
     * Handles a completed request only when it is the current feedRequest. After onDestroy sets
     * that field to null, no late response matches.
     */
    public void handleFeedResponse(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();
        if (request == feedRequest) {
            // With status 0 the data is parsed. Any other status keeps the shown feeds and shows
            // the empty state only if the adapter holds none.
            if (resultModel.status == 0) {
                loadingView.dismiss();
                HomeFeedListModel model = JsonHelper.fromJson(resultModel.data, HomeFeedListModel.class);
                // A missing model, a null list or an empty list all count as no feeds, and the
                // loading footer then shows the no-dynamic-state message.
                if(model == null || model.list == null || model.list.size() == 0){
                    loadingView.showEmpty(R.drawable.home_message_empty, "", getString(R.string.home_fragment_no_dynamic_state));
                }else{
                    // A non-empty notice reveals the notice layout; otherwise the notice footer is
                    // removed. Both removals are one-way, since only createSubViews adds footers.
                    if(!TextUtils.isEmpty(model.feedNotice)){
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeText.setText(model.feedNotice);
                    }else{
                        feedListView.removeFooterView(noticeView);
                    }
                    feedListView.removeFooterView(loadingView);
                    feedAdapter.setFeeds(model.list);
                }
            } else {
                if (feedAdapter.getCount() == 0) {
                    loadingView.showEmpty(R.drawable.home_message_empty, "", getString(R.string.home_fragment_no_dynamic_state));
                }
            }
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleFeedResponse((BaseRequest) request, (BaseResponse)response);
    }

    /**
     * Creates the header and footer views and adds them to feedListView. Headers appear in the
     * order entry, to-do, manager, schedule, and footers in the order notice, loading, shadow.
     */
    public void createSubViews(){
        entryView = new HomeEntryView(getActivity());
        todoView = new HomeTodoView(getActivity());
        managerView = new HomeManagerView(getActivity());
        scheduleView = new HomeScheduleTopView(getActivity());
        loadingView = new LoadingView(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getActivity(), 226.0F));
        loadingView.setLayoutParams(lp);

        CommonShadowView footerView = new CommonShadowView(getActivity());
        footerView.setPadding(0, -10, 0, 0);

        noticeView = LayoutInflater.from(getActivity()).inflate(R.layout.home_feed_notice_item, null);
        noticeText = (TextView)noticeView.findViewById(R.id.feed_notice_txt);
        noticeLayout = (LinearLayout)noticeView.findViewById(R.id.feed_notice_layout);
        noticeLayout.setVisibility(View.GONE);

        feedListView.addHeaderView(entryView);
        feedListView.addHeaderView(todoView);
        feedListView.addHeaderView(managerView);
        feedListView.addHeaderView(scheduleView);
        feedListView.addFooterView(noticeView);
        feedListView.addFooterView(loadingView);
        feedListView.addFooterView(footerView);
    }

    /**
     * An error matters only for the current feedRequest, and it shows the empty state only when no
     * feeds are shown yet.
     */
    public void handleFeedError(BaseRequest request, BaseResponse error) {
        if (request == feedRequest) {
            if (feedAdapter.getCount() == 0) {
                loadingView.showEmpty(R.drawable.home_message_empty, "", getString(R.string.home_fragment_no_dynamic_state));
            }
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFeedError((BaseRequest) request, (BaseResponse)response);
    }

    public void bindListeners() {
        // Consuming every touch keeps the cover from passing touches to the views beneath it.
        titleBarCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        feedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // fade the title bar cover in as the first header scrolls under the title bar
                float alpha=0;
                // Once the first visible position is past 0, the top header has scrolled away and
                // the cover is fully opaque.
                if(i>0) {
                    alpha = 1;
                }else{
                    View view = absListView.getChildAt(0);
                    // No child means nothing is laid out yet, so the alpha is left as it was.
                    if(view==null){
                        return;
                    }
                    int top =view.getTop();
                    top-=getResources().getDimensionPixelSize(R.dimen.titlebar_height);
                    // Alpha grows with how far the first child's top sits above the bottom of the
                    // title bar, relative to the child's height. For example, with a 48 px bar, a
                    // top of -52 and a height of 200, top becomes -100 and alpha becomes 0.5.
                    alpha = -(float)top/view.getHeight();
                }
                titleBarCover.setAlpha(alpha);
            }
        });
    }

    public void requestFeed(){
        // Each call creates a new request that replaces feedRequest, so responses to earlier
        // requests no longer match.
        feedRequest = new ApiRequest(ApiEndpoints.homeFeed, "POST", 5);
        getApiClient().execute(feedRequest, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, null);
        setupView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedRequest = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when a view exists and the fragment is shown does it reload to-do data, request
        // feeds and log a display event.
        if(this.getView() !=null && !hidden){
            todoView.loadPendingData();
            requestFeed();

            AnalysisLogger.logEvent("\u9996\u9875", "\u9875\u9762\u5c55\u793a", "\u9996\u9875", "", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the show-time refresh on every resume as well, since onHiddenChanged by itself
        // fires only when the hidden state changes.
        onHiddenChanged(isHidden());
        updateGreeting();
    }
}
