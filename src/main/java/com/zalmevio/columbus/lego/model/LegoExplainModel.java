/*
 * View model holding only a hint text.
 */
package com.zalmevio.columbus.lego.model;

public class LegoExplainModel extends LegoViewModel {
    public String hint;
}
