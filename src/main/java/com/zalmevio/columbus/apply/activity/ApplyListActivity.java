/*
 * Lists the user's apply forms through a ListPresenter. The presenter takes pages from a
 * ListLoader and pushes them into the inner adapter, which acts as its DataSource. A broadcast
 * receiver is registered for the screen's lifetime and triggers a reload when an apply changes
 * elsewhere. The title bar's create button checks the configuration, then offers the configured
 * apply types in a popup dialog. Picking a type opens CreateApplyActivity, and tapping a row opens
 * ApplyDetailActivity. Analytics events are logged for the page view and each click.
 */
package com.zalmevio.columbus.apply.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.widget.ApplyListItemView;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.databinding.ListviewActivityBinding;
import com.zalmevio.columbus.list.ListLoader;
import com.zalmevio.columbus.main.adapter.FormTypeAdapter;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.PopupDialog;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's own apply forms, newest first, paged from the requisition list; it reloads whenever
 * an apply-change broadcast arrives while it is alive.
 */
public class ApplyListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set in initViews; getLoadingView returns null until then.
     */
    ListviewActivityBinding binding;
    ApplyListAdapter applyAdapter;
    FormTypeAdapter formTypeAdapter;
    ListLoader loader;
    ListPresenter listManager;
    /**
     * Replaced each time the type dialog is opened; its close button and item clicks always
     * dismiss the latest one.
     */
    PopupDialog formTypeDialog;

    /**
     * Kept in a field so that the same instance registered in onCreate is unregistered in
     * onDestroy.
     */
    protected BroadcastReceiver applyChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.APPLY_CHANGE".equals(intent.getAction())) {
                // Any other action that reaches the receiver is ignored; only the apply-change
                // action reloads the list.
                listManager.loadData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        initViews();
        // Registered after initViews, so listManager already exists when the first broadcast
        // arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.APPLY_CHANGE");
        registerReceiver(applyChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending are cancelled and the receiver removed, matching the registration
        // in onCreate; unregistering a receiver that was never registered would throw
        // IllegalArgumentException.
        listManager.cancelRequests();
        unregisterReceiver(applyChangeReceiver);
    }

    private void initViews() {
        AnalysisLogger.logEvent("申请流程", "页面展示", "我的申请单", "", null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_listview);
        formTypeAdapter = new FormTypeAdapter(this);
        applyAdapter = new ApplyListAdapter();
        binding.listView.setOnItemClickListener(this);
        loader = new ListLoader();
        // getLoadingView already returns the bound view here because the binding was set just
        // above.
        listManager = new ListPresenter(this, getLoadingView(), binding.listView);
        // The loader, data source and empty hint are all configured before the first loadData call
        // ends initViews.
        listManager.bindCallback(loader);
        listManager.setDataSource(applyAdapter);
        listManager.setEmptyHint(R.drawable.business_trip_empty, getString(R.string.apply_list_empty));
        listManager.loadData();
    }

    @Override
    public LoadingView getLoadingView() {
        return binding == null ? null : binding.loadingView;
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(getString(R.string.my_apply_title));
        getTitleBar().addRightViewItem("apply_list", createSubmitTitleView(true, getString(R.string.apply_create)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("申请流程", "点击事件", "我的申请单", "填写申请", null);
                // There are two gates, each with its own toast: the apply feature must be enabled,
                // and then at least one requisition type must exist.
                if (ConfigurationManager.getInstance().isApplyEnabled()) {
                    // Forms are offered only when at least one apply type is set up.
                    if (ConfigurationManager.getInstance().getRequisitionTypes().size() > 0) {
                        showFormTypeDialog(ConfigurationManager.getInstance().getRequisitionTypes());
                    } else {
                        showToast(getString(R.string.not_apply_toast));
                    }
                } else {
                    showToast(getString(R.string.not_open_toast));
                }
            }
        });
    }

    private void showFormTypeDialog(ArrayList<FormTypeModel> formTypes) {
        // The layout is inflated without a parent because PopupDialog hosts it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.form_type_dialog, null);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(getString(R.string.select_apply_type));
        dialogView.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formTypeDialog.dismiss();
            }
        });
        ListView formTypeListView = (ListView) dialogView.findViewById(R.id.form_type_listview);
        // The one FormTypeAdapter is reused, and its items are replaced each time the dialog
        // opens.
        formTypeAdapter.setItems(formTypes);
        formTypeListView.setAdapter(formTypeAdapter);
        formTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApplyListActivity.this, CreateApplyActivity.class);
                // The chosen type travels as a parcelable under "form_type", which
                // CreateApplyActivity reads in onCreate.
                intent.putExtra("form_type", (FormTypeModel) parent.getAdapter().getItem(position));
                startActivityWithTransition(intent, 1);
                // The dialog is dismissed only after the form screen has been started.
                formTypeDialog.dismiss();
            }
        });
        // The dialog spans the screen width less 30dp, with height fitted to its content.
        formTypeDialog = new PopupDialog(this, dialogView,
                ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        formTypeDialog.setCancelable(true);
        formTypeDialog.setGravity(Gravity.CENTER);
        formTypeDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows open nothing.
        Object item = parent.getAdapter().getItem(position);
        // With header or footer rows, the ListView's adapter returns something other than an apply
        // model for those positions, so those taps stop here.
        if (!(item instanceof ApplyListItemModel)) {
            return;
        }
        HashMap<String, String> eventValue = new HashMap<String, String>();
        // The logged position is 1-based and ignores headers: with one header, a tap at position 1
        // logs "1".
        eventValue.put("position", String.valueOf(position + 1 - listManager.getHeaderViewsCount()));
        AnalysisLogger.logEvent("申请流程", "点击事件", "我的申请单", "申请单列表", eventValue);

        Intent intent = new Intent(this, ApplyDetailActivity.class);
        // The tapped model is handed to the detail page as the "apply" extra.
        intent.putExtra("apply", (ApplyListItemModel) item);
        startActivity(intent);
    }

    /**
     * Paged rows of the list; the first page replaces what is shown, later pages are appended.
     */
    class ApplyListAdapter extends BaseListAdapter implements DataSource<List<ApplyListItemModel>> {
        /**
         * Owned by the adapter and changed only through setData.
         */
        private List<ApplyListItemModel> applies = new ArrayList<ApplyListItemModel>();

        @Override
        public void setData(List<ApplyListItemModel> data, boolean refresh) {
            // For example, a refresh with 20 rows leaves 20, and a following non-refresh page of
            // 20 makes 40.
            if (refresh) {
                applies.clear();
            }
            // A null page with refresh set just empties the list; without refresh it changes
            // nothing but still notifies.
            if (data != null) {
                applies.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return applies.size();
        }

        @Override
        public Object getItem(int position) {
            return applies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ApplyListItemView itemView;
            // A recycled view is reused only when it is already a row of this type.
            if (convertView instanceof ApplyListItemView) {
                itemView = (ApplyListItemView) convertView;
            } else {
                itemView = new ApplyListItemView(ApplyListActivity.this);
            }
            itemView.setApplyListItemModel(applies.get(position));
            // The last row drops its divider.
            itemView.listLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return itemView;
        }
    }
}
