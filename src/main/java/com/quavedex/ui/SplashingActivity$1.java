package com.quavedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.quavedex.R;
import com.quavedex.utils.StringUtils;

/**
 * Splash animation listener. A cancel only finishes this screen. A normal end opens LoginActivity
 * for an empty token and MainActivity otherwise, then finishes and applies the right_in and
 * zoom_out transition.
 */
class SplashingActivity$1 extends AnimatorListenerAdapter {
    final SplashingActivity activity;

    SplashingActivity$1(SplashingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.activity.finish();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.startActivity(StringUtils.isEmptyString(this.activity.token) ?
                new Intent(this.activity, LoginActivity.class)
                : new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
    }
}
