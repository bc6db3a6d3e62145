/*
 * A bar with a toggle image and an editor strip of keyed item views that slides in and out
 * horizontally. Items are added with addEditItem or addTabItem. Each item is tagged with its key
 * and clicks through onClick, which hands the key to the item listener. The control image takes
 * the other branch of onClick: it notifies the expand listener and toggles the strip with a 300 ms
 * translation. The strip's visibility is the only shown/hidden state, read by isEditorShown.
 */
package com.zalmevio.columbus.widget.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;

public class CostEditBar extends LinearLayout implements View.OnClickListener {

    private Context context;
    @InjectView(R.id.editor_layout)
    protected LinearLayout editorLayout;
    @InjectView(R.id.control_img)
    public ImageView controlImg;
    /**
     * Items in insertion order. Only the size is read, to decide whether a divider is needed.
     */
    ArrayList<View> editorViews = new ArrayList<View>();
    private OnExpendListener expendListener;
    private OnEditItemClickListener itemClickListener;

    public interface OnEditItemClickListener {
        void onItemClick(String key);
    }

    public interface OnExpendListener {
        void onExpend(CostEditBar bar);
    }

    public CostEditBar(Context context) {
        this(context, null);
    }

    public CostEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edit_bar_view, this, true);
        // Injection looks up ids among the inflated children, so it must follow the inflate call.
        ButterKnife.inject(this);
    }

    public void addEditItem(String key, View item) {
        if (TextUtils.isEmpty(key)) {
            // The key becomes the view tag and is later cast back to String for onItemClick, so it
            // must be non-empty.
            throw new IllegalArgumentException("title can't be null!");
        }
        item.setTag(key);
        item.setOnClickListener(this);
        editorViews.add(item);

        // A divider goes before every item except the first, so n items give n minus 1 dividers.
        // Inflating the divider with a null parent ignores its layout_ attributes.
        if (editorViews.size() == 1) {
            editorLayout.addView(item);
        } else {
            editorLayout.addView(LayoutInflater.from(context).inflate(R.layout.item_edit_bar_lien, null));
            editorLayout.addView(item);
        }
    }

    public void addTabItem(String title, String tabText, int tabIcon) {
        // The parent is passed only to build layout params; the view is attached later by
        // addEditItem, with title as its key.
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_edit_bar_tab, this, false);
        TextView textView = (TextView) item.findViewById(R.id.edit_text);
        textView.setText(tabText);
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(tabIcon), null, null, null);

        addEditItem(title, item);
    }

    public void setEditorShown(final boolean shown) {
        // Setting the current state does nothing. The strip becomes VISIBLE as soon as either
        // animation starts, so isEditorShown reports true until a hide animation ends.
        if (isEditorShown() != shown) {
            float start = 0;
            float end = 0;
            // Showing slides from +width to 0, entering from the right; hiding goes from 0 to
            // +width. Example: width 200 shows as translationX 200 to 0.
            if (shown) {
                start = editorLayout.getWidth();
            } else {
                end = editorLayout.getWidth();
            }
            // The strip must be visible in both directions so the slide can be seen; it becomes
            // INVISIBLE only when a hide animation ends.
            editorLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(editorLayout, "translationX", start, end).setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    // Blocking the control image stops a toggle from starting a second animation
                    // mid-slide.
                    controlImg.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    controlImg.setClickable(true);
                    if (!shown) {
                        editorLayout.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animator.start();
        }
    }

    public boolean isEditorShown() {
        return editorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Instant, with no animation, and translationX is left unchanged.
     */
    public void hideEditor() {
        editorLayout.setVisibility(INVISIBLE);
    }

    @OnClick(R.id.control_img)
    @Override
    public void onClick(View v) {
        // Dispatch by id: the control image toggles the strip; any other view reaching here is an
        // item registered through addEditItem.
        if (v.getId() == R.id.control_img) {
            // Records an analytics event for the control-image tap.
            AnalysisLogger.logEvent("报销流程", "点击事件", getContext().getString(R.string.widget_expense_account_detail), getContext().getString(R.string.lego_cost_center_modify), null);
            if (expendListener != null) {
                // Runs before the toggle, so isEditorShown still reports the old state inside the
                // callback.
                expendListener.onExpend(this);
            }
            setEditorShown(!isEditorShown());
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((String) v.getTag());
            }
        }
    }

    public void setOnEditBarExpendListener(OnExpendListener l) {
        this.expendListener = l;
    }

    public void setOnEditItemClick(OnEditItemClickListener l) {
        this.itemClickListener = l;
    }
}
