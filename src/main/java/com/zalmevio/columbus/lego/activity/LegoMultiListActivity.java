/*
 * Shows a selectable list loaded by an adapter from a request model, with a bar showing how many
 * items are selected out of a maximum. Items the caller already selected are handed to the adapter
 * before each load. The adapter reports count changes and load outcomes back through listener
 * interfaces, and the confirm button returns the adapter's selection as the result.
 */
package com.zalmevio.columbus.lego.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.callback.ViewCallback;
import com.zalmevio.columbus.lego.adapter.LegoMultiListAdapter;
import com.zalmevio.columbus.lego.model.LegoMultiSelectValueModel;
import com.zalmevio.columbus.lego.model.LegoRequestModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;

public class LegoMultiListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewCallback, LegoMultiListAdapter.OnCountChangeListener {

    @InjectView(R.id.list_view)
    ListView listView;

    @InjectView(R.id.loading_view)
    LoadingView loading;

    @InjectView(R.id.multi_count)
    TextView multiCount;

    @InjectView(R.id.multi_btn)
    Button multiBtn;

    @InjectView(R.id.multi_layout)
    LinearLayout multiLayout;// 有关已选择多产品的布局

    /**
     * Selection passed in by the caller; it is handed to the adapter again on every reload.
     */
    ArrayList<LegoMultiSelectValueModel> selectedProducts;

    LegoMultiListAdapter adapter;

    LegoRequestModel requestModel;

    int maximum = 0; //最多选择几种产品

    /**
     * Updates the count label and makes the confirm button clickable only when at least one item
     * is selected; e.g. 2 of a maximum of 5 fills the label with 2 and 5 and activates the button.
     */
    @Override
    public void onSelectedCountChanged(int count) {
        multiCount.setText(getString(R.string.lego_multi_select_count, count, maximum));
        if (count > 0) {
            multiBtn.setBackgroundResource(R.drawable.orange_button_background);
            multiBtn.setTextColor(getResources().getColor(R.color.white));
            multiBtn.setClickable(true);
        } else {
            multiBtn.setBackgroundResource(R.drawable.btn_disabled);
            multiBtn.setTextColor(getResources().getColor(R.color.uncalssed_cost_uncheched));
            multiBtn.setClickable(false);
        }
    }


    @Override
    public void showError(int stamp, String title, String msg) {
        loading.showEmpty(stamp, title, msg);
        multiLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the failed state with the response's error and hides the selection bar.
     */
    @Override
    public void showResult(BaseResponse response) {
        loading.showFailed(response.getError(), null);
        multiLayout.setVisibility(View.GONE);
    }

    /**
     * On a successful load, hides the loading view and shows the selection bar.
     */
    @Override
    public void showResultWithCode(BaseResponse response, int code) {
        loading.dismiss();
        multiLayout.setVisibility(View.VISIBLE);
    }

    public void initToolbar() {
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);
        View titleCancelView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        getTitleBar().setLeftView(titleCancelView);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on start and on retry; the caller's items are handed to the adapter each time before
     * data loads.
     */
    public void reloadProducts() {
        //如果有已选的产品，需要告诉adapter
        adapter.resetSelection();
        adapter.addCheckedItems(selectedProducts);
        adapter.loadData();
    }

    /**
     * Runs the close transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithTransition(4);
    }

    /**
     * Returns the adapter's selected items under the same key the caller's selection was read
     * from.
     */
    @OnClick(R.id.multi_btn)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("product_list", adapter.getSelectedItems());
        setResult(RESULT_OK, intent);
        finishWithTransition(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_list_activity);
        ButterKnife.inject(this);
        initToolbar();
        loading.showLoading();
        // A retry after failure reloads and then dismisses the loading view straight away.
        loading.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {

            }

            @Override
            public void OnLoadingFailedClick(View v) {
                reloadProducts();
                loading.dismiss();
            }
        });
        // Extras are read before the adapter is created because it takes the request model, and
        // both listeners are attached before the first reload at the end.
        selectedProducts = getIntent().getParcelableArrayListExtra("product_list");
        requestModel = getIntent().getParcelableExtra("request");
        maximum = getIntent().getIntExtra("maximum", 0);
        adapter = new LegoMultiListAdapter(this, requestModel);
        adapter.setCountListener((LegoMultiListAdapter.OnCountChangeListener) this);
        adapter.setStatusListener((ViewCallback) this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        reloadProducts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only item models toggle; other entries the adapter returns are ignored.
        if (parent.getAdapter().getItem(position) instanceof LegoMultiSelectValueModel) {
            LegoMultiSelectValueModel item = (LegoMultiSelectValueModel) parent.getAdapter().getItem(position);
            if (adapter.isChecked(item)) {
                adapter.setChecked(item, false);
            } else {
                // Checking is allowed only while the selected count differs from maximum; e.g. a
                // maximum of 3 with 3 selected ignores the click, while unchecking is always
                // allowed.
                if (maximum != adapter.getSelectedItems().size()) {
                    adapter.setChecked(item, true);
                }
            }
        }
    }
}
