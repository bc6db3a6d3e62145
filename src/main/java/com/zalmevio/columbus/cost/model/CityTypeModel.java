/*
 * Groups the city lists into a home set and an abroad set, each a CityListModel.
 */
package com.zalmevio.columbus.cost.model;

public class CityTypeModel {

    public CityListModel home;
    public CityListModel abroad;
}
