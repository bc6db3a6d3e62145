/*
 * Abstract adapter base that supplies shared loading, failed and network rows, a number format and
 * a centred toast. Special rows are recognised by marker objects stored as view tags. A recycled
 * convertView is reused only when it was built for the same state; otherwise a new row is
 * inflated. createNetworkView keeps its prompt TextView in a field, which updateNetworkPrompt
 * later sets.
 */
package com.zalmevio.columbus.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.columbus.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 列表公共的方法
 */
public abstract class BaseListAdapter extends BaseAdapter{
    /**
     * Each marker is a distinct Object compared with ==, so no other tag value can match it.
     */
    public static final Object TAG_LOADING = new Object();
    public static final Object TAG_FAILED = new Object();
    public static final Object TAG_HEADER = new Object();
    public static final Object TAG_FOOTER = new Object();
    public static final Object TAG_EMPTY = new Object();

    /**
     * "0.##" keeps up to two decimals and drops trailing zeros: 3.456 gives "3.46", 2.50 gives
     * "2.5" and 7.0 gives "7".
     */
    public NumberFormat decimalFormat = new DecimalFormat("0.##");

    public TextView networkPrompt;
    View networkView;

    public View createNetworkView(Context context) {
        // Each call inflates a new view and overwrites both fields, so updateNetworkPrompt affects
        // only the most recent view.
        networkView = LayoutInflater.from(context).inflate(R.layout.setting_network_layout, null,
                false);
        networkPrompt = (TextView) networkView.findViewById(R.id.tv_network_prompt);
        return networkView;
    }

    protected View getLoadingItemView(ViewGroup parent, View convertView) {
        View loadingView = null;
        // A convertView tagged for another state, or a normal row, is not reused, because its
        // layout differs.
        if (convertView != null && convertView.getTag() == TAG_LOADING) {
            loadingView = convertView;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_item, parent,
                    false);
            loadingView.setTag(TAG_LOADING);
        }
        return loadingView;
    }

    /**
     * 显示加载失败界面
     */
    protected View getLoadFailedView(ViewGroup parent, View convertView, View.OnClickListener onClickListener) {

        View loadingView = null;
        if (convertView != null && convertView.getTag() == TAG_FAILED) {
            loadingView = convertView;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_failed, parent,
                    false);
            loadingView.setTag(TAG_FAILED);
        }
        // The listener is set on every call, so a recycled failed row never keeps an old click
        // handler.
        loadingView.setOnClickListener(onClickListener);
        return loadingView;
    }

    /**
     * 显示toast文本内容,用统一的格式
     *
     * @param ctx 上下文
     * @param msg 内容
     */
    public void showToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, "\n" + msg + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void updateNetworkPrompt(int resultStatus) {
        // Does nothing until createNetworkView has run. Status 1025 selects the network prompt
        // text; any other value shows the abnormal text.
        if (networkPrompt != null) {
            if (resultStatus == 1025) {
                networkPrompt.setText(R.string.network_anomaly_prompt);
            } else {
                networkPrompt.setText(R.string.abnormal);
            }
        }
    }

    /**
     * 重试
     */
    public interface RetryListener {
        void onRetry();
    }
}
