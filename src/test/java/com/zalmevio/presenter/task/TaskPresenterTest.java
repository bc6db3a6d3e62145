/*
 * Drives TaskPresenter with a fake paged loader and a recording screen to check paging and how
 * errors are shown. PageLoader serves five integers two at a time and answers synchronously
 * through onDataLoaded or onDataError. ListScreen serves as both view and task, logging each call
 * to events and collecting the items shown. Each test attaches the view, callback and task before
 * its first load.
 */
package com.zalmevio.presenter.task;

import static org.junit.Assert.assertEquals;

import android.accounts.NetworkErrorException;

import com.zalmevio.mvp.list.ListCallback;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskPresenterTest {

    /** Pages of two items out of five; the cursor is the index of the next item, 0 at the end. */
    static class PageLoader extends BaseListLoader<List<Integer>> {
        /**
         * The cursor that getNextStartIndex returns. loadPage sets it, and it is 0 once the last
         * page was served.
         */
        int next;
        /**
         * When true, loadPage reports a NetworkErrorException instead of data.
         */
        boolean offline;
        /**
         * Every start index the presenter asked for, in order.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        public int getNextStartIndex() {
            return next;
        }

        @Override
        public Cancellable loadPage(int startIndex) {
            asked.add(startIndex);
            if (offline) {
                onDataError(null, new NetworkErrorException("offline"));
            } else {
                List<Integer> page = new ArrayList<>();
                // The min with 5 cuts the last page short: start 4 gives just [4].
                for (int i = startIndex; i < Math.min(startIndex + 2, 5); i++) {
                    page.add(i);
                }
                // Start 0 sets next to 2 and start 2 sets it to 4. At start 4, 6 is not below 5,
                // so next becomes 0, the end marker.
                next = startIndex + 2 < 5 ? startIndex + 2 : 0;
                // The result arrives before loadPage returns, so the presenter sees it within the
                // same call.
                onDataLoaded(null, page, false);
            }
            // The returned Cancellable has an empty body, since nothing is left in flight.
            return () -> { };
        }
    }

    static class ListScreen implements ListTaskView, ListCallback<List<Integer>> {
        final List<Integer> shown = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        /**
         * A refresh replaces what is shown and a next page is appended. The cast relies on the
         * presenter passing the loader's List<Integer>.
         */
        public void showData(Object data, boolean refresh) {
            if (refresh) {
                shown.clear();
            }
            shown.addAll((List<Integer>) data);
        }

        public boolean isDataEmpty() {
            return shown.isEmpty();
        }

        public void showLoading() {
            events.add("loading");
        }

        public void hideLoading() {
        }

        public void showEmptyView() {
            events.add("empty");
        }

        public void showLoadingStatus(int status) {
            events.add("status " + status);
        }

        public void showLoadMoreLoading() {
            events.add("more");
        }

        public void showLoadMoreFailed() {
            events.add("more failed");
        }

        public void showLoadMoreEnd() {
            events.add("end");
        }

        public void hideLoadMore() {
        }

        public void updateNetworkStatus(int status) {
        }

        public void showRefreshing() {
            events.add("refreshing");
        }

        public void completeRefresh() {
        }

        public void showToast(String msg) {
            events.add("toast " + msg);
        }

        public void onLoadFailed(int loadType, List<Integer> data, Exception e) {
            events.add("failed " + loadType);
        }

        public void onLoadSuccess(int loadType, List<Integer> data, boolean hasMore, Exception e) {
            events.add("loaded " + loadType + " " + hasMore);
        }
    }

    @Test
    public void aLoaderPagesOnFromTheCursorUntilTheEnd() {
        PageLoader loader = new PageLoader();
        ListScreen screen = new ListScreen();
        TaskPresenter<List<Integer>> presenter = new TaskPresenter<>();
        presenter.attachView(screen);
        presenter.setCallback(loader);
        presenter.setTask(screen);

        presenter.load();
        presenter.loadMore();
        presenter.loadMore();
        presenter.loadMore();

        // The fourth call asked for nothing, because the cursor was 0 after start 4. In events,
        // load type 0 is the first load and 1 a next page; the last page gives "end" and then
        // hasMore false.
        assertEquals("[0, 2, 4]", loader.asked.toString());
        assertEquals("[0, 1, 2, 3, 4]", screen.shown.toString());
        assertEquals("[loading, loaded 0 true, more, loaded 1 true, more, end, loaded 1 false]", screen.events.toString());

        // A second load starts over from the first page as a refresh. shown is replaced by [0, 1],
        // and event 7, the first one of this load, is refreshing rather than loading.
        presenter.load();
        assertEquals("[0, 1]", screen.shown.toString());
        assertEquals("refreshing", screen.events.get(7));
    }

    @Test
    public void aFailedFirstPageShowsTheStatusAndAFailedNextPageTheRetryFooter() {
        PageLoader loader = new PageLoader();
        ListScreen screen = new ListScreen();
        TaskPresenter<List<Integer>> presenter = new TaskPresenter<>();
        presenter.attachView(screen);
        presenter.setCallback(loader);
        presenter.setTask(screen);

        loader.offline = true;
        presenter.load();
        // With nothing shown yet, a failed first page sets status 1025 on the view and reports
        // load type 0 as failed.
        assertEquals("[loading, status 1025, failed 0]", screen.events.toString());

        loader.offline = false;
        presenter.load();
        loader.offline = true;
        // A failing next page keeps the first page on screen and shows the retry footer. That
        // event is checked second to last because one more event follows it.
        presenter.loadMore();
        assertEquals("[0, 1]", screen.shown.toString());
        assertEquals("more failed", screen.events.get(screen.events.size() - 2));
    }
}
