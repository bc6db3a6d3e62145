/*
 * View model for a one-line text input whose length limit defaults to 20 unless the JSON sets it.
 */
package com.zalmevio.columbus.lego.model;

public class LegoSingleTextModel extends LegoViewModel {
    public String hint;
    public String value;
    public int limit;

    public LegoSingleTextModel() {
        limit = 20;
    }
}
