/*
 * Scrolls an ApprovalFlowView horizontally; the scroll view creates that child itself and forwards
 * approver nodes to it. On request it centres the current node. Its touch listener tells taps from
 * drags, so a touch that never drifts more than 3 px still fires performClick. The listener
 * returns false so HorizontalScrollView keeps handling the scroll itself.
 */
package com.zalmevio.columbus.approval.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zalmevio.columbus.approval.model.ApprovalModel;

import java.util.List;

public class ApprovalFlowScrollView extends HorizontalScrollView implements View.OnTouchListener {
    private ApprovalFlowView flowView;
    /**
     * Set once a drag is detected and reset on every ACTION_UP, so each gesture starts as a
     * possible click.
     */
    private boolean moved = false;
    private float downY;
    private float downX;

    public ApprovalFlowScrollView(Context context) {
        this(context, null);
    }

    public ApprovalFlowScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApprovalFlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flowView = new ApprovalFlowView(getContext());
        addView(flowView);
        setOnTouchListener(this);
    }

    /**
     * Posted so measured widths exist. Centres the current node: with node width 100, position 3
     * and content width 300, it scrolls to 300+50-150=200.
     */
    public void scrollToCurrentNode() {
        post(new Runnable() {
            @Override
            public void run() {
                // rightLeft is the visible width inside the padding, half of which is subtracted
                // to centre the node.
                int rightLeft = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
                int scrollToItemX = flowView.getNodeWidth() * flowView.getCurrentApprovePosition()
                        + flowView.getNodeWidth() / 2 - rightLeft / 2;
                // smoothScrollTo clamps targets outside the scrollable range, so nodes near either
                // end just scroll to that end.
                smoothScrollTo(scrollToItemX, 0);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point that ACTION_MOVE compares against to detect drift.
                downY = motionEvent.getY();
                downX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // A drift of more than 3 px on either axis makes the touch a drag, not a click.
                float gapBoundry = 3;
                if (((downY - motionEvent.getY()) > gapBoundry || (downY - motionEvent.getY()) < -gapBoundry) ||
                        ((downX - motionEvent.getX()) > gapBoundry || (downX - motionEvent.getX()) < -gapBoundry)) {
                    moved = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Only a gesture that never crossed the threshold is reported as a click.
                if (!moved) {
                    performClick();
                }
                moved = false;
                break;
            default:
                break;
        }

        return false;
    }

    public void setApproveNodes(List<ApprovalModel> nodes) {
        // The nodes are handed to the flow view; requestLayout then triggers a new measure and
        // layout pass so the updated nodes are sized before any scrollToCurrentNode runnable reads
        // measured widths.
        flowView.setApproveNodes(nodes);
        flowView.requestLayout();
    }
}
