/*
 * Binds the four views of a profile node layout into a ProfileHolder's fields by id. Binding fails
 * through findRequiredView if an id is missing, or through castView if a view has another type.
 * reset sets all four fields back to null.
 */
package com.zalmevio.columbus.cost.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ProfileHolder$$ViewInjector<T extends ProfileHolder>
		implements
			ButterKnife.Injector<T> {
	/**
	 * ProfileHolder calls inject for each project or cost-center row it inflates, so these fields
	 * point at the most recently bound row.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T holder, Object source) {

		holder.imageView = (ImageView) finder.castView(
				finder.findRequiredView(source,
						R.id.profile_node_img, "field 'imageView'"),
				R.id.profile_node_img, "field 'imageView'");
		holder.titleText = (TextView) finder.castView(
				finder.findRequiredView(source,
						R.id.profile_node_title_text, "field 'titleText'"),
				R.id.profile_node_title_text, "field 'titleText'");
		holder.serialNoText = (TextView) finder.castView(
				finder.findRequiredView(source,
						R.id.profile_node_serial_no_text,
						"field 'serialNoText'"),
				R.id.profile_node_serial_no_text, "field 'serialNoText'");
		holder.imgLayout = (LinearLayout) finder.castView(
				finder.findRequiredView(source,
						R.id.profile_node_img_layout, "field 'imgLayout'"),
				R.id.profile_node_img_layout, "field 'imgLayout'");
	}

	@Override
	public void reset(T holder) {

		holder.imageView = null;
		holder.titleText = null;
		holder.serialNoText = null;
		holder.imgLayout = null;
	}
}
