/*
 * Base for the app's fragments. It mostly delegates to the hosting BaseActivity, found in
 * onActivityCreated. That step also caches the application context, the two preference files and
 * the RecyclerView layout managers. It keeps one tracked ProgressHub that subclasses show, update,
 * attach dismiss listeners to, and hide. Toasts, the hub and the share helpers catch
 * IllegalStateException, so calls made while the fragment is detached print or log the error
 * instead of crashing.
 */
package com.quavedex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ProductEntity;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.views.TipsView;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {

    protected Context context;
    /**
     * Null until onActivityCreated. The host must be a BaseActivity, or the cast there throws
     * ClassCastException.
     */
    public BaseActivity baseActivity;
    // The same activity under the name the card screens use.
    public BaseActivity mBaseActivity;
    protected SharedPreferences userPreference;
    protected SharedPreferences appPreference;
    protected final int PAGE_SIZE = 20;
    protected int page = 1;


    /**
     * Created in onActivityCreated, so these are null earlier. Two grid managers exist because one
     * layout manager can serve only one RecyclerView at a time.
     */
    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    protected GridLayoutManager gridLayoutManager2;
    protected boolean isInitComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
        mBaseActivity = baseActivity;
        context = baseActivity.getApplicationContext();
        // "quavedex" is the same user file that BaseActivity reads and logout clears, and "app" is
        // a separate one.
        userPreference = getActivity().getSharedPreferences("quavedex", Context.MODE_PRIVATE);
        appPreference = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);

        linearLayoutManager = new LinearLayoutManager(baseActivity.getApplicationContext());
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        gridLayoutManager = new GridLayoutManager(baseActivity.getApplicationContext(), getResources().getInteger(R.integer.column));
        gridLayoutManager2 = new GridLayoutManager(baseActivity.getApplicationContext(), getResources().getInteger(R.integer.column));
    }

    /**
     * getString throws IllegalStateException when the fragment is not attached. The exception is
     * caught and the toast is skipped.
     */
    public void showPromot(int stringID) {
        try {
            showPromot(getString(stringID));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showPromot(String text) {
        try {
            // Uses the application context cached in onActivityCreated, so a toast shown before
            // that gets a null context.
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-network prompt when offline; the caller carries on either way.
     */
    public void checkNetworkNoReturn() {
        if (!NetWorkUtils.isNetConnect(context)) {
            baseActivity.showNoNetwork();
        }
    }

    /**
     * Needs baseActivity, so this is valid only from onActivityCreated on.
     */
    public Map<String, String> getTokenMap() {
        return baseActivity.getTokenMap();
    }

    protected void setToolbarTitle(Toolbar toolbar, String title) {
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    protected void setToolbarTitle(Toolbar toolbar, int stringID) {
        setToolbarTitle(toolbar, getString(stringID));
    }


    public void showProgressDialog(Context context, String title, String message) {
        baseActivity.showProgressDialog(context, title, message);
    }

    public void showProgressDialog(Context context, String title, String message, String ids) {
        baseActivity.showProgressDialog(context, title, message, ids);
    }

    public void hideProgressDialog() {
        baseActivity.hideProgressDialog();
    }


    protected ProgressHub progressHub;


    protected void showProgressHub(ProgressHub.State state, String message) {
        showProgressHub(state, message, "");
    }

    protected void showProgressHub(ProgressHub.State state, int stringID) {
        showProgressHub(state, stringID, "");
    }

    protected void showProgressHub(ProgressHub.State state, int stringID, String fragmentTag) {
        showProgressHub(state, getString(stringID), fragmentTag);
    }

    /**
     * Any earlier hub is dismissed before the new one is shown, so only one is tracked. A failure
     * to show, such as after the state was saved, is caught and printed.
     */
    protected void showProgressHub(ProgressHub.State state, String message, String fragmentTag) {
        try {
            if (null != progressHub)
                progressHub.dismissAllowingStateLoss();
            progressHub = ProgressHub.newInstance(state, message);
            progressHub.show(getActivity().getSupportFragmentManager(), fragmentTag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void updateProgressHub(ProgressHub.State state, int stringID) {
        updateProgressHub(state, getString(stringID));
    }

    /**
     * Does nothing when no hub has been shown yet. showProgressHub must come first for updates and
     * dismiss listeners to take effect.
     */
    protected void updateProgressHub(ProgressHub.State state, String message) {
        if (null != progressHub)
            progressHub.update(state, message);
    }

    protected void setOnSuccessDismissListener(ProgressHub.OnDismissListener listener) {
        if (null != progressHub)
            progressHub.setOnSuccessDismissListener(listener);
    }

    protected void setOnFailDismissListener(ProgressHub.OnDismissListener listener) {
        if (null != progressHub)
            progressHub.setOnFailDismissListener(listener);
    }

    /**
     * Dismisses only a hub that is currently visible. The reference is kept, so a later update
     * still targets that instance.
     */
    protected void hideProgressHub() {
        try {
            if (null != progressHub && progressHub.isVisible())
                progressHub.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    protected void showEmptyView(List<?> dataList, TipsView emptyView) {
        try {
            baseActivity.showEmptyView(dataList, emptyView);
        } catch (IllegalStateException e) {
            Mylog.e(e.toString());
        }
    }

    public void hideSoftInputFromWindow() {
        baseActivity.hideSoftInputFromWindow();
    }


    /**
     * The host must be a ShareBaseActivity. Otherwise the ClassCastException reaches the caller,
     * since only IllegalStateException is caught here.
     */
    protected void doGetCardShareContent(UMSocialService mController) throws ClassCastException {
        try {
            ((ShareBaseActivity) baseActivity).doGetCardShareContent(((ShareBaseActivity) baseActivity).getShareCallbackImpl(mController));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cast rule as the card share: a host that is not a ShareBaseActivity throws
     * ClassCastException to the caller.
     */
    protected void doGetProductShareContent(ProductEntity productEntity, UMSocialService mController) {
        try {
            ((ShareBaseActivity) baseActivity).doGetProductShareContent(productEntity, ((ShareBaseActivity) baseActivity).getShareCallbackImpl(mController));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cast rule again, for store share content.
     */
    protected void doGetStoreShareContent(UMSocialService mController){
        try {
            ((ShareBaseActivity) baseActivity).doGetStoreShareContent(((ShareBaseActivity) baseActivity).getShareCallbackImpl(mController));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
