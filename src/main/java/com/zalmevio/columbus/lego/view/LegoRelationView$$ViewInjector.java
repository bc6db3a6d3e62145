package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

/**
 * @generated
 */
public class LegoRelationView$$ViewInjector<T extends LegoRelationView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.lego_relation_title_txt, "field 'titleTxt'"), R.id.lego_relation_title_txt, "field 'titleTxt'");
        target.contentTxt = finder.castView((View) finder.findRequiredView(source, R.id.lego_relation_content_txt, "field 'contentTxt'"), R.id.lego_relation_content_txt, "field 'contentTxt'");
        ((View) finder.findRequiredView(source, R.id.lego_relation_layout, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.titleTxt = null;
        target.contentTxt = null;
    }
}
