package com.zalmevio.columbus.configration.model;

import com.c.a.a.c;
import com.zalmevio.columbus.booking.model.BookingManagerModel;

import java.util.ArrayList;

public class ConfigurationModel {
    /**
     * The JSON key "enable_trip" feeds enableApply.
     */
    @c(a = "enable_trip")
    public int enableApply;
    @c(a = "enable_expense")
    public int enableExpense;
    @c(a = "enable_cost")
    public int enableCost;
    @c(a = "calendar")
    public ConfigCalenderModel configCalendarModel;
    @c(a = "ucenter")
    public ConfigUCenterModel configUCenterModel;
    /**
     * Unannotated, so the JSON keys are the field names themselves.
     */
    public ArrayList<FormTypeModel> requisition;
    public ArrayList<FormTypeModel> expense;
    @c(a = "booking_list")
    public ArrayList<BookingManagerModel> bookingList;
    @c(a = "order_list")
    public ArrayList<BookingManagerModel> orderList;
}
