/*
 * Binds the views of LegoCityView's layout to its fields and connects its two city rows to its
 * click handler. inject looks up each id in the source, checks its type with castView and stores
 * it on the target. The start and end rows also get a debounced listener that forwards to
 * target.onClick. reset nulls the same eight fields, so the target stops holding the views.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class LegoCityView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoCityView>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// source, so each of these ids must exist in the layout.
		view = finder.findRequiredView(source, R.id.start_city_txt,
				"field 'startCityTxt'");
		target.startCityTxt = finder.castView(view, R.id.start_city_txt,
				"field 'startCityTxt'");
		view = finder.findRequiredView(source, R.id.end_city_txt,
				"field 'endCityTxt'");
		target.endCityTxt = finder.castView(view, R.id.end_city_txt,
				"field 'endCityTxt'");
		view = finder.findRequiredView(source, R.id.start_city_title,
				"field 'startCityTitle'");
		target.startCityTitle = finder.castView(view, R.id.start_city_title,
				"field 'startCityTitle'");
		view = finder.findRequiredView(source, R.id.end_city_title,
				"field 'endCityTitle'");
		target.endCityTitle = finder.castView(view, R.id.end_city_title,
				"field 'endCityTitle'");
		view = finder.findRequiredView(source, R.id.city_line, "field 'cityLine'");
		// The field is declared as a plain View, so it is stored without a cast.
		target.cityLine = view;
		view = finder.findRequiredView(source, R.id.city_img, "field 'cityImg'");
		target.cityImg = finder.castView(view, R.id.city_img, "field 'cityImg'");
		view = finder.findRequiredView(source, R.id.start_city_layout,
				"field 'startCityLayout' and method 'onClick'");
		target.startCityLayout = finder.castView(view, R.id.start_city_layout,
				"field 'startCityLayout'");
		// DebouncingOnClickListener drops rapid repeat taps, so one tap opens the selector once.
		// Both rows share the same handler, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.end_city_layout,
				"field 'endCityLayout' and method 'onClick'");
		target.endCityLayout = finder.castView(view, R.id.end_city_layout,
				"field 'endCityLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		target.startCityTxt = null;
		target.endCityTxt = null;
		target.startCityTitle = null;
		target.endCityTitle = null;
		target.cityLine = null;
		target.cityImg = null;
		target.startCityLayout = null;
		target.endCityLayout = null;
	}
}
