/*
 * Exercises three custom widgets on a plain Application with no app setup: LoadingView's states
 * and which tap callback fires in each, MonthlyCalendarView's range selection, and
 * PullToRefreshListView's pull threshold. Each test records its callbacks in the clicks list, in
 * order, and drag builds the touch gestures for the refresh test.
 */
package com.zalmevio.columbus.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalmevio.widget.calendar.BaseCalendarView;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.DefaultCalendarAdapter;
import com.zalmevio.widget.calendar.MonthlyCalendarView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here in the order they fire, so a test checks both which ones ran and their
     * sequence.
     */
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void loadingViewShowsItsStatesAndTellsWhichOneWasTapped() {
        LoadingView loadingView = new LoadingView(context);
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {
                clicks.add("empty");
            }

            @Override
            public void OnLoadingFailedClick(View v) {
                clicks.add("failed");
            }
        });
        // A new view starts hidden until a state is shown.
        assertEquals(View.GONE, loadingView.getVisibility());

        loadingView.showLoading();
        // A tap while loading reaches neither callback, so nothing is recorded here.
        loadingView.performClick();
        assertEquals(LoadingView.STATUS_LOADING, loadingView.getCurrentStatus());
        assertEquals(View.VISIBLE, loadingView.getVisibility());

        // The failed state reports status 3; the null argument is accepted.
        loadingView.showFailed(1025, null);
        assertEquals(3, loadingView.getCurrentStatus());
        loadingView.performClick();
        loadingView.showEmpty(0, "暂无数据", "");
        loadingView.performClick();
        // Taps route by current state: the failed tap records "failed", the empty tap records
        // "empty".
        assertEquals("[failed, empty]", clicks.toString());

        loadingView.dismiss();
        assertEquals(View.GONE, loadingView.getVisibility());
    }

    @Test
    public void aRangeIsStartThenEndAndASecondTapOnTheStartIsIgnored() {
        MonthlyCalendarView calendar = new MonthlyCalendarView(context);
        calendar.setAdapter(new DefaultCalendarAdapter());
        // Selections are limited to this date range; all dates used below fall inside it.
        calendar.setDateRange(CalendarDay.of(2026, 10, 1), CalendarDay.of(2027, 2, 28));
        calendar.setSelectionMode(BaseCalendarView.SelectionMode.RANGE);

        calendar.selectDate(CalendarDay.of(2026, 11, 10));
        // Tapping the start day again leaves one selected date rather than making a one-day range.
        calendar.selectDate(CalendarDay.of(2026, 11, 10));
        assertEquals(1, calendar.getSelectedDates().size());

        calendar.selectDate(CalendarDay.of(2026, 11, 14));
        // The second tap ends the range and becomes the second selected date.
        assertEquals(CalendarDay.of(2026, 11, 14), calendar.getSelectedDates().get(1));

        calendar.selectDate(CalendarDay.of(2026, 11, 20));
        // With a complete range, a tap before the old start begins a new range, leaving that day
        // as the single selection.
        calendar.selectDate(CalendarDay.of(2026, 11, 5));
        assertEquals("one new start before the old one", 1, calendar.getSelectedDates().size());
        assertEquals(CalendarDay.of(2026, 11, 5), calendar.getSelectedDate());
    }

    @Test
    public void pullingTheListDownFarEnoughCallsTheRefreshListener() {
        PullToRefreshListView refreshView = new PullToRefreshListView(context);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                clicks.add("refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
            }
        });
        // Measuring and laying out at 480 by 800 gives the view a size, which touch handling needs
        // before a drag can register.
        refreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 480, 800);

        // A 40-pixel pull stays under the refresh threshold, so no callback fires.
        drag(refreshView, 40);
        assertTrue(clicks.toString(), clicks.isEmpty());
        drag(refreshView, 600);
        assertEquals("[refresh]", clicks.toString());

        refreshView.onRefreshComplete();
        // Refreshing set in code calls the pull-down listener again, once the previous refresh is
        // completed.
        refreshView.setRefreshing();
        assertEquals("[refresh, refresh]", clicks.toString());
    }

    /**
     * Sends a down at y=100, moves every 20 pixels up to 100 + distance, then an up. For distance
     * 40, moves go to 100, 120 and 140; event times are offset by the y value and the up comes
     * 1000 ms after the down.
     */
    private static void drag(View view, int distance) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 100; y <= 100 + distance; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }
}
