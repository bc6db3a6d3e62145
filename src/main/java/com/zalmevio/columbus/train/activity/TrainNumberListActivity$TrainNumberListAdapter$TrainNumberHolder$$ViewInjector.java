/*
 * Binds the twelve views of one train row into the fields of a TrainNumberHolder. Each view is
 * found by id inside the row's view, cast to the field's type, and stored. reset sets the same
 * fields back to null. The holder's constructor runs inject with the inflated row as source, so
 * lookups only search that row.
 */
package com.zalmevio.columbus.train.activity;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class TrainNumberListActivity$TrainNumberListAdapter$TrainNumberHolder$$ViewInjector<T extends com.zalmevio.columbus.train.activity.TrainNumberListActivity.TrainNumberListAdapter.TrainNumberHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.startTime = finder.castView(finder.findRequiredView(source, R.id.start_time_text, "field 'startTime'"), R.id.start_time_text, "field 'startTime'");
        target.startStation = finder.castView(finder.findRequiredView(source, R.id.start_station_text, "field 'startStation'"), R.id.start_station_text, "field 'startStation'");
        target.takingTimeText = finder.castView(finder.findRequiredView(source, R.id.taking_time_text, "field 'takingTimeText'"), R.id.taking_time_text, "field 'takingTimeText'");
        target.trainNumberText = finder.castView(finder.findRequiredView(source, R.id.train_number_text, "field 'trainNumberText'"), R.id.train_number_text, "field 'trainNumberText'");
        target.arriveTime = finder.castView(finder.findRequiredView(source, R.id.arrive_time_text, "field 'arriveTime'"), R.id.arrive_time_text, "field 'arriveTime'");
        target.arriveStation = finder.castView(finder.findRequiredView(source, R.id.arrive_station_text, "field 'arriveStation'"), R.id.arrive_station_text, "field 'arriveStation'");
        target.priceText = finder.castView(finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
        target.seatTypeText = finder.castView(finder.findRequiredView(source, R.id.ticket_type_text, "field 'seatTypeText'"), R.id.ticket_type_text, "field 'seatTypeText'");
        target.leftTicketsText = finder.castView(finder.findRequiredView(source, R.id.left_tickets_text, "field 'leftTicketsText'"), R.id.left_tickets_text, "field 'leftTicketsText'");
        target.trainIcon = finder.castView(finder.findRequiredView(source, R.id.train_taking_icon, "field 'trainIcon'"), R.id.train_taking_icon, "field 'trainIcon'");
        // The two divider views stay plain Views without a cast, because the adapter only changes
        // their background or visibility.
        target.trainDivider = finder.findRequiredView(source, R.id.train_divider, "field 'trainDivider'");
        target.deviderLine = finder.findRequiredView(source, R.id.divider_line, "field 'deviderLine'");
    }

    @Override
    public void reset(T target) {
        target.startTime = null;
        target.startStation = null;
        target.takingTimeText = null;
        target.trainNumberText = null;
        target.arriveTime = null;
        target.arriveStation = null;
        target.priceText = null;
        target.seatTypeText = null;
        target.leftTicketsText = null;
        target.trainIcon = null;
        target.trainDivider = null;
        target.deviderLine = null;
    }
}
