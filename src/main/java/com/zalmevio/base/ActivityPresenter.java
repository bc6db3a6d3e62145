/*
 * Builds one activity's title bar and lets the activity fill it in. The constructor inflates the
 * bar layout once and keeps its left, centre, title and right containers, and every setter changes
 * one of those containers in place. attach places the bar in the window next to the activity's
 * content view, so it needs a window whose content view exists; setters called afterwards still
 * show, because they change views that are already attached. Right-side items are found, replaced
 * and removed by a string key kept as a view tag.
 */
package com.zalmevio.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;

/**
 * An activity's title bar: a left button or view, a title, and right-side items found by key.
 * Type 1 shows the bar above the activity's content; type 2 shows none.
 */
public class ActivityPresenter {

    private final Activity activity;
    private final int type;
    private final View barView;
    private final FrameLayout leftLayout;
    private final FrameLayout titleLayout;
    private final TextView titleText;
    private final LinearLayout rightLayout;

    public ActivityPresenter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        // The bar is inflated without a parent, so its root gets no layout params from its XML;
        // attach supplies the width and height when it adds the bar.
        barView = LayoutInflater.from(activity).inflate(R.layout.activity_title_bar, null);
        leftLayout = (FrameLayout) barView.findViewById(R.id.title_left_layout);
        titleLayout = (FrameLayout) barView.findViewById(R.id.title_center_layout);
        titleText = (TextView) barView.findViewById(R.id.title_text);
        rightLayout = (LinearLayout) barView.findViewById(R.id.title_right_layout);
    }

    public int getType() {
        return type;
    }

    /**
     * Puts the bar above the activity's content view, outside it, so that the content view holds
     * only the page (data binding reads the page from there); a type 2 bar stays hidden.
     */
    public void attach() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Returns without change for any type other than 1, when there is no content view yet, or
        // once the bar already has a parent. This means repeated calls add the bar only once;
        // adding a view that already has a parent would throw IllegalStateException.
        if (type != 1 || content == null || barView.getParent() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent instanceof LinearLayout) {
            // In a LinearLayout parent, inserting at content's own index places the bar just
            // before content, so the two stack in the parent's orientation.
            parent.addView(barView, parent.indexOfChild(content), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, barView.getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        } else {
            // Any other parent gets the bar pinned to its top, and content gets a top margin of
            // the same height so it is not hidden underneath. For example, a 48dp bar on a
            // density-2 screen gives 96 pixels for both. The cast assumes content's layout params
            // support margins.
            int height = barView.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            parent.addView(barView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin = height;
            content.requestLayout();
        }
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleView(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }

    public void setBackgroundResource(int resId) {
        barView.setBackgroundResource(resId);
    }

    /** Shows an icon on the left with this listener; an icon of -1 leaves the left side empty. */
    public void setLeftButton(int iconRes, View.OnClickListener listener) {
        // The left side is cleared first, so each call replaces the previous button or view.
        leftLayout.removeAllViews();
        if (iconRes != -1) {
            ImageView button = new ImageView(activity);
            button.setImageResource(iconRes);
            button.setScaleType(ImageView.ScaleType.CENTER);
            leftLayout.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // The listener goes on the container, not the icon, so the whole left area responds to
        // clicks; it is set even when iconRes is -1.
        leftLayout.setOnClickListener(listener);
    }

    /** The back icon on the left with this listener. */
    public void setLeftButton(View.OnClickListener listener) {
        setLeftButton(R.drawable.back, listener);
    }

    public void setLeftView(View view) {
        leftLayout.removeAllViews();
        leftLayout.addView(view);
    }

    public void setLeftView(int layoutRes) {
        setLeftView(LayoutInflater.from(activity).inflate(layoutRes, leftLayout, false));
    }

    public void setLeftViewClickListener(View.OnClickListener listener) {
        // An empty left side first gets the back icon; either way, the listener ends up on the
        // left container.
        if (leftLayout.getChildCount() == 0) {
            setLeftButton(listener);
        }
        leftLayout.setOnClickListener(listener);
    }

    public void addLeftViewItem(String key, View view, View.OnClickListener listener) {
        // This uses the same tag id as the right items, but findRightViewItemByTag and
        // removeRightViewItem search only the right container, so a left item is never found by
        // its key. Items added here also stack on whatever the left side already holds.
        view.setTag(R.id.title_bar_right_view_container, key);
        view.setOnClickListener(listener);
        leftLayout.addView(view);
    }

    public void addRightViewItem(String key, View view, View.OnClickListener listener) {
        // Removing any item with the same key first keeps keys unique: adding "save" twice leaves
        // one item, now at the end of the row.
        removeRightViewItem(key);
        view.setTag(R.id.title_bar_right_view_container, key);
        // A null listener leaves the view's existing click listener in place.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        rightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A text item on the right. */
    public void addRightViewItem(String key, String text, View.OnClickListener listener) {
        // The item is inflated against rightLayout without attaching it, and the wrap-width,
        // full-height params given when it is added then replace any width and height from the
        // XML.
        TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.title_right_text, rightLayout, false);
        item.setText(text);
        addRightViewItem(key, item, listener);
    }

    /** An icon item on the right. */
    public void addRightViewItem(String key, int iconRes, View.OnClickListener listener) {
        ImageView item = new ImageView(activity);
        item.setImageResource(iconRes);
        item.setScaleType(ImageView.ScaleType.CENTER);
        // A minimum width equal to the bar height makes each icon item at least as wide as the bar
        // is tall.
        item.setMinimumWidth(barView.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        addRightViewItem(key, item, listener);
    }

    /** The item added under this key; the key is kept as the view's tag R.id.title_bar_right_view_container. */
    public View findRightViewItemByTag(String key) {
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View item = rightLayout.getChildAt(i);
            // A null key throws NullPointerException here. Views without this tag are skipped,
            // because equals with null returns false.
            if (key.equals(item.getTag(R.id.title_bar_right_view_container))) {
                return item;
            }
        }
        return null;
    }

    public void removeRightViewItem(String key) {
        View item = findRightViewItemByTag(key);
        if (item != null) {
            rightLayout.removeView(item);
        }
    }

    public void removeRightViews() {
        rightLayout.removeAllViews();
    }
}
