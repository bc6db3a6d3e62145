/*
 * Binds the four ChooseCounterSignActivity.ViewHolder fields to views in a list row for
 * ButterKnife. inject looks up each id in source through findRequiredView, which reports the
 * quoted field description when a view is missing, and casts the three text views to TextView.
 * reset nulls the same four fields.
 */
package com.zalmevio.columbus.approval.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ChooseCounterSignActivity$ViewHolder$$ViewInjector<T extends ChooseCounterSignActivity.ViewHolder>
  implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.colleagueName = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.superior_name, "field 'colleagueName'"),
      R.id.superior_name, "field 'colleagueName'");
    target.colleagueEmail = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.superior_email, "field 'colleagueEmail'"),
      R.id.superior_email, "field 'colleagueEmail'");
    target.superiorTxt = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.superior_txt, "field 'superiorTxt'"), R.id.superior_txt,
      "field 'superiorTxt'");
    // The divider is stored as a plain View, so it needs no cast.
    target.addSuperiorLine = (View) finder.findRequiredView(source, R.id.add_superior_line,
      "field 'addSuperiorLine'");
  }

  @Override
  public void reset(T target) {
    target.colleagueName = null;
    target.colleagueEmail = null;
    target.superiorTxt = null;
    target.addSuperiorLine = null;
  }
}
