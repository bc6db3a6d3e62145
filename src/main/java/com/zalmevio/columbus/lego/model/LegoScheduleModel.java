/*
 * View model whose value is a LegoScheduleValueModel.
 */
package com.zalmevio.columbus.lego.model;

public class LegoScheduleModel extends LegoViewModel {
    public LegoScheduleValueModel value;

}
