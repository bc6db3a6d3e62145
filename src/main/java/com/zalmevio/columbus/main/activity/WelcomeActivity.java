/*
 * Welcome screen with a login button, an activation button and a hidden debug entry. Login is
 * started for a result, and a successful result opens the main tab screen and finishes this one;
 * activation opens without a result. The debug button counts taps only while a headset is plugged
 * in, as tracked by a receiver registered in onCreate and removed in onDestroy.
 */
package com.zalmevio.columbus.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.DebugActivity;
import com.zalmevio.columbus.account.activity.LoginActivity;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.web.UserActivationActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    int debugTapCount;
    Timer debugTapTimer;

    /**
     * onClick passes the literal 1 when starting LoginActivity, which must equal this value for
     * onActivityResult to react.
     */
    private static int loginRequestCode = 1;

    @InjectView(R.id.welcome_login)
    TextView mWelcomeLogin;
    @InjectView(R.id.welcome_activate)
    TextView mWelcomeActivate;
    @InjectView(R.id.welcome_debug_btn)
    TextView mWelcomeDebugBtn;


    private Toast tipToast;
    boolean headsetPlugged = false;


    /**
     * The headset plug broadcast is sticky, so registering delivers the current state at once.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // State 1 means plugged and 0 unplugged; a missing extra arrives as -1 and counts
                // as unplugged.
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        headsetPlugged = false;
                        break;
                    case 1:
                        headsetPlugged = true;
                        break;
                    default:
                        headsetPlugged = false;
                }
            }
        }
    };

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    private void bindClickListeners() {
        mWelcomeLogin.setOnClickListener(this);
        mWelcomeActivate.setOnClickListener(this);
        mWelcomeDebugBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            startActivityWithTransition(new Intent(this, MainTabActivity.class), 2);
            finishWithTransition(2);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_login: {
                startActivityForResultWithTransition(new Intent(this, LoginActivity.class), 1, 1);
                break;
            }
            case R.id.welcome_activate: {
                startActivityWithTransition(new Intent(this, UserActivationActivity.class), 1);
                break;
            }
            case R.id.welcome_debug_btn:
                if (headsetPlugged) {
                    // The first counted tap starts a five-second window; when it ends, the Timer
                    // thread resets the count and clears the timer, so the next tap starts a new
                    // window.
                    if(debugTapTimer == null){
                        debugTapTimer = new Timer();
                        debugTapTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                debugTapCount = 0;
                                debugTapTimer = null;
                            }
                        }, 1000 * 5);
                    }
                    // Taps one to ten raise the count from 0 to 10, with toasts on taps eight to
                    // ten showing 3, 2 and 1. The eleventh tap within the window opens
                    // DebugActivity, and further taps keep opening it until the window resets.
                    if (debugTapCount == 10) {
                        startActivity(new Intent(this, DebugActivity.class));
                        break;
                    }
                    if (debugTapCount >= 7) {
                        if (tipToast != null) {
                            tipToast.cancel();
                        }

                        tipToast = Toast.makeText(this, "再按" + (10 - debugTapCount) + "次" + "进入切换模式", Toast.LENGTH_SHORT);
                        tipToast.show();
                    }
                    debugTapCount++;
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);

        // Must come before bindClickListeners, which uses the injected fields.
        ButterKnife.inject(this);
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(headsetReceiver);
    }
}
