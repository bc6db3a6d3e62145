/*
 * Startup screen: onCreate shows the splash layout, calls com.e.a.b_2.c and com.e.a.a_2.a,
 * initializes the push service and starts the animation. The layout fades from 30% to full opacity
 * over 800 ms. When that ends, the login state is read, and a Timer waits another second before
 * opening the welcome or main tab screen and finishing this one.
 */
package com.zalmevio.columbus.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.e.a.b_2;
import com.igexin.sdk.PushManager;
import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends BaseActivity {
    Timer splashTimer;

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    @Override
    public void onBackPressed() {}

    public void startSplashAnimation() {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.3F, 1);
        alphaAnim.setDuration(800);
        findViewById(R.id.splash_screen_layout).startAnimation(alphaAnim);

        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Read once on the UI thread when the fade ends, and captured as final for the
                // timer task.
                final boolean loggedIn = isLoggedIn();
                splashTimer = new Timer();
                splashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's own thread; cancelling from inside it ends
                        // that thread after this single run.
                        splashTimer.purge();
                        splashTimer.cancel();
                        splashTimer = null;

                        if (!loggedIn) {
                            Intent intent = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                            startActivityWithTransition(intent, 2);
                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, MainTabActivity.class);
                            startActivityWithTransition(intent, 2);
                        }
                        finishWithTransition(2);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);

        b_2.c(this);

        com.e.a.a_2.a(true);
        PushManager.getInstance().initialize(getApplicationContext());

        startSplashAnimation();
    }
}
