/*
 * Shows the user's alert settings as one list that mixes section-title rows with alert rows, and
 * opens NotificationModeActivity to edit a tapped alert row. onCreate sets the title and the list,
 * then asks AlertsListPresenter to load; the presenter answers through showItems, showEmptyView,
 * showErrorMessage and refreshView. A tap on an alert row stores its position in selectedIndex and
 * starts the editor with request code 0. When the editor returns RESULT_OK, the model it sends
 * back replaces the entry at that stored position.
 */
package com.zalmevio.columbus.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.AlertsTitleItemBinding;
import com.zalmevio.columbus.databinding.NotificationActivityBinding;
import com.zalmevio.columbus.databinding.NotificationItemBinding;
import com.zalmevio.columbus.user.model.AlertsChannelModel;
import com.zalmevio.columbus.user.model.AlertsTitleItemModel;
import com.zalmevio.columbus.user.presenter.AlertsListPresenter;
import com.zalmevio.columbus.user.view.ItemListView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends PresenterActivity implements AdapterView.OnItemClickListener,ItemListView {

    NotificationActivityBinding binding;
    NotificationListAdapter adapter;
    /**
     * Position of the last tapped alert row; it stays -1 until a row is tapped, and
     * onActivityResult only replaces an item when it is above -1.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        // The adapter has to exist before loading starts, because showItems writes straight into
        // it.
        setupViews();
        ((AlertsListPresenter) presenter).loadAlerts();
    }

    private void setupTitle() {
        //设置标题
        getTitleBar().setTitle((CharSequence) getString(R.string.user_notification_title));
    }

    private void setupViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.notification_activity);
        adapter = new NotificationListAdapter(this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        // In the failed state a tap loads the alerts again; a tap in the empty state does nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View v) {
                //加载失败
                ((AlertsListPresenter) presenter).loadAlerts();
            }

            @Override
            public void OnLoadingEmptyClick(View v) {
            }
        });
    }

    @Override
    public void showItems(List<Object> items) {
        adapter.setItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in onItemClick, and "model" is the extra key
        // NotificationModeActivity puts its edited item under.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && selectedIndex > -1) {
            AlertsTitleItemModel model = data.getParcelableExtra("model");
            adapter.replaceItem(model);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only AlertsTitleItemModel rows open the editor; any other item is drawn as a section
        // title and ignores taps.
        if (parent.getAdapter().getItem(position) instanceof AlertsTitleItemModel) {
            selectedIndex = position;
            Intent intent = new Intent(this, NotificationModeActivity.class);
            intent.putExtra("model", (AlertsTitleItemModel) parent.getAdapter().getItem(position));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * List adapter with two row kinds: type 0 draws an AlertsTitleItemModel with its active
     * channels, and type 1 draws any other object as a title from its toString.
     */
    class NotificationListAdapter extends BaseListAdapter{
        LayoutInflater inflater;
        BaseActivity host;
        List<Object> items;

        public NotificationListAdapter(Context context){
            inflater = LayoutInflater.from(context);
            host = (BaseActivity)context;
            items = new ArrayList<>();
        }

        /**
         * Uses the activity's selectedIndex as the target, so size and order are unchanged; for
         * example, a tap at position 3 removes the old model at 3 and inserts the edited one at 3.
         */
        public void replaceItem(AlertsTitleItemModel model) {
            items.remove(selectedIndex);
            items.add(selectedIndex, model);
            notifyDataSetChanged();
        }


        /**
         * Keeps the given list itself, so a later replaceItem edits that same list.
         */
        public  void setItems(List<Object> items){
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Must return a value below getViewTypeCount, which is 2: alert rows are 0 and all
            // other items are 1.
            return items.get(position) instanceof AlertsTitleItemModel ? 0 : 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View layoutView = null;
            NotificationItemBinding binding;
            AlertsTitleItemModel item;
            switch (getItemViewType(i)) {
                case 0:
                    // Only alert rows reuse a recycled view; title rows are inflated fresh on
                    // every call.
                    if (view == null){
                        binding = DataBindingUtil.inflate(inflater, R.layout.notification_item, viewGroup, false);
                    }else {
                        binding = DataBindingUtil.getBinding(view);
                    }
                    item = (AlertsTitleItemModel)items.get(i);
                    binding.setTitleItem(item);
                    // An alert row directly followed by another alert row shows smsAlertView on a
                    // white background, while the last alert of a group gets the shadow instead.
                    // For example, with [title, A, B, title, C], A shows the view and B and C get
                    // the shadow.
                    if (i + 1 < items.size() && items.get(i + 1) instanceof AlertsTitleItemModel) {
                        binding.smsAlertView.setVisibility(View.VISIBLE);
                        binding.rootLayout.setBackgroundResource(R.color.white);
                    } else {
                        binding.smsAlertView.setVisibility(View.GONE);
                        binding.rootLayout.setBackgroundResource(R.drawable.common_shadow);
                    }
                    // Joins the subtitles of channels whose status is not "0". With statuses "1",
                    // "0", "1" and subtitles Sms, Mail, App this builds "Sms,App,", and the else
                    // branch below cuts the trailing comma to give "Sms,App".
                    String str = "";
                    for (int j = 0; j < item.channel.size(); j++) {
                        AlertsChannelModel channel = item.channel.get(j);
                        if (!channel.status.equals("0")) {
                            str += channel.subtitle + ",";
                        }
                    }

                    // When no channel is on, the no_text string is shown instead.
                    if (TextUtils.isEmpty(str)) {
                        binding.contentText.setText(getString(R.string.no_text));
                    } else {
                        str = str.substring(0, str.length() - 1);
                        binding.contentText.setText(str);
                    }
                    layoutView = binding.getRoot();
                    break;
                case 1:
                    AlertsTitleItemBinding alertsTitleItemBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_title_item, viewGroup, false);
                    alertsTitleItemBinding.titleText.setText(items.get(i).toString());
                    layoutView = alertsTitleItemBinding.getRoot();
                    break;
            }

            return layoutView;
        }
    }

    @Override
    public void refreshView() {
        // Redraws the rows from the current list without replacing it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String message) {
        // With nothing listed yet the failure takes over the page, where a tap loads again;
        // otherwise only a toast appears and the list stays.
        if (adapter.isEmpty()) {
            getLoadingView().showFailed(0, message);
        } else {
            showToast(TextUtils.isEmpty(message) ? getString(R.string.abnormal) : message);
        }
    }

    /**
     * The presenter gets the shared API client; createPresenter below supplies this instance to
     * the base class.
     */
    public AlertsListPresenter buildPresenter() {
        return new AlertsListPresenter(getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showEmptyView() {
        // Shown when the presenter reports no alerts; the message text asks the user to contact a
        // manager.
        getLoadingView().showEmpty(R.drawable.add_schedule,
                getString(R.string.user_notification_no_news),
                getString(R.string.user_notification_contact_manager));
    }

}
