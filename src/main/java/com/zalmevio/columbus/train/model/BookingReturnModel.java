/*
 * Plain holder for a booking result's id, status and total amount.
 */
package com.zalmevio.columbus.train.model;

public class BookingReturnModel {

    public String id;
    public String status;
    public String totalAmount;

}
