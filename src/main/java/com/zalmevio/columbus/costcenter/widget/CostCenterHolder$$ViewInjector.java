/*
 * Binds the eight view fields of a CostCenterHolder to the views with matching ids inside an
 * inflated node layout, and unbinds them again. ButterKnife.inject in
 * CostCenterHolder.createNodeView finds this class by the holder's class name. It then calls
 * inject with the freshly inflated view as the source.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostCenterHolder$$ViewInjector<T extends CostCenterHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is required: findRequiredView fails if the layout lacks it, and castView converts the
   * found view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_node_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.profile_node_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.profile_node_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.profile_node_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.profile_node_serial_no_text, "field 'serialNoText'");
    target.serialNoText = finder.castView(view, R.id.profile_node_serial_no_text, "field 'serialNoText'");
    view = finder.findRequiredView(source, R.id.cost_center_first_layout, "field 'firstLayout'");
    target.firstLayout = finder.castView(view, R.id.cost_center_first_layout, "field 'firstLayout'");
    view = finder.findRequiredView(source, R.id.remaining_amount, "field 'remainingAmountText'");
    target.remainingAmountText = finder.castView(view, R.id.remaining_amount, "field 'remainingAmountText'");
    view = finder.findRequiredView(source, R.id.linearLayout_go_next, "field 'goNextLinearLayout'");
    target.goNextLinearLayout = finder.castView(view, R.id.linearLayout_go_next, "field 'goNextLinearLayout'");
    view = finder.findRequiredView(source, R.id.cost_center_disable, "field 'disableView'");
    target.disableView = finder.castView(view, R.id.cost_center_disable, "field 'disableView'");
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    // The mask is kept as a plain View, so no cast is needed.
    target.maskView = view;
  }

  /**
   * Nulls the same eight fields, dropping the holder's references to the layout.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.titleText = null;
    target.serialNoText = null;
    target.firstLayout = null;
    target.remainingAmountText = null;
    target.goNextLinearLayout = null;
    target.disableView = null;
    target.maskView = null;
  }
}
