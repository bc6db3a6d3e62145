/*
 * Binds the check image and label of one multi-select row to the adapter's ViewHolder fields, and
 * reset clears them. Both ids are required, so a row layout lacking either fails at injection and
 * names the field.
 */
package com.zalmevio.columbus.lego.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoMultiListAdapter$ViewHolder$$ViewInjector<T extends com.zalmevio.columbus.lego.adapter.LegoMultiListAdapter.ViewHolder>
	implements
		ButterKnife.Injector<T> {
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.imageView = finder.<ImageView>castView(
			(View) finder.findRequiredView(source, R.id.item_image, "field 'imageView'"),
			R.id.item_image,
			"field 'imageView'"
		);

		target.itemTxt = finder.<TextView>castView(
			(View) finder.findRequiredView(source, R.id.item_txt, "field 'itemTxt'"),
			R.id.item_txt,
			"field 'itemTxt'"
		);
	}

	public void reset(T target) {
		target.imageView = null;
		target.itemTxt = null;
	}
}
