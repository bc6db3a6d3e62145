/*
 * Binds the arrow image, title text and arrow container of one tree row to the view holder's
 * fields, and reset clears them again. Each id is required, so a row layout lacking any of them
 * fails with the named field rather than leaving it null.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoSingleSelectListActivity$TreeNodeViewHolder$$ViewInjector<T extends com.zalmevio.columbus.lego.activity.LegoSingleSelectListActivity.TreeNodeViewHolder>
	implements
		ButterKnife.Injector<T> {
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.marker = finder.<ImageView>castView(
			(View) finder.findRequiredView(source, R.id.option_node_img, "field 'marker'"),
			R.id.option_node_img,
			"field 'marker'"
		);

		target.titleView = finder.<TextView>castView(
			(View) finder.findRequiredView(source, R.id.option_node_title_text, "field 'titleView'"),
			R.id.option_node_title_text,
			"field 'titleView'"
		);

		target.markerLayout = finder.<LinearLayout>castView(
			(View) finder.findRequiredView(source, R.id.option_node_img_layout, "field 'markerLayout'"),
			R.id.option_node_img_layout,
			"field 'markerLayout'"
		);
	}

	public void reset(T target) {
		target.marker = null;
		target.titleView = null;
		target.markerLayout = null;
	}
}
