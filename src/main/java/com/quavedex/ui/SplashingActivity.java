/*
 * Shows a full-screen splash image that fades in, then opens the login screen or the main screen
 * depending on whether a saved token exists. While the animation runs, init also starts an
 * app-version check, uploads stored crash logs one at a time, and creates a home-screen shortcut
 * on first run. The version reply arrives in onSuccess and is stored as a has_new_version flag in
 * the app preferences, while crash-log uploads use their own listener. The token is read once in
 * init and shared by the crash-log check and the animation's end handler. onDestroy recycles the
 * splash bitmap that init installed.
 */
package com.quavedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AppVersionEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.FileUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.ShortcutUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class SplashingActivity extends AppCompatActivity implements ResponseListener, IBase {
    String token;

    @InjectView(R.id.ivPic)
    ImageView ivSplashing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashing);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.pic_splashing);
        // The image is installed as a BitmapDrawable background because onDestroy casts the
        // background back to BitmapDrawable to recycle it; changing how the image is set means
        // changing onDestroy too.
        ivSplashing.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));

        // 如果已经登录过，直接跳转到主界面
        token = getSharedPreferences("quavedex",
                Context.MODE_PRIVATE).getString("token", "");

        doCheckAppVerion();
        checkCrashLogs();
        startAnimation();
        createShortcut();

        JPushInterface.setAliasAndTags(getApplicationContext(), "", null);
    }

    // 检查App是否有新版本
    public void doCheckAppVerion() {
        // Without a connection the check is skipped, so has_new_version keeps whatever value an
        // earlier launch stored.
        if (NetWorkUtils.isNetConnect(getApplicationContext())) {
            Map<String, String> params = SystemUtils.getAppVersionMap(getApplicationContext());
            BaseTask task = BaseTask.getCheckAppVersionTask();

            task.params = params;
            task.responseListener = this;
            task.exec();
        }
    }

    public void startAnimation() {
        // Fades the image from 80% to full opacity over 1500 ms at a constant rate; the switch to
        // the next screen waits for this to finish.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivSplashing,
                "alpha", 0.8f, 1f);
        alphaAnimator.setDuration(1500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled animation closes the splash without opening any other screen.
                finish();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // An empty or absent token sends the user to LoginActivity; any stored token goes
                // straight to MainActivity.
                Intent intent = StringUtils.isEmptyString(token) ?
                        new Intent(SplashingActivity.this, LoginActivity.class) :
                        new Intent(SplashingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // Called right after finish so the given enter and exit animations replace the
                // default transition for this switch.
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });
        animatorSet.start();
    }

    public void createShortcut() {
        // getPreferences gives this activity's own file, separate from "quavedex" and "app".
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        // The flag defaults to true, so the shortcut is created only on the first launch or after
        // this activity's preferences are cleared; the write below runs on every launch and keeps
        // the flag false.
        if (sharedPreferences
                .getBoolean("is_first_run", true)) {
            ShortcutUtils.createShortcut(getApplicationContext());
        }

        sharedPreferences.edit()
                .putBoolean("is_first_run", false)
                .apply();
    }

    public void checkCrashLogs() {
        // Uploads happen only outside debug mode, when the log directory holds at least one file,
        // a token exists and the network is up.
        if (!AppContext.sIsDebugMode) {
            File file = new File(FileUtils.SDPATH_LOG_CRASH);
            if (file.exists() && file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files.length > 0 && !StringUtils.isEmptyString(token)
                        && NetWorkUtils.isNetConnect(getApplicationContext())) {
                    try {
                        final BaseTask task = BaseTask.getUploadCrashLogTask();
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("token", token);
                        // Only the first listed file is sent per call. On success it is deleted
                        // and checkCrashLogs runs again, re-listing the directory and sending the
                        // next file, so three logs take three round trips. A failure ends the
                        // chain and leaves the remaining files for a later launch.
                        requestParams.put("file", files[0], "application/octet-stream");
                        task.requestParams = requestParams;
                        task.responseListener = new ResponseListener() {
                            @Override
                            public void onSuccess(Object... args) {
                                files[0].delete();
                                checkCrashLogs();
                            }

                            @Override
                            public void onFail(Object... args) {

                            }
                        };
                        task.exec();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The background is the BitmapDrawable installed in init. Its callback is cleared and its
        // bitmap recycled before super.onDestroy, so the bitmap memory is released when the screen
        // goes away.
        BitmapDrawable drawable = (BitmapDrawable) ivSplashing.getBackground();

        ivSplashing.setImageResource(0);
        drawable.setCallback(null);
        drawable.getBitmap().recycle();

        super.onDestroy();
    }

    @Override
    public void onSuccess(Object... args) {
        // The version check is the only request that reports here, since crash uploads use their
        // own listener. args[1] is its reply, and a null obj or a false status both store
        // has_new_version as false.
        ResponseEntity responseEntity = (ResponseEntity) args[1];

        SharedPreferences.Editor editor = SplashingActivity.this.getSharedPreferences(
                "app", Context.MODE_PRIVATE).edit();
        if (responseEntity.obj != null
                && ((AppVersionEntity) responseEntity.obj).status) {
            editor.putBoolean("has_new_version", true);
        } else {
            editor.putBoolean("has_new_version", false);
        }

        editor.apply();
    }

    @Override
    public void onFail(Object... args) {

    }

    /**
     * On API 19 and above, first makes the status bar translucent, then tints it with the
     * R.color.red_n resource through SystemBarTintManager.
     */
    private void setStatusBarTint() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.red_n);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves every other window flag as it
        // was; the updated attributes are then applied back to the window.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
