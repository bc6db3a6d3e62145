/*
 * A page adds to LegoRequestBase its view type, availability, content view and key, saving and
 * restoring state in a Bundle, and activity result handling.
 */
package com.zalmevio.columbus.lego.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.lego.LegoViewType;

public interface LegoPage extends LegoRequestBase {
    LegoViewType getType();
    boolean isAvailable();
    View getContentView();
    String getKey();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
