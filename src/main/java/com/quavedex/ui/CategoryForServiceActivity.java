/*
 * Shows the store's service categories in a grid, loaded once when the screen opens. onCreate
 * finds the views, sets them up and then calls doGetBrandList, which checks the connection and
 * sends the token map plus store_id to BZD with this activity as listener. The reply arrives in
 * onGetBrands, which switches loadingView to failure, no-data or success. On success the list is
 * handed to notifyDataSetChanged, which builds the adapter the first time and reuses it after
 * that.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.CategoryServiceAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.views.LoadingView;

import java.util.List;
import java.util.Map;

public class CategoryForServiceActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>, BZDApi.OnGetBrandsListener {

    private PullToRefreshRecyclerView ptrRecyclerView;
    private Toolbar toolbar;
    private LoadingView loadingView;
    /**
     * Stays null until the first non-empty result, then is kept and reused by
     * notifyDataSetChanged.
     */
    private CategoryServiceAdapter categoryProductAdapter;
    private List<CategoryEntity> categoryEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        initFindView();
        initViewValue();
        initViewEvent();
        // Runs after initFindView because doGetBrandList and its callback use loadingView and
        // ptrRecyclerView.
        doGetBrandList();
    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrRecyclerView);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, "查看服务分类");
        // With mode DISABLED the pull gestures are off, so the empty refresh callbacks below are
        // not triggered by the user.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    private void doGetBrandList() {
        // With no connection only a prompt is shown, and no request is sent.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showPromot(R.string.no_network);
        } else {
            loadingView.setLoadingGoing();
            // The base token map gets store_id added, so the brand list is for the current store.
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeId);
            BZD.doGetBrandList(map, this);
        }
    }

    @Override
    public void onGetBrands(List<CategoryEntity> dataSets) {
        // A null list means the request failed and an empty list means there is no data; each
        // shows its own message and leaves the grid unchanged.
        if (dataSets == null) {
            loadingView.setLoadingFailure(getString(R.string.get_data_fail));
            return;
        } else {
            if (dataSets.size() == 0) {
                loadingView.setLoadingFailure(getString(R.string.no_data));
            } else {
                loadingView.setLoadingSuccess();
                categoryEntityList = dataSets;
                notifyDataSetChanged(categoryEntityList);
            }
        }
    }

    /**
     * A null list is ignored. The first non-null list creates and attaches the adapter through
     * loadDatas, and later lists replace the data on the existing adapter and redraw it.
     */
    public void notifyDataSetChanged(List<CategoryEntity> dataSets) {
        if (dataSets != null) {
            if (categoryProductAdapter == null) {
                loadDatas(dataSets);
            } else {
                categoryProductAdapter.setDataSet(dataSets);
                categoryProductAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<CategoryEntity> dataSets) {
        categoryProductAdapter = new CategoryServiceAdapter(this, dataSets);
        ptrRecyclerView.getRefreshableView().setAdapter(categoryProductAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar home button closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
