/*
 * Lets the user pick one apply through a ListPresenter. A RelationListLoader built from the page
 * type and related type supplies the rows, and the inner adapter receives them as the presenter's
 * DataSource. A tap is checked against the apply's status. A selectable apply is returned as the
 * result, and any other shows a toast. Cancel and back close the screen without a result.
 */
package com.zalmevio.columbus.apply.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.widget.SelectRelationItemView;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.databinding.ListviewActivityBinding;
import com.zalmevio.columbus.list.RelationListLoader;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one apply to relate to: with "page_type" 2 the applies of "related_type" that a form's
 * relation field may point at, with page_type 1 the applies a train booking may charge to. The
 * chosen apply goes back under "relation".
 */
public class RelationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListviewActivityBinding binding;
    RelationAdapter relationAdapter;
    RelationListLoader loader;
    ListPresenter listManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page_type defaults to 2 when the extra is missing; related_type may be null.
        int pageType = getIntent().getIntExtra("page_type", 2);
        String relatedType = getIntent().getStringExtra("related_type");
        setupTitleBar();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_listview);
        relationAdapter = new RelationAdapter();
        binding.listView.setOnItemClickListener(this);
        // Both values go to the loader unchanged; this screen does no filtering of its own.
        loader = new RelationListLoader(pageType, relatedType);
        listManager = new ListPresenter(this, getLoadingView(), binding.listView);
        listManager.bindCallback(loader);
        listManager.setDataSource(relationAdapter);
        listManager.setEmptyHint(R.drawable.business_trip_empty, getString(R.string.relation_list_empty));
        listManager.loadData();
        AnalysisLogger.logEvent("申请流程", "页面展示", "选择关联申请单", "", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the requests are cancelled here; this screen registers no receiver.
        listManager.cancelRequests();
    }

    @Override
    public LoadingView getLoadingView() {
        return binding == null ? null : binding.loadingView;
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(getString(R.string.select_relation_title));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED.
                finishWithTransition(4);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    /**
     * Only an approved apply (status 1) can be related; the row marks the others as not
     * selectable.
     */
    private boolean isSelectable(ApplyListItemModel model) {
        // For example, status 2 returns false and shows a toast, status 1 returns true, and any
        // value not listed also returns true.
        switch (model.status) {
            case 2:
            case 3:
            case 4:
            case 6:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows are not applies.
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof ApplyListItemModel)) {
            return;
        }
        ApplyListItemModel model = (ApplyListItemModel) item;
        // An unselectable apply leaves the screen open so that another can be picked.
        if (!isSelectable(model)) {
            showToast(getString(R.string.relation_not_selectable));
            return;
        }
        Intent intent = new Intent();
        // The chosen model goes back under "relation" with RESULT_OK.
        intent.putExtra("relation", model);
        setResult(RESULT_OK, intent);
        finishWithTransition(4);
    }

    /**
     * Paged rows of the list; the first page replaces what is shown, later pages are appended.
     */
    class RelationAdapter extends BaseListAdapter implements DataSource<List<ApplyListItemModel>> {
        private List<ApplyListItemModel> applies = new ArrayList<ApplyListItemModel>();

        @Override
        public void setData(List<ApplyListItemModel> data, boolean refresh) {
            // A refresh clears the rows first; otherwise the page is appended.
            if (refresh) {
                applies.clear();
            }
            // A null page adds nothing, but the list is still redrawn.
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
            SelectRelationItemView itemView;
            if (convertView instanceof SelectRelationItemView) {
                itemView = (SelectRelationItemView) convertView;
            } else {
                itemView = new SelectRelationItemView(RelationListActivity.this);
            }
            // The row gets its apply model, and the last row drops its divider.
            itemView.setLegoRelationModel(applies.get(position));
            // The last row drops its divider.
            itemView.itemListLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return itemView;
        }
    }
}
