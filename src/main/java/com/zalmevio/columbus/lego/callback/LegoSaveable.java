/*
 * Adds a save operation whose outcome arrives through a LegoCallback<Void>.
 */
package com.zalmevio.columbus.lego.callback;

public interface LegoSaveable extends LegoRequestBase {
    void save(LegoCallback<Void> callback);
}
