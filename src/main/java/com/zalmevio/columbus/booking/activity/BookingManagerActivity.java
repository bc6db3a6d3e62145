/*
 * Shows the configured list of booking entries and opens the URL of whichever entry is tapped.
 */
package com.zalmevio.columbus.booking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.booking.adapter.BookingManagerAdapter;
import com.zalmevio.columbus.booking.model.BookingManagerModel;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.widget.MeasuredListView;

public class BookingManagerActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    @InjectView(R.id.booking_manager_listview)
    MeasuredListView bookingManagerListview;

    BookingManagerAdapter adapter;

    /**
     * 初始化视图
     */
    private void initView() {
        // The layout must be set before ButterKnife.inject, which looks up the list view in it.
        setContentView(R.layout.booking_manager_listview_activity);
        ButterKnife.inject(this);

        getTitleBar().setTitle((CharSequence) getString(R.string.booking_management));
        // The entries come from the configuration manager's order list, which is read once when
        // the screen is built.
        adapter = new BookingManagerAdapter(BookingManagerActivity.this,
                ConfigurationManager.getInstance().getOrderList());
        bookingManagerListview.setAdapter(adapter);
        bookingManagerListview.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // Takes the item from the parent's adapter, so the position needs no header adjustment;
        // each item must be a BookingManagerModel, or the cast fails.
        BookingManagerModel bmmodel = (BookingManagerModel) parent.getAdapter()
                .getItem(which);
        openUrl(bmmodel.url);
    }

}
