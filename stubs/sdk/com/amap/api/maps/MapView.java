/*
 * Stand-in for the AMap (Gaode) map SDK, which no registry serves, under the names the app calls.
 * A plain view that draws no map: it shows the markers of its AMap as labelled rows (a click on a
 * row clicks that marker), the open info window above its marker's row, and the camera target in a
 * corner.
 */
package com.amap.api.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Locale;

/**
 * The view holding one {@link AMap}. Each marker is a TextView row with its icon and its title (or
 * its coordinates when it has no title), laid out top to bottom in the order the markers were
 * added. The host forwards its lifecycle calls; the stand-in has nothing to load or pause, so only
 * onDestroy has an effect.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xFFEAE6DC;
    private static final int ROW_TEXT_COLOR = 0xFF333333;
    private static final int CAPTION_TEXT_COLOR = 0xFF888888;

    private final LinearLayout markerRows;
    private final TextView cameraCaption;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(BACKGROUND_COLOR);
        }
        markerRows = new LinearLayout(context);
        markerRows.setOrientation(LinearLayout.VERTICAL);
        addView(markerRows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cameraCaption = new TextView(context);
        cameraCaption.setTextColor(CAPTION_TEXT_COLOR);
        cameraCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        cameraCaption.setPadding(dp(4), dp(2), dp(4), dp(2));
        addView(cameraCaption, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing is restored: the stand-in keeps no state between instances. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the markers and listeners of the map. */
    public void onDestroy() {
        map.destroy();
    }

    /** Rebuilds the rows from the map's markers. */
    void showMarkers() {
        markerRows.removeAllViews();
        for (final Marker marker : map.getMarkers()) {
            if (marker.isInfoWindowShown()) {
                View window = map.makeInfoWindow(marker);
                if (window != null) {
                    if (window.getParent() instanceof ViewGroup) {
                        ((ViewGroup) window.getParent()).removeView(window);
                    }
                    window.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            map.clickInfoWindow(marker);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    markerRows.addView(window, params);
                }
            }
            markerRows.addView(makeRow(marker), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView makeRow(final Marker marker) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextColor(ROW_TEXT_COLOR);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        row.setCompoundDrawablePadding(dp(4));
        if (!TextUtils.isEmpty(marker.getTitle())) {
            row.setText(marker.getTitle());
        } else if (marker.getPosition() != null) {
            row.setText(formatPoint(marker.getPosition()));
        }
        if (marker.getIcon() != null) {
            try {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().getResourceId(), 0, 0, 0);
            } catch (Resources.NotFoundException e) {
                // An icon that cannot be loaded leaves the row with text only.
            }
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMarker(marker);
            }
        });
        return row;
    }

    /** Shows where the camera points and at which zoom level. */
    void showCamera(LatLng target, float zoom) {
        String zoomText = String.format(Locale.US, "z%.0f", zoom);
        cameraCaption.setText(target == null ? zoomText : formatPoint(target) + "  " + zoomText);
    }

    /** Puts adapter-made window contents in a white rounded frame. */
    View frameInfoContents(View contents) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackground(windowBackground());
        frame.setPadding(dp(8), dp(6), dp(8), dp(6));
        if (contents.getParent() instanceof ViewGroup) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents);
        return frame;
    }

    /** The window of a marker with a title and no adapter: the title in a white rounded frame. */
    View defaultInfoWindow(String title) {
        TextView window = new TextView(getContext());
        window.setText(title);
        window.setTextColor(ROW_TEXT_COLOR);
        window.setBackground(windowBackground());
        window.setPadding(dp(8), dp(6), dp(8), dp(6));
        return window;
    }

    private GradientDrawable windowBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        return background;
    }

    private static String formatPoint(LatLng point) {
        return String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
