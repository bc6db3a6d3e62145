/*
 * Shows one cost center, lets the user pick it in CostOwnershipActivity and announces each pick on
 * the EventBus. A tap on the row starts the activity with request code 9000. onActivityResult then
 * reads the chosen CostCenterModel from the tree_node_model extra, stores it with setCostCenter
 * and posts a CostCenterSelectedEvent. setCostCenter always calls refresh, so every change of
 * costCenter, whether from the constructor, a result or restoreState, redraws the row.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.activity.CostOwnershipActivity;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.lego.event.CostCenterSelectedEvent;
import com.zalmevio.columbus.lego.model.LegoCostCenterModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.util.TextEllipsizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LegoCostCenterView extends LegoBaseView<LegoCostCenterModel>
		implements View.OnClickListener {

	@InjectView(R.id.tv_cost_center_title)
	TextView titleTxt;
	@InjectView(R.id.cost_center_name)
	TextView costCenterNameTxt;
	@InjectView(R.id.cost_center_serial)
	TextView costCenterSerialTxt;
	@InjectView(R.id.cost_center_modify)
	TextView modifyTxt;
	@InjectView(R.id.arrow)
	ImageView arrowView;

	private CostCenterModel costCenter;

	public LegoCostCenterView(Context c, LegoCostCenterModel m) {
		super(c, m);
		setCostCenter(m.value);
	}

	/**
	 * Posts the current costCenter on the default EventBus. It is called only after a successful
	 * pick, not on construction or restore.
	 */
	private void postCostCenterSelected() {
		CostCenterSelectedEvent event = new CostCenterSelectedEvent();
		event.costCenter = costCenter;
		EventBus.getDefault().post(
				event);
	}

	@Override
	public View createView(LegoCostCenterModel m) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.lego_cost_center_view, null);
		ButterKnife.inject(this, v);
		titleTxt.setText(m.title);
		costCenterNameTxt.setHint(m.hint);
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (awaitingResult) {
			// awaitingResult is cleared after any result while it is set, so a cancelled pick also
			// ends the wait.
			if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
				setCostCenter((CostCenterModel) data
						.getParcelableExtra("tree_node_model"));
				postCostCenterSelected();
			}
			awaitingResult = false;
		}
	}

	@Override
	public void saveState(Bundle savedInstanceState) {
		super.saveState(savedInstanceState);
		savedInstanceState.putParcelable(getKey(), costCenter);
	}

	/**
	 * refresh dereferences the injected views, so this must not run before createView has bound
	 * them.
	 */
	public void setCostCenter(CostCenterModel costCenter) {
		this.costCenter = costCenter;
		refresh();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// A Bundle without this key yields null, which clears the cost center instead of keeping
		// the old one.
		setCostCenter((CostCenterModel) savedInstanceState
				.getParcelable(getKey()));
	}

	@Override
	public boolean isValid() {
		if (isRequired() && costCenter == null) {
			showToast(context.getString(R.string.lego_no_select_toast, getLabel()));
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> mPairs = new HashMap<String, String>();
		// With no cost center, the key is left out of the map entirely.
		if (costCenter != null) {
			mPairs.put(getKey(), JsonUtils.toJson(costCenter));
		}
		return mPairs;
	}

	@Override
	public void refresh() {
		super.refresh		();
		// The whole row is disabled when not editable. Example: editable with no cost center gives
		// an arrow, empty name text so the hint shows, and hidden serial and modify labels.
		// Read-only with a cost center gives no arrow, its title and serial, and no modify label.
		getContentView().setEnabled(isEditable());
		arrowView.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
		costCenterNameTxt.setText(isEditable() ? ""
				: context.getString(R.string.no_text));
		costCenterSerialTxt.setVisibility(View.GONE);
		modifyTxt.setVisibility(View.GONE);
		if (costCenter != null) {
			costCenterNameTxt.setText(costCenter.title);
			costCenterSerialTxt.setText(costCenter.serialNo);
			costCenterSerialTxt.setVisibility(View.VISIBLE);
			TextEllipsizeUtils.ellipsizeText(costCenterSerialTxt);
			if (isEditable()) {
				modifyTxt.setVisibility(View.VISIBLE);
			}
		}

	}

	@OnClick(R.id.cost_center_layout)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cost_center_layout:
			Intent intent = new Intent(context, CostOwnershipActivity.class);
			intent.putExtra("title", getLabel());
			startForResultWithCode(intent, 9000, 1);
			break;
		}
	}
}
