/*
 * Binds the title, input and percent-mark views of a LegoDigitalView and routes clicks on the
 * content_layout container to its onClick. findRequiredView and castView fail, quoting the field
 * or method name, when a view is missing or has the wrong type.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class LegoDigitalView$$ViewInjector<T extends LegoDigitalView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_edit, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.percent_mark, "field 'percentMark'");
    target.percentMark = finder.castView(view, R.id.percent_mark, "field 'percentMark'");
    view = finder.findRequiredView(source, R.id.content_layout, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays on content_layout.
   */
  @Override public void reset(T target) {
    target.titleTxt = null;
    target.contentText = null;
    target.percentMark = null;
  }
}
