/*
 * Binds WelcomeActivity's three TextView fields when ButterKnife.inject runs. inject looks up each
 * view by id as required, using the quoted field name to describe a missing or mistyped view, and
 * casts it into the matching field, while reset sets the same three fields back to null.
 */
package com.zalmevio.columbus.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.welcome_login, "field 'mWelcomeLogin'");
        target.mWelcomeLogin = finder.castView(view, R.id.welcome_login, "field 'mWelcomeLogin'");
        view = finder.findRequiredView(source, R.id.welcome_activate, "field 'mWelcomeActivate'");
        target.mWelcomeActivate = finder.castView(view, R.id.welcome_activate, "field 'mWelcomeActivate'");
        view = finder.findRequiredView(source, R.id.welcome_debug_btn, "field 'mWelcomeDebugBtn'");
        target.mWelcomeDebugBtn = finder.castView(view, R.id.welcome_debug_btn, "field 'mWelcomeDebugBtn'");
    }

    @Override
    public void reset(T target) {
        target.mWelcomeLogin = null;
        target.mWelcomeActivate = null;
        target.mWelcomeDebugBtn = null;
    }
}
