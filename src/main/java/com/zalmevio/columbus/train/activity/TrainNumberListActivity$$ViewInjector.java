/*
 * Binds the views of TrainNumberListActivity from a source using ButterKnife's Finder: each
 * required view is looked up by resource id, cast to the type of its target field, and stored on
 * the target. Seven bound views and the title-bar back arrow also get a debouncing click listener,
 * and every listener forwards to the target's single onClick. reset clears the stored fields
 * again, so the activity stops holding view references once it is unbound. inject can only find
 * the ids once the layout holding them has been set on the source.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class TrainNumberListActivity$$ViewInjector<T extends com.zalmevio.columbus.train.activity.TrainNumberListActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // Temporary holder for views that need both a field and a click listener, so each one is
        // looked up only once.
        View view;
        // Stored as a plain View with no cast, because the field's declared type is View.
        target.screenRedDot = finder.findRequiredView(source, R.id.screen_red_dot, "field 'screenRedDot'");
        target.titleCount = finder.castView(finder.findRequiredView(source, R.id.count_text, "field 'titleCount'"), R.id.count_text, "field 'titleCount'");
        target.titleStationFrom = finder.castView(finder.findRequiredView(source, R.id.title_station_from, "field 'titleStationFrom'"), R.id.title_station_from, "field 'titleStationFrom'");
        target.titleStationTo = finder.castView(finder.findRequiredView(source, R.id.title_station_to, "field 'titleStationTo'"), R.id.title_station_to, "field 'titleStationTo'");
        target.trainNumberListView = finder.castView(finder.findRequiredView(source, R.id.train_number_listview, "field 'trainNumberListView'"), R.id.train_number_listview, "field 'trainNumberListView'");
        // One lookup serves both the field assignment and the listener below, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.date_back_layout, "field 'dateBackLayout' and method 'onClick'");
        target.dateBackLayout = finder.castView(view, R.id.date_back_layout, "field 'dateBackLayout'");
        // ButterKnife's debouncing listener guards against rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Every clickable view routes to the same onClick, which tells the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.date_forward_layout, "field 'dateForwardLayout' and method 'onClick'");
        target.dateForwardLayout = finder.castView(view, R.id.date_forward_layout, "field 'dateForwardLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.date_select_layout, "field 'dateSelectLayout' and method 'onClick'");
        target.dateSelectLayout = finder.castView(view, R.id.date_select_layout, "field 'dateSelectLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.condition_start_click, "field 'conditionStartClick' and method 'onClick'");
        target.conditionStartClick = finder.castView(view, R.id.condition_start_click, "field 'conditionStartClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The text and icon of the start-time button are bound without listeners; only the
        // enclosing layout is clickable.
        target.conditionStartText = finder.castView(finder.findRequiredView(source, R.id.condition_start_text, "field 'conditionStartText'"), R.id.condition_start_text, "field 'conditionStartText'");
        target.conditionStartIcon = finder.findRequiredView(source, R.id.condition_start_icon, "field 'conditionStartIcon'");
        view = finder.findRequiredView(source, R.id.condition_arrive_click, "field 'conditionArriveClick' and method 'onClick'");
        target.conditionArriveClick = finder.castView(view, R.id.condition_arrive_click, "field 'conditionArriveClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.conditionArriveText = finder.castView(finder.findRequiredView(source, R.id.condition_arrive_text, "field 'conditionArriveText'"), R.id.condition_arrive_text, "field 'conditionArriveText'");
        target.conditionArriveIcon = finder.findRequiredView(source, R.id.condition_arrive_icon, "field 'conditionArriveIcon'");
        view = finder.findRequiredView(source, R.id.condition_taking_click, "field 'conditionTakingClick' and method 'onClick'");
        target.conditionTakingClick = finder.castView(view, R.id.condition_taking_click, "field 'conditionTakingClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.conditionTakingText = finder.castView(finder.findRequiredView(source, R.id.condition_taking_text, "field 'conditionTakingText'"), R.id.condition_taking_text, "field 'conditionTakingText'");
        // The filter area is clickable; the red dot bound earlier is only shown or hidden by the
        // activity.
        view = finder.findRequiredView(source, R.id.screen_click, "field 'screenClick' and method 'onClick'");
        target.screenClick = finder.castView(view, R.id.screen_click, "field 'screenClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.dateText = finder.castView(finder.findRequiredView(source, R.id.date_text, "field 'dateText'"), R.id.date_text, "field 'dateText'");
        target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
        // The back arrow gets a listener but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.title_bar_left_arrow, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.screenRedDot = null;
        target.titleCount = null;
        target.titleStationFrom = null;
        target.titleStationTo = null;
        target.trainNumberListView = null;
        target.dateBackLayout = null;
        target.dateForwardLayout = null;
        target.dateSelectLayout = null;
        target.conditionStartClick = null;
        target.conditionStartText = null;
        target.conditionStartIcon = null;
        target.conditionArriveClick = null;
        target.conditionArriveText = null;
        target.conditionArriveIcon = null;
        target.conditionTakingClick = null;
        target.conditionTakingText = null;
        target.screenClick = null;
        target.dateText = null;
        target.loadingView = null;
    }
}
