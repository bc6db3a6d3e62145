/*
 * Provides a cover that switches between a loading layout, a status layout made of image, text and
 * prompt, or nothing at all. Each show method sets currentStatus first and then the child
 * visibilities. showFailed picks its image and default message from the request status, while
 * showEmpty takes them from the caller. onClick reads currentStatus to choose which listener
 * method to call, so taps in the loading state do nothing.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

/**
 * Cover laid over a page's content that shows its loading, empty or failed state, or nothing (gone).
 * A tap on the empty or failed state is passed to the {@link LoadingViewClickListener}.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    /** Nothing shown; the view is gone. */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_FAILED = 3;

    /** The status a request gets when the server could not be reached. */
    private static final int NETWORK_ERROR = 1025;

    private View loadingLayout;
    private View statusLayout;
    private ImageView statusImage;
    private TextView statusText;
    private TextView statusPrompt;
    /**
     * Read by onClick; every show method and dismiss keep it in step with what is on screen.
     */
    private int currentStatus = STATUS_NONE;
    private LoadingViewClickListener clickListener;

    public interface LoadingViewClickListener {
        void OnLoadingEmptyClick(View view);

        void OnLoadingFailedClick(View view);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_loading_view, this, true);
        loadingLayout = findViewById(R.id.loading_view_loading_layout);
        statusLayout = findViewById(R.id.loading_view_status_layout);
        statusImage = (ImageView) findViewById(R.id.loading_view_status_image);
        statusText = (TextView) findViewById(R.id.loading_view_status_text);
        statusPrompt = (TextView) findViewById(R.id.loading_view_status_prompt);
        // It covers the content, so it needs a background of its own unless the layout gives one.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Clickable also keeps touches from reaching the content underneath.
        setOnClickListener(this);
        // Stays hidden until a show method is called.
        setVisibility(GONE);
    }

    public void setLoadingViewClickListener(LoadingViewClickListener listener) {
        clickListener = listener;
    }

    /** One of the STATUS_ constants: 0 none, 1 loading, 2 empty, 3 failed. */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void showLoading() {
        currentStatus = STATUS_LOADING;
        // The status layout is hidden so an earlier empty or failed message does not stay next to
        // the loading layout.
        statusLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Hides the view, whatever it was showing. */
    public void dismiss() {
        currentStatus = STATUS_NONE;
        loadingLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Shows the empty state. imageRes 0 shows no image; an empty text or prompt leaves its line
     * out, e.g. showEmpty(img, "", prompt) shows only the image and the prompt.
     */
    public void showEmpty(int imageRes, String text, String prompt) {
        currentStatus = STATUS_EMPTY;
        showStatusContent(imageRes, text, prompt);
    }

    /**
     * Shows the failed state for a request status: a message given here wins; otherwise 1025 (no
     * network) and any other status get their own message. A second line invites a tap to retry.
     */
    public void showFailed(int status, String message) {
        currentStatus = STATUS_FAILED;
        boolean noNetwork = status == NETWORK_ERROR;
        if (TextUtils.isEmpty(message)) {
            // Example: status 1025 with an empty message shows the network message and image.
            // Status 500 with an empty message shows the general message. A non-empty message is
            // shown as given, with the image still chosen by status.
            message = getContext().getString(noNetwork ? R.string.network_anomaly_prompt : R.string.abnormal);
        }
        // The retry line is shown only when a tap does something.
        String prompt = clickListener != null ? getContext().getString(R.string.loading_view_retry) : null;
        showStatusContent(noNetwork ? R.drawable.loading_view_network : R.drawable.loading_view_failed,
                message, prompt);
    }

    private void showStatusContent(int imageRes, String text, String prompt) {
        // A resource id of 0 means no image.
        if (imageRes != 0) {
            statusImage.setImageResource(imageRes);
            statusImage.setVisibility(VISIBLE);
        } else {
            statusImage.setVisibility(GONE);
        }
        setLine(statusText, text);
        setLine(statusPrompt, prompt);
        loadingLayout.setVisibility(GONE);
        statusLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        // A null text counts as empty, so a missing line is hidden rather than shown blank.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // With no listener the tap is still taken, so it never reaches the content below.
        if (clickListener == null) {
            return;
        }
        if (currentStatus == STATUS_EMPTY) {
            clickListener.OnLoadingEmptyClick(this);
        } else if (currentStatus == STATUS_FAILED) {
            clickListener.OnLoadingFailedClick(this);
        }
    }
}
