/*
 * A bar of keyed filter buttons, each of which can open a full-width popup cached under its key.
 * At most one popup is open through this bar: showing one first dismisses currentPopup. Requesting
 * the key whose popup is already showing closes it instead. currentPopup and currentKey always
 * record the last request, even when that request closed the popup.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.HashMap;

public class FilterBar extends LinearLayout {

    private Context context;

    /**
     * Re-adding an existing key replaces the map entry, but the earlier button stays in the
     * container.
     */
    private HashMap<String, Button> buttons = new HashMap<String, Button>();
    private HashMap<String, PopupWindow> popupWindows = new HashMap<String, PopupWindow>();
    private LinearLayout container;
    private View anchorLine;
    public PopupWindow currentPopup;
    public String currentKey = "";

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The parent is used only for the layout params from XML; the root is attached by the next
        // line.
        View root = LayoutInflater.from(context).inflate(R.layout.filter_bar_layout, this, false);

        addView(root);

        container = (LinearLayout) root.findViewById(R.id.filter_container);
        // Searched from this bar after the root is attached, so the anchor is found inside root.
        anchorLine = findViewById(R.id.filter_bar_anchor_line);
    }

    public Button getButton(String key) {
        Button b = buttons.get(key);
        return b == null ? null : b;
    }

    public void dismissPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
    }

    public void showPopup(String key, View contentView) {
        showPopupWindow(key, contentView, 0);
    }

    public void showPopupWindow(String key, View contentView, int popHeight) {
        if (popHeight == 0) {
            // Zero means fill the screen below the bar: screen 1920 and bar 120 give 1800. If the
            // bar is not yet measured, its height reads 0 and the popup takes the full screen
            // height.
            popHeight = ScreenUtils.getScreenHeight(context) - getMeasuredHeight();
        }
        // Popups are cached per key with the height of the first call; a rebuilt contentView
        // replaces the cached one, so fresh options are shown.
        PopupWindow pw = popupWindows.get(key);
        if (pw == null) {
            pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            pw.setOutsideTouchable(true);
            popupWindows.put(key, pw);
            pw.update();
        } else if (pw.getContentView() != contentView) {
            pw.setContentView(contentView);
        }
        // A second request for the popup that is showing toggles it closed.
        if (pw.isShowing()) {
            pw.dismiss();
        } else {
            dismissPopup();
            // showAtLocation uses the anchor only for its window token; with Gravity.TOP and
            // offset 0 the popup sits at the top of that window.
            pw.showAtLocation(anchorLine, Gravity.TOP, 0, 0);
        }
        currentPopup = pw;
        this.currentKey = key;
    }

    public void addButton(String key, String title, boolean hasPopup, View.OnClickListener l) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screening_button, this, false);
        View line = view.findViewById(R.id.item_screening_button_line);
        // The separator line is shown only for buttons that open a popup.
        if (hasPopup) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        Button button = (Button) view.findViewById(R.id.item_screening_button_name);
        button.setText(title);
        button.setOnClickListener(l);
        buttons.put(key, button);
        container.addView(view);
    }
}
