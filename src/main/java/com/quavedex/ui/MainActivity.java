/*
 * Hosts the app's home screen as four bottom tabs, and runs background tasks around them. The
 * titles and the third tab depend on the inherited role. onCreate builds the tabs in init,
 * registers a local broadcast receiver for new messages, and starts the version check and the ad
 * request. Ten seconds later it retries push setup. Each tab change repeats the push setup and
 * posts a daily user log. The aliasSet and pushIdUploaded flags, together with timestamps and
 * flags kept in preferences, stop these repeated calls from sending again once a step has
 * succeeded.
 */
package com.quavedex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AppVersionEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.NewMessageReceiver;
import com.quavedex.utils.DateUtils;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.FragmentTabHost;

import java.util.Map;
import java.util.Set;

public class MainActivity extends ShareBaseActivity implements NewMessageReceiver.OnReceiveNewMessageListener,IBase {
    private FragmentTabHost tabHost;

    private String[] tabTitles;

    private int[] tabIcons;
    /**
     * Drawables in tab order; index i pairs with tabTitles[i] and tabFragments[i] in init.
     */
    private int[] managerTabIcons = {R.drawable.ico_tab_card_selector,
            R.drawable.ico_tab_order_selector,
            R.drawable.ico_tab_store_manage_seletor,
            R.drawable.ico_tab_my_selector};
    private int[] clerkTabIcons = {R.drawable.ico_tab_card_selector,
            R.drawable.ico_tab_order_selector,
            R.drawable.ico_tab_store_manage_seletor,
            R.drawable.ico_tab_my_selector};

    /**
     * Fragment classes in tab order, filled by init; its length sets how many tabs are added.
     */
    private Class[] tabFragments;
    private NewMessageReceiver newMessageReceiver;
    /**
     * Set only from the JPush callback; once true, doSetAliasAndTags does nothing more for this
     * activity instance.
     */
    boolean aliasSet = false;
    /**
     * Becomes true after the server accepts the registration ID, after which doPostJPushRegId
     * skips further uploads.
     */
    boolean pushIdUploaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // init must run before registerReceiver, since a message broadcast leads to
        // showTabhostPromot, which reads tabHost.
        init();
        registerReceiver();
        doCheckHasNewVersion();
        doGetPopupAd();
        // Push setup is retried after a ten second delay; if it still fails, the tab change
        // listener tries again on the next switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }
                doPostJPushRegId();
                doSetAliasAndTags();
            }
        }, 10 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread dot each time the screen returns, so a has_new_message change made
        // while away shows up.
        showTabhostPromot();
    }

    @Override
    public void init() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(context, getSupportFragmentManager(),
                R.id.realtabcontent);

        tabHost.getTabWidget().setDividerDrawable(null);
        // Role 1 gets the clerk titles and MyStoreFragment as the third tab; any other role gets
        // the manager titles and StoreManageFragment.
        if (role == 1) {
            tabTitles = getResources().getStringArray(R.array.home_tabs_clerk_title);
            tabIcons = clerkTabIcons;
            // 定义一个tab对应的跳转路径
            tabFragments = new Class[]{
                    CardFragment.class,
                    OrderListFragment.class,
                    MyStoreFragment.class,
                    MyFragment.class,
            };
        } else {
            tabTitles = getResources().getStringArray(R.array.home_tabs_manager_title);
            tabIcons = managerTabIcons;
            // 定义一个tab对应的跳转路径
            tabFragments = new Class[]{
                    CardFragment.class,
                    OrderListFragment.class,
                    StoreManageFragment.class,
                    MyFragment.class,
            };
        }


        // 将tab一样tabs添加到tabhost组件中
        for (int i = 0; i < tabFragments.length; i++) {
            // The title doubles as the tab's tag, which setCurrentTab2OrderTable uses to pick a
            // tab; the title arrays need at least four entries or indexing throws.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
                    createTabIndicator(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
        }
        // Every tab switch retries the steps that may not have finished: the daily log upload,
        // resuming push, the registration ID upload and the alias.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                doPostUserLog();
                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }
                doPostJPushRegId();
                doSetAliasAndTags();
            }

        });
    }

    private View createTabIndicator(int i) {
        // Inflated with no parent; the tab widget attaches the view when the tab is added.
        View view = LayoutInflater.from(this).inflate(
                R.layout.bottom_navi_home, null);
        TextView tvIndicator = (TextView) view.findViewById(R.id.tvIndicator);
        tvIndicator.setText(tabTitles[i]);
        ImageView ivIndicator = (ImageView) view.findViewById(R.id.ivState);
        ivIndicator.setImageResource(tabIcons[i]);
        return view;
    }

    /**
     * Shows or hides the ivDot view in the fourth tab (MyFragment for both roles) from the
     * has_new_message preference, hidden by default. The tabs must already exist, since child 3 is
     * read without a check.
     */
    public void showTabhostPromot() {
        boolean message = userPreference.getBoolean("has_new_message", false);
        if (message) {
            View view = tabHost.getTabWidget().getChildTabViewAt(3);
            View view2 = view.findViewById(R.id.ivDot);
            view2.setVisibility(View.VISIBLE);
        } else {
            View view = tabHost.getTabWidget().getChildTabViewAt(3);
            View view2 = view.findViewById(R.id.ivDot);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * 别名设置
     */
    public void doSetAliasAndTags() {
        //极光推送别名设置
        if (!aliasSet && NetWorkUtils.isNetConnect(this.getApplicationContext())) {
            // Uses uid as the alias and no tags. Only result code 0 marks success; any other code
            // leaves aliasSet false so the next call retries.
            JPushInterface.setAliasAndTags(this.getApplicationContext(), uid, null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        Mylog.e("Jpush 别名设置成功.......................");
                        aliasSet = true;
                    }
                }
            });
        }
    }

    /**
     * Uploads the push registration ID with the user's token parameters and uid as alias. An empty
     * ID means registration has not completed, so push is initialized again and nothing is sent
     * until a later call. A failed upload leaves pushIdUploaded false for another try.
     */
    final void doPostJPushRegId() {
        if (!pushIdUploaded && NetWorkUtils.isNetConnect(getApplicationContext())) {
            String regId = JPushInterface.getRegistrationID(getApplicationContext());
            if (StringUtils.isEmptyString(regId)) {
                System.out.println("wo kao-----------");
                JPushInterface.init(getApplicationContext());
            } else {
                Map<String, String> params = getTokenMap();
                params.put("reg_id", regId);
                params.put("alias", uid);
                BaseTask task = BaseTask.getPostJpushIDTask();
                task.params = params;
                task.responseListener = new ResponseListener() {
                    @Override
                    public void onSuccess(Object... objects) {
                        pushIdUploaded = true;
                    }

                    @Override
                    public void onFail(Object... objects) {

                    }
                };
                task.exec();
            }
        }
    }

    /**
     * 检查APP是否有更新版本
     */
    public void doCheckHasNewVersion() {
        // The request goes out only when the stored has_new_version flag is already true and the
        // network is up; the flag defaults to false.
        boolean isNeedCheckVersion = appPreference.getBoolean("has_new_version", false);
        if (isNeedCheckVersion && NetWorkUtils.isNetConnect(getApplicationContext())) {
            Map<String, String> params = SystemUtils.getAppVersionMap(getApplicationContext());
            BaseTask task = BaseTask.getCheckAppVersionTask();
            task.params = params;
            task.responseListener = new ResponseListener() {
                @Override
                public void onSuccess(Object... objects) {
                    // objects[1] carries the parsed ResponseEntity, whose obj is read as an
                    // AppVersionEntity. A null obj or a false status clears the flag, which turns
                    // later checks off.
                    ResponseEntity entity = (ResponseEntity) objects[1];
                    SharedPreferences.Editor editor = appPreference.edit();
                    //有新版本，展示升级对话框
                    if (entity.obj == null || !((AppVersionEntity) entity.obj).status) {
                        editor.putBoolean("has_new_version", false);
                    } else {
                        editor.putBoolean("has_new_version", true);
                        // The dialog uses AppContext.sActivities.getLast() as its context rather
                        // than this activity, and is skipped when that is null.
                        Context context = AppContext.sActivities.getLast();
                        if (context != null) {
                            showUpgradeDialog(context, ((AppVersionEntity) entity.obj).desc, ((AppVersionEntity) entity.obj).url);
                        }
                    }
                    editor.apply();
                }

                @Override
                public void onFail(Object... objects) {
                }
            };
            task.exec();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying has_new_order true switches to the second tab, the order list for
        // both roles.
        boolean hasNewOrder = intent.getBooleanExtra("has_new_order", false);
        if (hasNewOrder) {
            setCurrentTab2OrderTable();
        }
    }

    public void setCurrentTab2OrderTable() {
        // tabHost stays null until init has run.
        if (tabHost != null) {
            tabHost.setCurrentTabByTag(tabTitles[1]);
        }
    }

    final void doPostUserLog() {
        // The upload time is stored per uid, so each user on the device logs separately; a user
        // with no record reads as 0.
        long user_state_log_uploadtime = appPreference.getLong("user_state_log_uploadtime_" + uid, 0);
        if (DateUtils.isLessThanToday(user_state_log_uploadtime)) {
            if (NetWorkUtils.isNetConnect(getApplicationContext())) {
                Map<String, String> params = getTokenMap();
                // client_type is fixed at 1 and user_type carries the role number.
                params.put("client_type", "1");
                params.put("user_type", "" + role);
                BaseTask task = BaseTask.getPostUserLogTask();
                task.params = params;
                task.responseListener = new ResponseListener() {
                    @Override
                    public void onSuccess(Object... objects) {
                        SharedPreferences.Editor editor = appPreference.edit();
                        // The time is stored only on success, so a failed upload is attempted
                        // again on the next tab change.
                        editor.putLong("user_state_log_uploadtime_" + uid, System.currentTimeMillis()).apply();
                    }

                    @Override
                    public void onFail(Object... objects) {
                    }
                };
                task.exec();
            }
        }

    }

    private void showFirstLoginAudit() {
        // Only role 2 can see the audit dialog. The flag lives in this activity's private
        // preferences, defaults to true and is written false after the first call, so the dialog
        // appears at most once.
        if (role == 2) {
            SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
            boolean isfirst_login = preferences.getBoolean("is_first_login", true);
            if (isfirst_login) {
                showAuditDialog();
            }
            preferences.edit().putBoolean("is_first_login", false).apply();
        }
    }

    @Override
    public void onReceiveNewMessage(Object... objects) {
        showTabhostPromot();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumed;
        // Only the first down event of the back key is consumed: the keyboard is hidden and
        // pressAgainExit handles leaving. Held repeats and all other keys get the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            hideSoftInputFromWindow();
            pressAgainExit();
            isConsumed = true;
        } else {
            isConsumed = super.dispatchKeyEvent(event);
        }
        return isConsumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the broadcast manager no longer holds this
        // activity after it is destroyed.
        unRegisterReceiver();
        hideSoftInputFromWindow();
    }

    /**
     * Listens for the local action receiver.have_new_message; this activity is passed to the
     * receiver as its OnReceiveNewMessageListener, and onReceiveNewMessage refreshes the tab dot.
     */
    public void registerReceiver() {
        newMessageReceiver = new NewMessageReceiver(this);
        IntentFilter filter = new IntentFilter("receiver.have_new_message");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(newMessageReceiver, filter);
    }

    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                newMessageReceiver);
    }
}
