/*
 * Binds the three TextView fields of the colleague row holder to views looked up by id in the
 * given source, and clears them again on reset.
 */
package com.zalmevio.columbus.cost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class AddColleagueAdapter$ViewHolder$$ViewInjector<T extends AddColleagueAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is looked up as required, so a layout lacking one of these ids fails here, and
        // the quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.colleague_name, "field 'colleagueName'");
        target.colleagueName = finder.castView(view, R.id.colleague_name, "field 'colleagueName'");
        view = finder.findRequiredView(source, R.id.colleague_email, "field 'colleagueEmail'");
        target.colleagueEmail = finder.castView(view, R.id.colleague_email, "field 'colleagueEmail'");
        view = finder.findRequiredView(source, R.id.colleague_img, "field 'colleagueImg'");
        target.colleagueImg = finder.castView(view, R.id.colleague_img, "field 'colleagueImg'");
    }

    @Override
    public void reset(T target) {
        // reset sets the same three fields back to null so the holder stops referring to the row's
        // views.
        target.colleagueName = null;
        target.colleagueEmail = null;
        target.colleagueImg = null;
    }
}
