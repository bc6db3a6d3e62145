/*
 * Holds an int array read from the JSON key times.
 */
package com.zalmevio.columbus.schedule.model;

public class ScheduleIndexModel {

    public int[] times;
}
