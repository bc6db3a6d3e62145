/*
 * Plain holder whose public fields callers set directly before the block is serialized.
 */
package com.zalmevio.columbus.train.model;

/**
 * The train query's "filter" block: comma-joined departure and arrival station codes and the
 * chosen seat code, each "" when that part is not filtered. It has no JSON name annotations, so
 * its field names are the keys sent.
 */
public class FilterParams {
    public String fromStations;
    public String toStations;
    public String seatCodes;

    public FilterParams() {
    }
}
