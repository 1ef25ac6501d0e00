/*
 * Shows a store's home screen: a header with cover image, logo and tips line, a toolbar with add
 * and more menus, and a tab strip over a pager whose pages come from the store's custom navigation
 * list. After onCreateView binds the views, onActivityCreated runs initViews and then init. init
 * queues two network tasks through BZD and registers two local broadcast receivers, and the task
 * results come back in onRefreshUI, which fills the header or builds the pager adapter. Broadcasts
 * and re-showing the fragment request the data again. Choosing a cover image in
 * CustomAlbumActivity returns to onActivityResult, which uploads it on a background thread.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.StoreHomeAdapter;
import com.quavedex.entity.CustomNavResponseEnity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.receiver.EditCustomNavReceiver;
import com.quavedex.receiver.UpdateStoreInfoReceiver;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.MyTextView;
import com.quavedex.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreHomeFragment extends BaseFragment implements IBaseActivity, View.OnClickListener,
        UpdateStoreInfoReceiver.OnUpdateListener, EditCustomNavReceiver.Receiver {
    private ArrayList<String> mPicList;
    /**
     * URL returned by the upload; the worker thread writes it and the UI thread reads it, and an
     * empty or null value is treated as a failed upload.
     */
    private String            mPicUrl;
    @InjectView(R.id.toolbar)
    Toolbar          toolbar;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.vPager)
    ViewPager            viewPager;
    @InjectView(R.id.ivLogo)
    ImageView            ivStoreLogo;
    @InjectView(R.id.ivCover)
    ImageView            ivCover;
    @InjectView(R.id.ivModify)
    ImageView            ivModify;
    @InjectView(R.id.tvPromotionTips)
    MyTextView           tvPromotionTips;
    @InjectView(R.id.storeView)
    View                 storeView;
    private StoreHomeAdapter           myStoreAdapter;
    /**
     * Last store info received; it stays null until the first store response arrives, and
     * onHiddenChanged uses that to decide whether to fetch again.
     */
    public  StoreEntity                mStoreEntity;
    /**
     * Starts empty and is replaced wholesale by each navigation response, possibly with null.
     */
    private List<NavEntity>            mNavList        = new ArrayList<NavEntity>();
    private UpdateStoreInfoReceiver    mUpdateStoreInfoReceiver;
    private EditCustomNavReceiver    mEditCustomNavReceiver;

    /**
     * 上传图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code that comes back with RESULT_OK starts an upload. A null Intent raises
        // the NullPointerException caught below, which also skips the super call. A missing list
        // extra leaves mPicList null, so the upload does nothing.
        try {
            if (resultCode == Activity.RESULT_OK) {
                mPicList = (ArrayList<String>) data.getSerializableExtra("list");
                doUploadStorePicture();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传商铺图片
     */
    private void doUploadStorePicture() {
        //判断网络
        if (!NetWorkUtils.isNetConnect(mContext)) {
            // Without a connection the upload is skipped entirely, and nothing here schedules a
            // retry.
            baseActivity.showNoNetwork();
            return;
        }
        if (mPicList != null && mPicList.size() > 0) {
            showProgressDialog(getActivity(), "", getString(R.string.upload_photo_going));
            //开启一个新的线程上传图片数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uploads the first chosen file to the formatted upstorepic endpoint with the
                    // activity's token and store ID; the result is returned directly, so this runs
                    // on the worker thread.
                    mPicUrl = HttpClientUtils.uploadStorePic(baseActivity.token, StringUtils.formatApi("%s/api/store/upstorepic"),
                            baseActivity.storeId, mPicList.get(0));
                    hideProgressDialog();
                    // The activity is kept in baseActivity, as getActivity() is null once the
                    // user has left the screen.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result handling is posted to the main thread because it touches
                            // ivCover and shows prompts, and Android views may only be changed
                            // there.
                            if (StringUtils.isEmptyString(mPicUrl)) {
                                showPromot(R.string.upload_photo_fail);
                            } else {
                                showPromot(R.string.upload_photo_success);
                                //上传成功之后，设置图片
                                ImageUtils.showWithCenterInsideAndFit(mContext, ivCover, mPicUrl,
                                        mContext.getResources().getDrawable(R.drawable.pic_default));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        // Must run before initViews, which dereferences the injected toolbar, storeView and image
        // views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the injected views; init follows so that tasks and receivers are set up
        // only once there are views for onRefreshUI to fill.
        initViews();
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a first fetch that was skipped or failed, for example when the device was offline
        // at init; a fragment that already has store data does not fetch again here.
        if (!hidden) {  //显示时如果还没有商铺信息则重新获取
            if (mStoreEntity == null) {
                doGetStoreInfo();
            }
        }
    }

    @Override
    public void initViews() {
        toolbar.inflateMenu(R.menu.menu_home_store);
        // Sets the header height to 5/12 of the screen width: on a 1080-pixel-wide screen that is
        // 1080 * 5 / 12 = 450 pixels, and integer division drops any remainder.
        storeView.getLayoutParams().height = AppContext.sScreenWidth * 5 / 12;
        ivModify.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only for the two handled items, so other items fall through to
                // default handling.
                boolean flag = false;
                if (item.getItemId() == R.id.action_menu_add) {
                    // Adding goods needs a passed audit check; otherwise the audit dialog is shown
                    // and no screen opens.
                    if(!baseActivity.checkAuditStatus()){
                        baseActivity.showAuditDialog();
                    }else{
                        Intent intent = new Intent(getActivity(), AddGoodsActivity.class);
                        startActivity(intent);
                    }
                    flag = true;
                } else if (item.getItemId() == R.id.action_menu_more) {
                    showMorePopupMenu();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void init() {
        // Both requests are queued here, and each result is handled on its own in onRefreshUI by
        // task ID, so neither depends on the other.
        doGetStoreInfo();
        doGetNavList();
        registerReceiver();
    }

    @Override
    public void onClick(View v) {
        // The cover and the edit icon both open the album picker, and onActivityResult does not
        // check request code 1 when the result comes back.
        if (v.equals(ivCover) || v.equals(ivModify)) {
            Intent intent = new Intent(getActivity(), CustomAlbumActivity.class);
            intent.putExtra("entity", baseActivity.getPicSizeEntity(1600, 800, 12, 5));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 获得商铺信息
     */
    private void doGetStoreInfo() {
        // Offline calls are dropped silently: no task is queued and no prompt follows.
        if (NetWorkUtils.isNetConnect(mContext)) {
            Map<String, String> params = getTokenMap();
            params.put("store_id", baseActivity.storeId);
            Task task = Task.createGetStoreInfoTask();
            task.taskParams = params;
            // Sets this fragment as the task's callback target, so the result can reach its
            // IBaseActivity methods.
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    /**
     * 获得自定义导航栏信息
     */
    private void doGetNavList() {
        if (NetWorkUtils.isNetConnect(mContext)) {
            Map<String, String> params = getTokenMap();
            params.put("store_id", baseActivity.storeId);
            Task task = Task.createGetCustomNavTask();
            task.taskParams = params;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    @Override
    public void onRefreshUI(Object... params) {
        // The first argument is expected to be the Task and the second the response entity, which
        // is cast according to the task ID.
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 17:
                ResponseEntity<StoreEntity> responseEntity = (ResponseEntity<StoreEntity>) params[1];
                // Stores the entity first, so a later onHiddenChanged sees data and does not fetch
                // again.
                mStoreEntity = responseEntity.obj;
                toolbar.setTitle(responseEntity.obj.name);
                tvPromotionTips.setText(getTips(mStoreEntity));
                // The cover falls back to the store_banner drawable, while the logo gets no
                // placeholder.
                ImageUtils.showWithCenterInsideAndFit(mContext, ivCover, mStoreEntity.picurl,
                        mContext.getResources().getDrawable(R.drawable.store_banner));
                ImageUtils.showWithCenterInsideAndFit(mContext, ivStoreLogo, mStoreEntity.store_logo, null);
                break;
            case 40:
                ResponseEntity<CustomNavResponseEnity> navResponseEntity = (ResponseEntity<CustomNavResponseEnity>)params[1];
                // The list is replaced even when it comes back null or empty; in that case the
                // pager keeps whatever adapter it already had.
                mNavList = navResponseEntity.obj.selectNavList;
                if(mNavList!=null && mNavList.size()>0){
                    // Keeps every page alive off screen, so swiping never tears a page down; with
                    // three navigation entries the limit is 3.
                    viewPager.setOffscreenPageLimit(mNavList.size());
                    // A new adapter is built on each navigation response, so a navigation-edit
                    // broadcast rebuilds all pages; it uses the activity's fragment manager.
                    myStoreAdapter = new StoreHomeAdapter(baseActivity.getSupportFragmentManager(), mNavList);
                    viewPager.setAdapter(myStoreAdapter);
                    // Attaches the tabs to the pager that now holds the new adapter, then applies
                    // the activity's shared tab styling with the display metrics.
                    tabs.setViewPager(viewPager);
                    baseActivity.setTabsValue(tabs, AppContext.dm);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        // Only IDs 17 and 23 show a prompt; any other failing task is ignored, and onNetError
        // comes through this same path.
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 17:
                showPromot(R.string.get_store_info_fail);
                break;
            case 23:
                showPromot(getString(R.string.get_nav_fail));
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        onRefreshUIFail(params);
    }

    /**
     * Builds the one-line tips text: the business hours label followed by the hours or a not-set
     * placeholder, then promotion_info and distrib_con, each preceded by a wide run of spaces,
     * with empty fields becoming empty strings. For example, hours "9-18" with both other fields
     * empty give the label, "9-18" and two trailing runs of spaces.
     */
    private String getTips(StoreEntity storeEntity) {
        StringBuffer sb = new StringBuffer();
        sb.append("营业时间:  ");
        sb.append( StringUtils.isEmptyString(storeEntity.business_hours) ? "未设置" : storeEntity.business_hours);
        sb.append("           ").append( StringUtils.isEmptyString(storeEntity.promotion_info) ? "" : storeEntity.promotion_info);
        sb.append("           ").append(StringUtils.isEmptyString(storeEntity.distrib_con) ? "" : storeEntity.distrib_con);
        return sb.toString();
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // This fragment is given to each receiver as its listener; its updateStoreInfoEvent and
        // onEditCustomNav only fetch data again.
        mUpdateStoreInfoReceiver = new UpdateStoreInfoReceiver(this);
        IntentFilter intentFilter = new IntentFilter("receiver.update_storeinfo");
        // Uses the app-wide LocalBroadcastManager, so only broadcasts sent inside this app with
        // this action arrive.
        LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).registerReceiver(mUpdateStoreInfoReceiver,
                intentFilter);

        mEditCustomNavReceiver = new EditCustomNavReceiver(this);
        IntentFilter navIntentFilter = new IntentFilter("receiver.edit.custom_nav");
        LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).registerReceiver(mEditCustomNavReceiver,
                navIntentFilter);
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        // Paired with the registration in init; because onDestroy calls it, the receivers stay
        // active while the fragment is only hidden.
        LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).unregisterReceiver(mUpdateStoreInfoReceiver);
        LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).unregisterReceiver(mEditCustomNavReceiver);
    }

    @Override
    public void updateStoreInfoEvent(Intent intent) {
        doGetStoreInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * 展示更多菜单
     */
    private void showMorePopupMenu() {
        // Anchors the popup to the toolbar's more action view, which exists only after initViews
        // has inflated the toolbar menu.
        PopupMenu popupMenu = new PopupMenu(toolbar.getContext(), toolbar.findViewById(R.id.action_menu_more));
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_store_more, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each known item maps to one activity; the chosen screen is opened, the popup is
                // dismissed, and true marks the click as handled.
                Intent intent = null;
                if (item.getItemId() == R.id.action_menu_modify_storeinfo) {
                    intent = new Intent(getActivity(), ModifyStoreInfoActivity.class);
                } else if (item.getItemId() == R.id.action_menu_query_offline_product) {
                    intent = new Intent(getActivity(), OffSaleProductActivity.class);
                } else if (item.getItemId() == R.id.action_menu_query_product_totalclick) {
                    intent = new Intent(getActivity(), ProductClickDataActivity.class);
                } else if (item.getItemId() == R.id.action_menu_query_category) {
                    intent = new Intent(getActivity(), CategoryListActivity.class);
                } else if (item.getItemId() == R.id.action_menu_define_nav_channel) {
                    intent = new Intent(getActivity(), NavDefineActivity.class);
                } else if (item.getItemId() == R.id.action_menu_edit_recommend) {
                    intent = new Intent(getActivity(), RecommendProductSelectActivity.class);
                } else if (item.getItemId() == R.id.action_menu_add_category) {
                    intent = new Intent(getActivity(), AddCategoryActivity.class);
                }
                startActivity(intent);
                popupMenu.dismiss();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Popup anchored to the add action, offering add product, edit recommendations and add
     * category; the toolbar's add item opens AddGoodsActivity directly instead.
     */
    private void showAddPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(toolbar.getContext(), toolbar.findViewById(R.id.action_menu_add));
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_store_add, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = null;
                if (item.getItemId() == R.id.action_men_add_product) {
                    intent = new Intent(getActivity(), AddGoodsActivity.class);
                } else if (item.getItemId() == R.id.action_menu_edit_recommend) {
                    intent = new Intent(getActivity(), RecommendProductSelectActivity.class);
                } else if (item.getItemId() == R.id.action_menu_add_category) {
                    intent = new Intent(getActivity(), AddCategoryActivity.class);
                }
                startActivity(intent);
                popupMenu.dismiss();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * 监听到自定义导航栏改变的广播
     */
    @Override
    public void onEditCustomNav(Intent intent) {
        // Fetches the navigation list again, and the new response replaces the adapter in
        // onRefreshUI.
        doGetNavList();
    }
}
