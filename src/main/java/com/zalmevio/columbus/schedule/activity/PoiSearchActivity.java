/*
 * Search screen for places near a given place; its result returns to the screen that started it.
 * onCreate passes the optional "poi_model" extra, possibly null, to PoiSearchPresenter.selectPoi.
 * The presenter calls back showPoi to build the list and text watcher, and showPoiItem to load
 * places around a location. Each edit sends the trimmed keyword to the presenter, and a tapped row
 * goes to updatePoi. showCandidate returns the chosen place under "poiInfo" with RESULT_OK.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.PoiSearchActivityBinding;
import com.zalmevio.columbus.list.PoiListLoader;
import com.zalmevio.columbus.schedule.adapter.PoiListAdapter;
import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.presenter.PoiSearchPresenter;
import com.zalmevio.columbus.schedule.view.PoiSelectView;
import com.zalmevio.mvp.Presenter;

/**
 * 搜索页
 */
public class PoiSearchActivity extends PresenterActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PoiSelectView {
    PoiSearchActivityBinding binding;
    PoiListLoader geocoder;
    ListPresenter listController;
    PoiListAdapter poiAdapter;
    /**
     * Stays null until the search text first changes; showPoiItem sends whatever value it holds at
     * that moment.
     */
    String keyword;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poi_cearch_cancel:
                // Cancel ends the screen without setting a result, so the caller's RESULT_OK check
                // does not pass.
                finishWithTransition(3);
                hideKeyboard(binding.searchEdit);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.poi_search_activity);
        binding.setCallback(this);
        Bundle bundle = getIntent().getExtras();
        PoiModel poiInfo = null;
        // Unlike the location screen, a missing extras bundle is allowed here and sends null to
        // the presenter.
        if (bundle != null) {
            poiInfo = bundle.getParcelable("poi_model");
        }
        ((PoiSearchPresenter) presenter).selectPoi(poiInfo);
    }

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) instanceof PoiModel) {
            PoiModel model = (PoiModel) parent.getAdapter().getItem(position);
            ((PoiSearchPresenter) presenter).updatePoi(model);
        }
    }

    @Override
    public void showPoi(PoiModel model) {
        // Sets up the list controller, adapter and loader, and the text watcher. showPoiItem,
        // which uses them, must run after this.
        listController = new ListPresenter(this, binding.loadingView, binding.searchList);
        poiAdapter = new PoiListAdapter(this);
        listController.setDataSource(poiAdapter);
        geocoder = new PoiListLoader(getApiClient());
        listController.bindCallback(geocoder);
        listController.setEmptyHint(R.drawable.icon_noresult, getString(R.string.search_result_empty));
        listController.setShowNetworkStatus(false);
        binding.searchList.setOnItemClickListener(this);
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change reads the whole field, trimmed, and stores it before the presenter
                // sees it.
                keyword = binding.searchEdit.getText().toString().trim();
                ((PoiSearchPresenter) presenter).onSearchChanged(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void showPoiItem(PoiModel model) {
        // Loads places around the given coordinates, filtered by the last typed keyword.
        geocoder.setLocation(model.location.latitude, model.location.longitude, keyword);
        listController.loadData();
    }

    @Override
    public void setLoading(boolean load) {
        if (load) {
            // load true shows the empty-page layout; false hides it.
            binding.emptyPageLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyPageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCandidate(PoiModel poi) {
        hideKeyboard(binding.searchEdit);
        Intent intent = new Intent();
        // The "poiInfo" key and RESULT_OK are exactly what LocationTrimActivity.onActivityResult
        // reads.
        intent.putExtra("poiInfo", poi);
        setResult(RESULT_OK, intent);
        finishWithTransition(3);
    }

    @Override
    public Presenter createPresenter() {
        // The "(PoiSearchPresenter) presenter" casts in this class depend on this returning that
        // type.
        return createSearchPresenter();
    }

    public PoiSearchPresenter createSearchPresenter() {
        return new PoiSearchPresenter();
    }
}
