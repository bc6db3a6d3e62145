/*
 * Runs a 60-second countdown on a TextView and, optionally, an EditText, with
 * get_verification_code as the default restored text. A java.util.Timer ticks every second
 * starting at once, and each tick posts to the activity's UI thread, where the text shows the
 * remaining seconds and both views stay disabled until the count reaches zero; then the default
 * text returns and the views are enabled again. The task and timer are kept in static fields, so
 * one countdown is tracked at a time and cancelCountDown stops the one started last.
 */
package com.zalmevio.columbus.util;

import android.widget.EditText;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeTimer {

    private static TimerTask countDownTask;
    private static Timer timer;

    /**
     * 获取验证码倒计时
     */
    public static void startCountDown(final BaseActivity activity, final TextView view, final EditText editText, final String defaultText) {
        countDownTask = new TimerTask() {
            // The count is read and decremented only on the UI thread, so the ticks show 60 down
            // to 1, and the 61st tick, about 60 seconds after the start, restores the views.
            int i = 60;
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (i <= 0) {
                            view.setText(defaultText);
                            view.setEnabled(true);
                            if (editText != null) {
                                editText.setEnabled(true);
                            }
                            // This cancels only the TimerTask, not the Timer, so its timer thread
                            // lives on until cancelCountDown runs.
                            cancel();
                        } else {
                            view.setText(activity.getString(R.string.other_count_down, Integer.valueOf(i)));
                            view.setEnabled(false);
                            view.setSelected(false);
                            if (editText != null) {
                                editText.setEnabled(false);
                            }
                        }

                        i--;
                    }
                });
            }
        };
        // Call cancelCountDown before starting again, because the static fields hold only the
        // newest task and timer.
        timer = new Timer();
        timer.schedule(countDownTask, 0, 1000);
    }

    /**
     * 停止倒计时
     */
    public static void cancelCountDown(){
        if (timer != null) {
            // purge and then cancel drop the queued tasks and end the timer thread; the views keep
            // whatever disabled state and countdown text they show at that moment.
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
    }

    public static void startCountDown(BaseActivity activity, TextView view) {
        // Defaults to no EditText and to the get_verification_code string as the restored text.
        startCountDown(activity, view, null, activity.getString(R.string.get_verification_code));
    }

    public static void startCountDown(BaseActivity activity, TextView view, EditText editText) {
        startCountDown(activity, view, editText, activity.getString(R.string.get_verification_code));
    }

}
