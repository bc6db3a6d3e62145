/*
 * View model for a multi-line text input whose length limit defaults to 300 unless the JSON sets
 * it.
 */
package com.zalmevio.columbus.lego.model;

public class LegoMultiTextModel extends LegoViewModel {
    public String hint;
    public int limit;
    public String value;

    public LegoMultiTextModel() {
        limit = 300;
    }
}
