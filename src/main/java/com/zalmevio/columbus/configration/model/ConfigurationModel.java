/*
 * Gson target for both the configuration response and its cached copy. Nested sections and lists
 * stay null when they are absent, and ConfigurationManager either guards against that or fills in
 * defaults.
 */
package com.zalmevio.columbus.configration.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.booking.model.BookingManagerModel;

import java.util.ArrayList;

public class ConfigurationModel {
    /**
     * The JSON key enable_trip fills enableApply, which isApplyEnabled reads.
     */
    @SerializedName("enable_trip")
    public int enableApply;
    @SerializedName("enable_expense")
    public int enableExpense;
    @SerializedName("enable_cost")
    public int enableCost;
    @SerializedName("calendar")
    public ConfigCalenderModel configCalendarModel;
    @SerializedName("ucenter")
    public ConfigUCenterModel configUCenterModel;
    public ArrayList<FormTypeModel> requisition;
    public ArrayList<FormTypeModel> expense;
    @SerializedName("booking_list")
    public ArrayList<BookingManagerModel> bookingList;
    @SerializedName("order_list")
    public ArrayList<BookingManagerModel> orderList;
}
