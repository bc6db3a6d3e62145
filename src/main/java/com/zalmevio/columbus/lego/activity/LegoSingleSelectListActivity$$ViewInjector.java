/*
 * Binds five views of the single-select screen, looked up by id in the given source, to the
 * activity's fields, and clears them again. Each lookup goes through findRequiredView, so a
 * missing id fails at once with the quoted field name instead of leaving the field null. castView
 * then casts the view to the field's type. reset sets every bound field back to null so the target
 * stops referring to those views.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class LegoSingleSelectListActivity$$ViewInjector<T extends com.zalmevio.columbus.lego.activity.LegoSingleSelectListActivity>
	implements
		ButterKnife.Injector<T> {
	/**
	 * The source must already hold the inflated layout with these ids, so this runs after the
	 * content view is set.
	 */
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.searchEdit = finder.<EditText>castView(
			(View) finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEdit'"),
			R.id.search_edit_text,
			"field 'searchEdit'"
		);

		target.hintLayout = finder.<LinearLayout>castView(
			(View) finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'"),
			R.id.hint_layout,
			"field 'hintLayout'"
		);

		target.hintText = finder.<TextView>castView(
			(View) finder.findRequiredView(source, R.id.hint_text, "field 'hintText'"),
			R.id.hint_text,
			"field 'hintText'"
		);

		target.loadingView = finder.<LoadingView>castView(
			(View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"),
			R.id.loading_view,
			"field 'loadingView'"
		);

		target.containerView = finder.<ViewGroup>castView(
			(View) finder.findRequiredView(source, R.id.container, "field 'containerView'"),
			R.id.container,
			"field 'containerView'"
		);
	}

	public void reset(T target) {
		target.searchEdit = null;
		target.hintLayout = null;
		target.hintText = null;
		target.loadingView = null;
		target.containerView = null;
	}
}
