/*
 * View model holding a list of photos and a hint.
 */
package com.zalmevio.columbus.lego.model;

import com.zalmevio.columbus.cost.model.PhotoModel;

import java.util.ArrayList;

public class LegoPhotoModel extends LegoViewModel {
    public ArrayList<PhotoModel> value;
    public String hint;
}
