/*
 * Connects CreatePassengerActivity's fields to the views of its layout by id and routes three
 * buttons to its onClick. inject finds each view, casts it to the field's type and assigns it, and
 * reset sets those fields back to null.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.ClearEditText;

public class CreatePassengerActivity$$ViewInjector<T extends CreatePassengerActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // 建立类中的view 与布局 view的联系
        target.passengerNameEt = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.create_passenger_name, "field 'passengerNameEt'"), R.id.create_passenger_name, "field 'passengerNameEt'");
        target.passengerIdNoTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.create_passenger_id_no_tv, "field 'passengerIdNoTv'"), R.id.create_passenger_id_no_tv, "field 'passengerIdNoTv'");
        target.passengerIdNoEt = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.create_passenger_id_no, "field 'passengerIdNoEt'"), R.id.create_passenger_id_no, "field 'passengerIdNoEt'");
        View view;
        view = (View)finder.findRequiredView(source, R.id.create_passenger_add_button, "field 'addBtn' and method 'onClick'");
        target.addBtn = (Button)finder.castView(view, R.id.create_passenger_add_button, "field 'addBtn'");
        // DebouncingOnClickListener ignores clicks that follow too soon after one it is still
        // handling, so a quick double tap does not send the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View)finder.findRequiredView(source, R.id.delete_passenger_btn, "field 'deleteBtn' and method 'onClick'");
        target.deleteBtn = (Button)finder.castView(view, R.id.delete_passenger_btn, "field 'deleteBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        ((View)finder.findRequiredView(source, R.id.create_passenger_paperwork, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The credential type row has no field, only a click route into onClick.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.passengerNameEt = null;
        target.passengerIdNoTv = null;
        target.passengerIdNoEt = null;
        target.addBtn = null;
        target.deleteBtn = null;
    }
}
