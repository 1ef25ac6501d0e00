/*
 * Shows one store's navigation tabs, taking the store from the launching Intent. onCreate sets the
 * layout, binds the views and calls init. init sets the toolbar title and back action and requests
 * the store's nav list with this activity as listener. onSuccess builds one pager page per nav
 * entry and attaches the tab strip; onFail switches the tips view to a network or load error, and
 * onNetViewClick sends the same request again.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.BrandPagerAdapter;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.PagerSlidingTabStrip;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreDetailActivity extends BaseActivity implements OnNetViewClickListener,ResponseListener, IBase {


    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.vPager)
    ViewPager vPager;

    private BrandPagerAdapter adapter;
    private List<NavEntity> navList = new ArrayList<NavEntity>();
    private StoreEntity storeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Binding has to come after setContentView and before init, which uses all four views.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        // Requires a StoreEntity under the extra "entity"; its id and name are used below and in
        // every request.
        storeEntity = (StoreEntity) getIntent().getSerializableExtra("entity");
        setToolbar(toolbar, StringUtils.isEmptyString(storeEntity.name) ? "" : storeEntity.name);
        tipsView.setOnNetViewClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCurrentActivity();
            }
        });
        loadStoreNavList();
    }

    @Override
    public void onNetViewClick() {
        loadStoreNavList();
    }

    private void loadStoreNavList() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeEntity.id);
        BaseTask task = BaseTask.getStoreNavListTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... obj) {
        // The tips view shows success even when the list below turns out to be null or empty.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        ResponseListEntity entity = (ResponseListEntity) obj[1];
        if (entity.list!=null&&entity.list.size()>0){
            navList = entity.list;
            // Each entry gets this store's id before the pages are built from it.
            for(NavEntity en:navList)
                en.cst_storeID = storeEntity.id;
            // A limit equal to the count keeps every page alive, e.g. 4 tabs give a limit of 4.
            vPager.setOffscreenPageLimit(navList.size());
            adapter = new BrandPagerAdapter(getSupportFragmentManager(), navList);
            vPager.setAdapter(adapter);
            tabs.setViewPager(vPager);
            setTabsValue(tabs, AppContext.dm);
        }

    }

    @Override
    public void onFail(Object... obj) {
        ResponseListEntity entity = (ResponseListEntity) obj[1];
        // A network error gets its own state; any other result shows the load-fail state with the
        // get_data_fail message.
        if (entity.result == HttpResultCode.RESULT_NET_ERROR)
            tipsView.show(TipsView.Mode.STATE_NET_ERROR);
        else {
            tipsView.setFailMessage(R.string.get_data_fail);
            tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //隐藏输入法
        hideSoftInputFromWindow();
    }

}
