/*
 * Restaurant list response: a total, the restaurant entries and a tags string.
 */
package com.zalmevio.columbus.booking.model;

import java.util.List;

public class RestaurantListModel {
    public int total;
    public List<RestaurantDetailModel> list;
    public String tags;

}
