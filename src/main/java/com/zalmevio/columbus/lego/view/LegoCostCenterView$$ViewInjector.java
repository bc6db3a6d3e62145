/*
 * Binds the five views of LegoCostCenterView's layout to its fields and routes taps on the
 * cost-center row to its onClick. Each id is looked up with findRequiredView, which fails with the
 * quoted description when the id is absent. castView then checks its type before it is stored.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class LegoCostCenterView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoCostCenterView>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_cost_center_title,
				"field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.tv_cost_center_title,
				"field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.cost_center_name,
				"field 'costCenterNameTxt'");
		target.costCenterNameTxt = finder.castView(view, R.id.cost_center_name,
				"field 'costCenterNameTxt'");
		view = finder.findRequiredView(source, R.id.cost_center_serial,
				"field 'costCenterSerialTxt'");
		target.costCenterSerialTxt = finder.castView(view, R.id.cost_center_serial,
				"field 'costCenterSerialTxt'");
		view = finder.findRequiredView(source, R.id.cost_center_modify,
				"field 'modifyTxt'");
		target.modifyTxt = finder.castView(view, R.id.cost_center_modify,
				"field 'modifyTxt'");
		view = finder.findRequiredView(source, R.id.arrow,
				"field 'arrowView'");
		target.arrowView = finder.castView(view, R.id.arrow, "field 'arrowView'");
		// The row has only a method binding, not a field, so reset has nothing to clear for it.
		// The debounced listener drops rapid repeat taps.
		view = finder.findRequiredView(source, R.id.cost_center_layout,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * reset clears exactly the fields that inject set, so the target stops holding the views.
	 */
	@Override
	public void reset(T target) {
		target.titleTxt = null;
		target.costCenterNameTxt = null;
		target.costCenterSerialTxt = null;
		target.modifyTxt = null;
		target.arrowView = null;
	}
}
