/*
 * Maps the numeric field type ids in form JSON to view classes. LegoViewFactory uses the mapping
 * to construct views, and LegoViewModelDeserializer uses it to find each view's model class. Some
 * ids share a class: 5 and 6 use LegoDateView, 7 and 8 use LegoDateTimeView, 10 and 14 use
 * LegoDigitalView, and 12 and 13 use LegoCityView. Ids 21 to 30 have no constant, so they resolve
 * to null and such fields are skipped.
 */
package com.zalmevio.columbus.lego;

import com.zalmevio.columbus.lego.view.LegoBudgetView;
import com.zalmevio.columbus.lego.view.LegoCityView;
import com.zalmevio.columbus.lego.view.LegoCostCenterView;
import com.zalmevio.columbus.lego.view.LegoDateTimeView;
import com.zalmevio.columbus.lego.view.LegoDateView;
import com.zalmevio.columbus.lego.view.LegoDetailView;
import com.zalmevio.columbus.lego.view.LegoDigitalView;
import com.zalmevio.columbus.lego.view.LegoExplainView;
import com.zalmevio.columbus.lego.view.LegoLoanView;
import com.zalmevio.columbus.lego.view.LegoMoneyView;
import com.zalmevio.columbus.lego.view.LegoMultiSelectView;
import com.zalmevio.columbus.lego.view.LegoMultiText;
import com.zalmevio.columbus.lego.view.LegoPartnerView;
import com.zalmevio.columbus.lego.view.LegoPhotoView;
import com.zalmevio.columbus.lego.view.LegoRelationView;
import com.zalmevio.columbus.lego.view.LegoScheduleView;
import com.zalmevio.columbus.lego.view.LegoSingleSelectView;
import com.zalmevio.columbus.lego.view.LegoSingleText;

public enum LegoViewType {

    SINGLE_TEXT_VIEW(1, LegoSingleText.class),

    MULTI_TEXT_VIEW(2, LegoMultiText.class),

    RELATION_VIEW(3, LegoRelationView.class),

    COST_CENTER_VIEW(4, LegoCostCenterView.class),

    SINGLE_DATE_VIEW(5, LegoDateView.class),

    MULTI_DATE_VIEW(6, LegoDateView.class),

    SINGLE_TIME_VIEW(7, LegoDateTimeView.class),

    MULTI_TIME_VIEW(8, LegoDateTimeView.class),

    SCHEDULE_VIEW(9, LegoScheduleView.class),

    PERCENT_VIEW(10, LegoDigitalView.class),

    MONEY_VIEW(11, LegoMoneyView.class),

    SINGLE_CITY_VIEW(12, LegoCityView.class),

    MULTI_CITY_VIEW(13, LegoCityView.class),

    DIGITAL_VIEW(14, LegoDigitalView.class),

    RADIO_VIEW(15, LegoSingleSelectView.class),

    MULTI_VIEW(16, LegoMultiSelectView.class),

    PARTNER_VIEW(17, LegoPartnerView.class),

    LOAN_VIEW(18, LegoLoanView.class),

    PHOTO_VIEW(19, LegoPhotoView.class),

    BUDGET_VIEW(20, LegoBudgetView.class),

    EXPLAIN_VIEW(31, LegoExplainView.class),

    DETAIL_GROUP_VIEW(32, LegoDetailView.class);


    /**
     * Each constant's id is distinct, which makes the lookup unambiguous.
     */
    public final int typeId;
    /**
     * The class must declare a (Context, model) constructor for the factory and have a
     * parameterized superclass whose first argument is the model type for the deserializer.
     */
    public final Class viewClass;


    LegoViewType(int id, Class viewClass) {
        this.typeId = id;
        this.viewClass = viewClass;
    }

    /**
     * A linear scan over values(), which copies the constant array on every call; an unknown id
     * returns null.
     */
    public static LegoViewType fromTypeId(int typeId) {
        for (LegoViewType value : values()) {
            if (value.typeId == typeId) {
                return value;
            }
        }
        return null;
    }
}
