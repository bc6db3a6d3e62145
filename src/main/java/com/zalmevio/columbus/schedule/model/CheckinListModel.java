/*
 * JSON wrapper that holds the check-in records under the key list.
 */
package com.zalmevio.columbus.schedule.model;

import java.util.List;

public class CheckinListModel {

    public List<CheckinDetailModel> list;

}
