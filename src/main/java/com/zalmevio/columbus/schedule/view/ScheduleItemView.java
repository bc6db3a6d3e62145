/*
 * Compound row that inflates its own layout, binds its child views through ButterKnife and fills
 * them from one ScheduleModel in setItemValue. The item type chooses the title, address, icon and
 * an action label. A click on the row logs an analytics event that includes the label, then asks
 * the hosting activity to open the item's urlSchema.
 */
package com.zalmevio.columbus.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * 日程管理日程实例View
 */
public class ScheduleItemView extends LinearLayout {

    @InjectView(R.id.schedule_lien_top_view)
    public View lienTopView;
    @InjectView(R.id.schedule_lien_bottom_view)
    public View lienBottomView;
    @InjectView(R.id.schedule_title_text)
    public TextView titleText;
    @InjectView(R.id.schedule_address_text)
    public TextView addressText;
    @InjectView(R.id.schedule_desc_text)
    public TextView descText;
    @InjectView(R.id.schedule_img)
    public ImageView itemIconImg;

    @InjectView(R.id.schedule_layout)
    LinearLayout scheduleLayout;

    /**
     * Read when the row is clicked, not when the listener is built, so it holds the label from the
     * latest setItemValue call; types other than 19, 27 and 28 leave it as it was.
     */
    String actionLabel = "";

    public Context context;

    public ScheduleItemView(Context context) {
        this(context, null);
    }

    public ScheduleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates schedule_item straight into this layout. ButterKnife.inject must run after
        // this, because its required-view lookups search these children and throw if they find
        // nothing.
        LayoutInflater.from(context).inflate(R.layout.schedule_item, this, true);
        ButterKnife.inject(this);

        this.context = context;
    }

    public void setItemValue(final ScheduleModel scheduleModel) {
        ScheduleModel schedule = scheduleModel;
        // Cleared first because only types 19 and 27 set an address, so every other type shows it
        // blank.
        addressText.setText("");
        // Line breaks become spaces and outer whitespace is removed; for example "Met team\nat
        // noon " is shown as "Met team at noon".
        descText.setText(schedule.content.replaceAll("\n", " ").trim());
        String time = DateUtils.convertDateFormat(schedule.createdAt, 5, 9);
        // Type 19 uses period as the title, while types 27 and 28 format time into a string
        // resource. A type outside these three leaves the title and icon as they were.
        if (schedule.itemType == 19) {
            titleText.setText(scheduleModel.period);
            addressText.setText(scheduleModel.address);
            itemIconImg.setImageDrawable(getResources().getDrawable(R.drawable.schedule_item_trip_icon));
            actionLabel = context.getString(R.string.schedule_item_view_value1);
        } else if (schedule.itemType == 27) {
            titleText.setText(context.getString(R.string.schedule_item_view_value_title2, time));
            addressText.setText(scheduleModel.address);
            addressText.setTextColor(getResources().getColor(R.color.blue_2));
            itemIconImg.setImageDrawable(getResources().getDrawable(R.drawable.schedule_item_checkin_icon));
            actionLabel = context.getString(R.string.check_in);
        } else if (schedule.itemType == 28) {
            titleText.setText(context.getString(R.string.schedule_item_view_value_title3, time));
            itemIconImg.setImageDrawable(getResources().getDrawable(R.drawable.schedule_item_daily_paper_icon));
            actionLabel = context.getString(R.string.daily_report);
        }


        scheduleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("日程管理", "点击事件", "我的日程",
                        "查看" + actionLabel + "详情", null);
                // The view's context must be a BaseActivity, otherwise this cast throws
                // ClassCastException when the row is clicked.
                BaseActivity activity = (BaseActivity) context;
                activity.openUrl(scheduleModel.urlSchema);

            }
        });


    }

}
