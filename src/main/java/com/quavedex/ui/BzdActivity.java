/*
 * Base screen behaviour shared by the app's activities: setup of layout managers, preferences and
 * storage folders, toolbar and tab styling, toast, progress-dialog and progress-hub helpers, and
 * an in-app upgrade flow. onCreate adds each instance to the global AppContext.sActivities list
 * and onDestroy removes it, which is what lets goBackMainActivity close every other screen.
 * onResume requests a popup ad only when the shared foreground flag is false, and the ad's id and
 * datetime, stored per user in appPreference, decide whether the dialog appears again. The upgrade
 * flow reuses an already-downloaded archive only when its package name and signatures match the
 * installed app; otherwise it hands the URL to UpdateBarService.
 */
package com.quavedex.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.PopupAdDialog;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ADEntity;
import com.quavedex.entity.PicOptions;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.service.UpdateBarService;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.FileUtils;
import com.quavedex.utils.SDCardUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.AddressSelectView;
import com.quavedex.views.PagerSlidingTabStrip;
import com.quavedex.views.PopupListView;
import com.quavedex.views.TipsView;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base activity that subclasses extend to reuse the helpers below; it also acts as the popup ad
 * dialog's callback, so the ad's close and click events return to onClose and onClick here.
 */
public class BzdActivity extends AppCompatActivity implements PopupAdDialog.PopupDilaogCallback {
    /**
     * Holds the "token" and "uid" entries that doGetPopupAd reads.
     */
    public SharedPreferences userPreference;
    /**
     * Holds, per user, the last shown popup ad under "ad_id_<uid>" and its datetime under
     * "ad_id_date_<uid>".
     */
    public SharedPreferences appPreference;

    /**
     * Application context rather than the activity, assigned in onCreate and null before it runs.
     */
    public Context context;
    public FragmentManager fm;
    public InputMethodManager inputMethodManager;
    protected GridLayoutManager gridLayoutManager;
    protected GridLayoutManager gridLayoutManager2;
    protected LinearLayoutManager linearLayoutManager;
    /**
     * Paging counter kept for subclasses; it begins at page 1 with 20 items per page.
     */
    protected int page = 1;
    protected int PAGE_SIZE = 20;
    /**
     * Assigned by showProgressDialog; dialogisShowing goes true when it is shown and back to false
     * in its dismiss and cancel listeners.
     */
    protected ProgressDialog topProgressDialog = null;
    protected boolean dialogisShowing = false;
    /**
     * Double-press state used by pressAgainExit.
     */
    private Exit exit = new Exit();
    /**
     * At most one hub is kept: showProgressHub dismisses the current one before creating its
     * replacement.
     */
    protected ProgressHub progressHub;

    /**
     * Last ad returned by doGetPopupAd; onClick reads its link_type and link to choose where to
     * go.
     */
    ADEntity popupAd;
    private PopupAdDialog popupAdDialog;

    /*********************************************************************************************************************************************
     * activity流程
     **********************************************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so that the window, resources and fragment manager used
        // below are ready.
        super.onCreate(savedInstanceState);
        // Runs before any menu is built, so the action bar already sees the changed menu-key
        // setting when it lays out.
        disableMenuKey();
        // Application context, which lives longer than this activity.
        context = getApplicationContext();
        fm = getSupportFragmentManager();
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Two grid managers share the same column count because a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), getResources().getInteger(R.integer.column));
        gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), getResources().getInteger(R.integer.column));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        userPreference = getSharedPreferences("quavedex", Context.MODE_PRIVATE);
        appPreference = getSharedPreferences("app", Context.MODE_PRIVATE);
        // Registers this screen in the global list; goBackMainActivity walks that list and
        // onDestroy removes the entry.
        AppContext.sActivities.add(this);
        // Prepares the storage folders; when no card is present, checkSDCard and nomedia each show
        // their own toast.
        nomedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that finds the foreground flag false requests an ad; the flag is set true
        // here, so later resumes skip the request until the flag is false again.
        if (!AppContext.sAppisRunningForeground) {
            AppContext.sAppisRunningForeground = true;
            doGetPopupAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The title goes into a custom TextView, R.id.toolbar_title, and the toolbar's own title is
     * blanked so it is not drawn twice; a null or empty title becomes "". setSupportActionBar must
     * come before getSupportActionBar, which has no bar to return until the toolbar is installed.
     */
    public void setToolbar(Toolbar toolbar, String title) {
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        tv.setText(StringUtils.isEmptyString(title) ? "" : title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Set after the home-as-up setup so this icon replaces the default up arrow; taps on it
        // reach onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ico_menu_back);
    }

    public void setToolbar(Toolbar toolbar, int resId) {
        setToolbar(toolbar, getString(resId));
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus;
     * nothing happens if the manager is null.
     */
    public void hideSoftInputFromWindow() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The passed activity starts the intent, not this one.
     */
    public void setIntentFormTo(Activity context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public void setIntentFormTo(Intent intent) {
        startActivity(intent);
    }

    /**
     * The first press shows a toast and opens a two-second window; a second press inside it sends
     * a HOME intent, which puts the app in the background without finishing any activity. Example:
     * presses 1.5 s apart go home, presses 3 s apart show the toast twice.
     */
    public void pressAgainExit() {
        if (exit.getPending()) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            // String.format inserts the app name into the again_to_exit_current_app pattern.
            Toast.makeText(getApplicationContext(), String.format(getString(R.string.again_to_exit_current_app), getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            exit.startExitTimer();
        }
    }

    /**
     * Sizes are given in dp and converted with dm, so at density 2.0 the 1 dp lines become 2 px
     * and the 16 dp text becomes 32 px; the int cast drops any fraction.
     */
    public void setTabsValue(PagerSlidingTabStrip tabs, DisplayMetrics dm) {
        // 設置Tab是自動填充滿屏幕的
        tabs.setShouldExpand(true);
        // 設置Tab的分割線是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 設置Tab底部線的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 設置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 設置Tab標題文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        // 設置Tab Indicator的顔色
        tabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        // 設置選中Tab文字的顔色
        tabs.setSelectedTextColor(getResources().getColor(R.color.tab_text_color));
        // 取消點擊Tab時的背景色
        tabs.setTabBackground(0);
    }

    protected boolean checkSDCard() {
        if (!SDCardUtils.chekSDCardExist()) {
            // The text says there is no SD card and asks the user to install one.
            Toast.makeText(this, "没有sd卡，请安装sd卡。",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A toast on the application context; an IllegalStateException thrown while showing it is
     * printed and swallowed.
     */
    public void showPromot(String msg) {
        try {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showPromot(int resId) {
        try {
            showPromot(getString(resId));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * This helper and the ones around it show a fixed string resource through showPromot, so they
     * share its exception handling.
     */
    public void showEmptyData() {
        try {
            showPromot(R.string.no_data);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showGetDataFail() {
        try {
            showPromot(R.string.get_data_fail);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showNoMoreData() {
        try {
            showPromot(R.string.no_more_data);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showNoNetwork() {
        try {
            showPromot(R.string.no_network);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the image, download, temp-image and temp folders exist as directories. If a path
     * is held by a plain file, that file is deleted and a directory is made in its place. A
     * .nomedia marker then goes into the temp folder so the media scanner does not index it. An
     * exception is printed and stops the remaining steps.
     */
    protected void nomedia() {
        if (!checkSDCard()) {
            Toast.makeText(this, getString(R.string.check_sdcard_fail), Toast.LENGTH_SHORT).show();
        } else {
            try {
                File dir = new File(FileUtils.SDPATH_IMAGE);
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    if (dir.exists() && dir.isFile()) {
                        dir.delete();
                        dir.mkdirs();
                    }
                }
                File dir2 = new File(FileUtils.SDPATH_DOWNLOAD);
                if (!dir2.exists()) {
                    dir2.mkdirs();
                } else {
                    if (dir2.exists() && dir2.isFile()) {
                        dir2.delete();
                        dir2.mkdirs();
                    }
                }
                File dir3 = new File(FileUtils.SDPATH_TEMP_IMAGE);
                if (!dir3.exists()) {
                    dir3.mkdirs();
                } else {
                    if (dir3.exists() && dir3.isFile()) {
                        dir3.delete();
                        dir3.mkdirs();
                    }
                }
                File dir4 = new File(FileUtils.SDPATH_TEMP);
                if (!dir4.exists()) {
                    dir4.mkdirs();
                } else {
                    if (dir4.exists() && dir4.isFile()) {
                        dir4.delete();
                        dir4.mkdirs();
                    }
                }
                // The marker name is appended directly to SDPATH_TEMP, so the result lands inside
                // the folder only if that path ends with a separator.
                File file = new File(FileUtils.SDPATH_TEMP + ".nomedia");
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list shows the empty-data state; anything else shows the loaded state.
     */
    protected void showEmptyView(List<?> data, TipsView promptView) {
        if (data == null || data.size() < 1) {
            promptView.show(TipsView.Mode.STATE_EMPTY_DATA);
        } else {
            promptView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        }
    }

    protected void showProgressDialog(Context context, String title, String message) {
        showProgressDialog(context, title, message, null);
    }

    /**
     * The dialog is indeterminate and can be cancelled with back but not by touching outside it.
     * When it is dismissed or cancelled, requests queued under httpTag are cancelled through
     * AppContext; a null or empty tag cancels nothing.
     */
    protected void showProgressDialog(Context context, String title, String message, final String httpTag) {
        // Arguments after the message are indeterminate=true and cancelable=true.
        topProgressDialog = ProgressDialog.show(context, title, message, true, true);
        topProgressDialog.setCanceledOnTouchOutside(false);
        dialogisShowing = true;
        topProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                topProgressDialog.dismiss();
                if (!StringUtils.isEmptyString(httpTag)) {
                    AppContext.getInstance().cancelPendingRequests(
                            httpTag);
                }
                dialogisShowing = false;
            }
        });
        topProgressDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        topProgressDialog.dismiss();
                        if (!StringUtils.isEmptyString(httpTag)) {
                            AppContext.getInstance().cancelPendingRequests(
                                    httpTag);
                        }
                        dialogisShowing = false;
                    }
                });
    }

    /**
     * Dismissing fires the listener set in showProgressDialog, so this also cancels requests under
     * that tag and clears dialogisShowing.
     */
    public void hideProgressDialog() {
        if (topProgressDialog != null && topProgressDialog.isShowing()) {
            topProgressDialog.dismiss();
        }
    }

    protected void showProgressHub(ProgressHub.State state, String message) {
        showProgressHub(state, message, "");
    }

    protected void showProgressHub(ProgressHub.State state, int id) {
        showProgressHub(state, id, "");
    }

    protected void showProgressHub(ProgressHub.State state, int id, String tag) {
        showProgressHub(state, getString(id), tag);
    }

    /**
     * Replaces any current hub with a new one shown under tag (the overloads pass ""); showing
     * after state is saved throws IllegalStateException, which is printed and swallowed.
     */
    protected void showProgressHub(ProgressHub.State state, String message, String tag) {
        try {
            if (progressHub != null) {
                // dismissAllowingStateLoss lets the old hub close even after onSaveInstanceState.
                progressHub.dismissAllowingStateLoss();
            }
            progressHub = ProgressHub.newInstance(state, message);
            progressHub.show(getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * This method and the listener setters below do nothing until showProgressHub has created a
     * hub, so call them afterwards.
     */
    protected void updateProgressHub(ProgressHub.State state, int id) {
        updateProgressHub(state, getString(id));
    }

    protected void updateProgressHub(ProgressHub.State state, String message) {
        if (progressHub != null) {
            progressHub.update(state, message);
        }
    }

    protected void setOnSuccessDismissListener(ProgressHub.OnDismissListener listener) {
        if (progressHub != null) {
            progressHub.setOnSuccessDismissListener(listener);
        }
    }

    protected void setOnFailDismissListener(ProgressHub.OnDismissListener listener) {
        if (progressHub != null) {
            progressHub.setOnFailDismissListener(listener);
        }
    }

    /**
     * Only a visible hub is dismissed; the field keeps pointing to it afterwards.
     */
    protected void hideProgressHub() {
        try {
            if (progressHub != null && progressHub.isVisible()) {
                progressHub.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * On ACTION_UP the keyboard is hidden and the event is consumed, so the view's own click
     * handling does not get that release; every other action returns false and passes through.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addHideSoftInputListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * overridePendingTransition takes effect only when called right after finish, so the order
     * here matters.
     */
    public void finishCurrentActivity() {
        hideSoftInputFromWindow();
        finish();
        overridePendingTransition(R.anim.zoom_in,
                R.anim.right_out);
    }

    /**
     * The html text is rendered into the dialog body. OK first needs the card check, then a
     * non-empty url. The file name is what follows the last "/", e.g. ".../v/app.apk" gives
     * "app.apk" under SDPATH_DOWNLOAD, and a url without "/" is used whole. A matching local
     * archive leads to showInstallDialog; otherwise any existing file is removed and
     * UpdateBarService gets the url in the "url" extra.
     */
    protected void showUpgradeDialog(Context context, String html, final String url) {
        Spanned htmlText = Html.fromHtml(html);
        final Dialog upgradeDialog = DialogUtils.getUpgradeDialog(
                context, getString(R.string.update), htmlText);
        View.OnClickListener updateOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnCancel:
                        upgradeDialog.dismiss();
                        break;
                    case R.id.btnOK:
                        upgradeDialog.dismiss();
                        if (checkSDCard()) {
                            upgradeDialog.dismiss();
                            String downPackageUrl = url;
                            if (!StringUtils.isEmptyString(downPackageUrl)) {
                                String strUrl = url;
                                String fileName = strUrl.substring(strUrl
                                        .lastIndexOf("/") + 1);
                                File file = new File(FileUtils.SDPATH_DOWNLOAD + fileName);
                                boolean fileExists = file.exists() && file.isFile();
                                if (fileExists && isOwnPackageArchive(file)) {
                                    showInstallDialog(file, downPackageUrl);
                                } else {
                                    try {
                                        if (fileExists) {
                                            file.delete();
                                        }
                                        Intent intent = new Intent(BzdActivity.this, UpdateBarService.class);
                                        intent.putExtra("url", downPackageUrl);
                                        startService(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
        upgradeDialog.getWindow().findViewById(R.id.btnCancel)
                .setOnClickListener(updateOnClickListener);
        upgradeDialog.getWindow().findViewById(R.id.btnOK)
                .setOnClickListener(updateOnClickListener);
        upgradeDialog.show();
    }

    /**
     * Returns true only when the archive parses, names this app's package, carries signatures, and
     * its signature array equals the installed one element by element in order; any exception
     * yields false.
     */
    private boolean isOwnPackageArchive(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The OK button deletes the local archive and starts a fresh download through
     * UpdateBarService; the other button opens the archive with an ACTION_VIEW intent of the
     * package-archive MIME type for installation.
     */
    private void showInstallDialog(final File file, final String updateURL) {
        final Dialog dialog = DialogUtils.getConfirmDialog(this,
                getString(R.string.tips), "检测到本地已存在有最新的安装包，需要重新下载吗?", "重新下载",
                "使用安装");
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnOK:
                        dialog.dismiss();
                        try {
                            file.delete();
                            Intent intent = new Intent(BzdActivity.this, UpdateBarService.class);
                            intent.putExtra("url", updateURL);
                            startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.btnCancel:
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(
                                Uri.fromFile(file.getAbsoluteFile()),
                                "application/vnd.android.package-archive");
                        BzdActivity.this.startActivity(intent);
                        break;
                }
            }
        };
        dialog.getWindow().findViewById(R.id.btnOK)
                .setOnClickListener(onClickListener);
        dialog.getWindow().findViewById(R.id.btnCancel)
                .setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * 禁用手机上原有的menu键
     */
    @SuppressLint("NewApi")
    private void disableMenuKey() {
        try {
            // 禁用手机上原有的menu键
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reads ViewConfiguration's private sHasPermanentMenuKey by reflection and sets it to
            // false, so hasPermanentMenuKey reports no hardware menu key and the action bar shows
            // its overflow menu; a missing field or access error is printed and swallowed.
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every registered activity that is not a MainActivity, then this one. finish only
     * schedules destruction, so the onDestroy removals from the list happen after the loop ends.
     */
    protected void goBackMainActivity() {
        for (Activity activity : AppContext.sActivities) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
        finish();
    }

    /**
     * Wide viewport with overview mode fits the page to the screen width; pinch zoom stays enabled
     * while the on-screen zoom buttons are hidden; JavaScript and plugins are turned on.
     */
    protected void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Detaches the WebView from its parent before removing its children and destroying it; a null
     * view is ignored.
     */
    protected void destoryWebView(WebView webView) {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Defaults to a 1200 x 1200 output with a 1:1 aspect ratio.
     */
    public PicOptions getPicOptions() {
        return getPicOptions(1200, 1200);
    }

    public PicOptions getPicOptions(int outputX, int outputY) {
        return getPicOptions(outputX, outputY, 1, 1);
    }

    public PicOptions getPicOptions(int outputX, int outputY, int aspectX, int aspectY) {
        return new PicOptions.Builder().width(outputX).height(outputY).aspectX(aspectX).aspectY(aspectY).create();
    }

    /**
     * Adds the view to root at full width and height, so it covers the whole layout as an overlay.
     */
    public void addSelectAddressPopupView(RelativeLayout root, AddressSelectView view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        root.addView(view);
    }

    /**
     * The net-layer screens' name for getPicOptions: the album picker reads the same PicOptions.
     */
    public PicOptions getPicSizeEntity(int outputX, int outputY, int aspectX, int aspectY) {
        return getPicOptions(outputX, outputY, aspectX, aspectY);
    }

    /**
     * Shows text as an action at the end of the toolbar; the caller sets the click listener.
     */
    public void addMenutoToolbar(Toolbar toolbar, TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // 16 dp of end padding keeps the text off the screen edge, and Gravity.END places it after
        // the title.
        textView.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
        toolbar.addView(textView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void addListPopupView(RelativeLayout root, PopupListView view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        root.addView(view);
    }

    /**
     * Sends the token plus the image file as the "picurl" part typed application/octet-stream. If
     * the file is missing, the exception is printed and the task still returns with only the token
     * set.
     */
    protected BaseTask getUploadPicTask(String token, String filePath) {
        BaseTask uploadPicTask = BaseTask.getUploadPicTask();
        RequestParams params = new RequestParams();
        params.put("token", token);
        try {
            params.put("picurl", new File(filePath), "application/octet-stream");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        uploadPicTask.requestParams = params;
        return uploadPicTask;
    }

    protected void setSystemBarTint() {
        // Translucent status is applied only on KitKat or newer; the tint manager then paints the
        // red_n drawable into the status-bar area and tints the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintDrawable(getResources().getDrawable(R.drawable.red_n));
    }

    /**
     * ORs FLAG_TRANSLUCENT_STATUS into the window flags to turn it on, clears it with AND-NOT to
     * turn it off, and writes the attributes back to the window.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Runs only when a token is stored; the ad type comes from a resource integer. An ad is shown
     * when its id differs from the one stored for this uid, or when the id matches but its
     * datetime is newer; each showing stores the id and datetime. Example: stored id "7" with date
     * 100 and a reply of "7" with 100 shows nothing, while "7" with 150 shows it and stores 150.
     * Failures are ignored.
     */
    protected void doGetPopupAd() {
        final String token = userPreference.getString("token", "");
        if (!StringUtils.isEmptyString(token)) {
            String uid = userPreference.getString("uid", "");
            // Final copy so the anonymous listener can build the per-user keys; an empty uid gives
            // keys "ad_id_" and "ad_id_date_".
            final String uid2 = uid;
            BaseTask popupADTask = BaseTask.getPopupADTask();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("type", getResources().getInteger(R.integer.popup_ad_type) + "");
            popupADTask.params = params;
            popupADTask.responseListener = new ResponseListener() {

                @Override
                public void onSuccess(Object... extres) {
                    // The response entity is the second element of extres, and its obj is taken as
                    // the ADEntity.
                    ResponseEntity entity = (ResponseEntity) extres[1];
                    popupAd = (ADEntity) entity.obj;
                    if (popupAd != null && !StringUtils.isEmptyString(popupAd.id)) {
                        String id = appPreference.getString("ad_id_" + uid2, "");
                        long ad_id_date = appPreference.getLong("ad_id_date_" + uid2, 0);
                        SharedPreferences.Editor editor = appPreference.edit();
                        if (popupAd.id.equals(id)) {
                            if (popupAd.datetime > ad_id_date) {
                                showPopupAdDialog();
                                editor.putString("ad_id_" + uid2, popupAd.id);
                                editor.putLong("ad_id_date_" + uid2, popupAd.datetime);
                                editor.apply();
                            }
                        } else if (!popupAd.id.equals(id)) {
                            showPopupAdDialog();
                            editor.putString("ad_id_" + uid2, popupAd.id);
                            editor.putLong("ad_id_date_" + uid2, popupAd.datetime);
                            editor.apply();
                        }
                    }
                }

                @Override
                public void onFail(Object... extres) {

                }
            };
            popupADTask.exec();
        }
    }

    @Override
    public void onClose() {
        hidePopupAdDialog();
    }

    /**
     * A link_type of 0 opens link as a URL in OpenURLActivity, 1 opens link as a product id in
     * ProductDetailActivity, and any other value only closes the dialog.
     */
    @Override
    public void onClick() {
        hidePopupAdDialog();
        if (popupAd != null) {
            if (popupAd.link_type == 0) {
                Intent intent = new Intent(BzdActivity.this, OpenURLActivity.class);
                intent.putExtra("url", popupAd.link);
                startActivity(intent);
            } else if (popupAd.link_type == 1) {
                Intent intent = new Intent(BzdActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", popupAd.link);
                startActivity(intent);
            }
        }
    }

    /**
     * Replaces any earlier ad dialog and shows the new one under the "PopupAdDialog" tag; an
     * IllegalStateException from a saved state is printed and swallowed.
     */
    private void showPopupAdDialog() {
        try {
            if (popupAdDialog != null) {
                popupAdDialog.dismissAllowingStateLoss();
            }
            popupAdDialog = PopupAdDialog.newInstance(getApplicationContext(), popupAd);
            popupAdDialog.setCallback(this);
            popupAdDialog.show(getSupportFragmentManager(), "PopupAdDialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    protected void hidePopupAdDialog() {
        try {
            if (popupAdDialog != null && popupAdDialog.isVisible()) {
                popupAdDialog.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /*********************************************************************************************************************************************
     * 重寫系統方法
     **********************************************************************************************************************************************/
    @Override
    public void onBackPressed() {
        // Back goes through finishCurrentActivity, so it hides the keyboard and plays the custom
        // exit animation instead of calling the default handler.
        finishCurrentActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon, set in setToolbar, arrives here as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            hideSoftInputFromWindow();
            finishCurrentActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the ad dialog and keyboard, then removes this screen from the global list that
        // goBackMainActivity walks.
        super.onDestroy();
        hidePopupAdDialog();
        hideSoftInputFromWindow();
        AppContext.sActivities.remove(this);
    }

    /**
     * Holds the double-press flag for pressAgainExit; pending is true only during the two seconds
     * after startExitTimer.
     */
    class Exit {
        boolean pending = false;
        /**
         * Clears pending; the timer runs it on its own thread.
         */
        private Runnable resetTask = new Runnable() {
            public void run() {
                pending = false;
            }
        };

        /**
         * Each call starts a new HandlerThread whose looper clears pending after 2000 ms and then
         * quits.
         */
        public void startExitTimer() {
            // Set before the timer starts, so a second press that comes at once already sees true.
            pending = true;
            final HandlerThread handlerThread = new HandlerThread("doTask");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {
                public void run() {
                    resetTask.run();
                    // Quitting after the reset lets the one-off HandlerThread end instead of
                    // idling.
                    handlerThread.quit();
                }
            }, 2000);
        }

        public boolean getPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }
    }

}
