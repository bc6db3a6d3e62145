/*
 * Base contract: a string-to-string parameter map plus a validity check.
 */
package com.zalmevio.columbus.lego.callback;

import java.util.Map;

public interface LegoRequestBase {
    Map<String, String> getParams();

    boolean isValid();
}
