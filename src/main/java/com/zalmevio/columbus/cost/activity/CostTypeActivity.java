/*
 * Shows cost types grouped under subjects and returns the one tapped to the caller. onCreate calls
 * setupViews, which binds the layout and wires the title bar, the retry action and the list click,
 * then asks the CostSubjectPresenter to load. The presenter reports back through showSubjects,
 * which fills the adapter. A tap on a CostTypeModel row sets it as the "cost_type" extra with
 * RESULT_OK and finishes.
 */
package com.zalmevio.columbus.cost.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.adapter.CostTypeListAdapter;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.cost.presenter.CostSubjectPresenter;
import com.zalmevio.columbus.cost.view.SubjectView;
import com.zalmevio.columbus.databinding.ActivityCostTypeBinding;
import com.zalmevio.columbus.widget.view.LoadingView;

import java.util.List;

public class CostTypeActivity extends PresenterActivity<CostSubjectPresenter> implements AdapterView.OnItemClickListener, SubjectView {
	CostTypeListAdapter adapter;
	ActivityCostTypeBinding binding;
	
	private void setupViews() {
		binding=DataBindingUtil.setContentView(this, R.layout.activity_cost_type);
		getTitleBar().setTitle(getString(R.string.cost_type_title));
		getTitleBar().setLeftView(R.layout.title_left_cancel);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithTransition(4);
			}
		});
		
		getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingFailedClick(View v) {
				presenter.loadSubjects();
			}
			
			@Override
			public void OnLoadingEmptyClick(View v) {
			
			}
		});
		
		// The adapter must exist before loadSubjects runs, since showSubjects and isLoadingEnabled
		// use it.
		adapter = new CostTypeListAdapter(this);
		binding.lvCostType.setAdapter(adapter);
		binding.lvCostType.setOnItemClickListener(this);
		
		presenter.loadSubjects();
	}
	
	@Override
	public boolean isLoadingEnabled() {
		// Loading is reported as enabled only while the adapter has no rows.
		return adapter.isEmpty();
	}
	
	@Override
	public void onBackPressed() {
		finishWithTransition(4);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows of any other type are ignored, so only cost type entries can be chosen.
		if (parent.getAdapter().getItem(position) instanceof CostTypeModel) {
			CostTypeModel model = (CostTypeModel) parent.getAdapter().getItem(position);
			Intent data = new Intent();
			data.putExtra("cost_type", model);
			setResult(Activity.RESULT_OK, data);
			finishWithTransition(4);
		}
	}
	
	@Override
	public CostSubjectPresenter createPresenter() {
		// The presenter uses the activity's own API client.
		return new CostSubjectPresenter(getApiClient());
	}
	
	@Override
	public void showSubjects(List<CostTypeSubjectModel> subjects) {
		adapter.setSubjects(subjects);
	}
}
