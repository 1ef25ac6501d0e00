/*
 * Lets the user pick products for a store in three steps: a nav from a popup list, then a brand
 * within that nav from a second popup, then products from a paged grid loaded for that brand.
 * Selected products live in one shared list that both the grid adapter and the horizontal preview
 * adapter are built on, and every selection change is followed by a menu refresh so the save title
 * shows the count. The order matters: a brand can only be opened once a nav is chosen, and product
 * requests read selectedBrand, which a nav change clears. Saving either hands the list back as the
 * activity result or first posts the product ids to the server, depending on the type extra.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.GoodsPreviewAdapter;
import com.quavedex.adapter.SelectGoodsAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.OnClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.PopupListView;
import com.quavedex.views.TipsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProductActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
        OnClickListener, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tvNav)
    TextView tvNav;
    @InjectView(R.id.tvBrand)
    TextView tvBrand;
    @InjectView(R.id.navView)
    View navView;
    @InjectView(R.id.brandView)
    View brandView;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.lvNav)
    PopupListView lvNav;
    @InjectView(R.id.lvBrand)
    PopupListView lvBrand;
    @InjectView(R.id.tipsView)
    TipsView tipsView;

    /**
     * Mutated in place by selection, deselection and preview deletes, so both adapters built on it
     * see each change once they are notified.
     */
    public List<ProductEntity> mSelectedGoodsList = new ArrayList<ProductEntity>();

    List<BrandEntity> brands = new ArrayList<BrandEntity>();
    List<NavEntity> navs = new ArrayList<NavEntity>();
    NavEntity selectedNav;
    /**
     * Brand lists keyed by nav id; only non-empty responses are stored, so an empty nav is fetched
     * again the next time it is opened.
     */
    Map<String, List<BrandEntity>> brandCache = new HashMap<String, List<BrandEntity>>();
    private BrandEntity selectedBrand;
    private List<ProductEntity> products;
    /**
     * Only 1 and 2 make the save item act; the default of -1, used when no extra was passed,
     * leaves the save item doing nothing.
     */
    private int selectType;//1,选择 2,设置推荐
    /**
     * Defaults to 1 when the caller passes no "num" extra.
     */
    private int maxSelectNum;
    private SelectGoodsAdapter selectGoodsAdapter;
    private GoodsPreviewAdapter goodsPreviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.select_product);
        lvBrand.setNameKey("name");
        lvNav.setNameKey("name");
        lvBrand.setOnItemClickListener(this);
        lvNav.setOnItemClickListener(this);
        lvBrand.setTitle(R.string.select_brand);
        lvNav.setTitle(R.string.select_ownto_nav);

        // A missing extra yields null, which is replaced by an empty list so later size checks and
        // adds never see null.
        mSelectedGoodsList = (List<ProductEntity>) getIntent().getSerializableExtra("list");

        if (mSelectedGoodsList == null)
            mSelectedGoodsList = new ArrayList<ProductEntity>();

        maxSelectNum = getIntent().getIntExtra("num", 1);
        selectType = getIntent().getIntExtra("type", -1);

        // Pull-up paging stays off until a first page comes back full.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        LinearLayoutManager llmanager = new LinearLayoutManager(this);
        llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llmanager);

        // Runs after the intent list is read, so the preview adapter is bound to the caller's
        // preselected products.
        showGoodsPreview();
        // Rebuilds the options menu so the save title reflects any preselected count.
        showConfirmButton();

        ptrRecyclerView.setOnRefreshListener(this);

        brandView.setOnClickListener(this);
        navView.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down only ends the refresh animation; it does not reload anything.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetGoods(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {

    }

    @Override
    public void onClick(View view) {
        if (view.equals(brandView)) {
            // Brands are requested per nav, so the brand popup needs a chosen nav first.
            if (selectedNav == null) {
                showPromot(R.string.please_select_ownto_nav);
            } else {
                showBrand();
            }
        } else if (view.equals(navView)) {
            showNav();
        }
    }

    /**
     * FIRST shows the loading state and restarts at page 1; MORE advances the page before sending,
     * and onFail rolls it back. Callers must have set selectedBrand: paging is only enabled after
     * a full first page, and a nav change both clears the brand and disables paging.
     */
    public void doGetGoods(BaseTask.Mode mode) {
        switch (mode) {
            case FIRST:
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                page = 1;
                break;
            case MORE:
                page++;
                break;
        }

        Map<String, String> map = getTokenMap();
        map.put("page", "" + page);
        map.put("pagesize", PAGE_SIZE + "");
        // Store, brand and nav ids come from the chosen brand entity, not from storeID or
        // selectedNav.
        map.put("store_id", selectedBrand.store_id);
        map.put("brand_id", selectedBrand.id);
        map.put("nav_id", selectedBrand.nav_id);
        map.put("is_on_sale", "1");
        BaseTask task = BaseTask.getProductListTask();
        task.mode = mode;
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    /**
     * Joins the selected ids with commas and drops the trailing one, e.g. ids 5 and 8 build "5,8,"
     * and send "5,8"; an empty selection sends an empty string.
     */
    private void saveSelectedGoods() {
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeID);
        if (mSelectedGoodsList.size() > 0) {
            String goods_id = "";
            for (ProductEntity product : mSelectedGoodsList) {
                goods_id += product.id + ",";
            }
            map.put("goods_ids", goods_id.substring(0, goods_id.length() - 1));
        } else map.put("goods_ids", "");
        BaseTask task = Task.getSaveRecommendGoodsTask();
        task.params = map;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... params) {
                // The dismiss listener is registered before the hub switches to success, so the
                // activity returns its result only after the success hub closes; on failure the
                // screen stays open.
                setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        returnSelectedGoods();
                    }
                });
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
            }

            @Override
            public void onFail(Object... params) {
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
            }
        };
        task.exec();
    }

    private void loadBrands() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeID);
        // Captured so the response can be matched to the nav it was requested for, even if the
        // user picks another nav meanwhile.
        final String navId = selectedNav.id;
        map.put("nav_id", navId);
        BaseTask task = BaseTask.getBrandListTask();
        task.params = map;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... params) {
                // params[0] is the task and params[1] the list response, as in onSuccess below.
                // Cached under the nav the request was sent for, and shown only while that nav is
                // still selected.
                ResponseListEntity results = (ResponseListEntity) params[1];
                if (results.list != null && results.list.size() > 0) {
                    brandCache.put(navId, results.list);
                }
                if (navId.equals(selectedNav.id)) {
                    brands = results.list;
                    lvBrand.notifyDataSetChanged(results.list);
                }
            }

            @Override
            public void onFail(Object... params) {
                // A failed load empties the popup but leaves the brands field as it was.
                lvBrand.notifyDataSetChanged(null);
            }
        };
        task.exec();
    }

    private void loadNavs() {
        Map<String, String> map = getTokenMap();
        map.put("type", "0");
        BaseTask task = Task.getLocalNavListTask();
        task.params = map;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... params) {
                ResponseListEntity results = (ResponseListEntity) params[1];
                // Stored so showNav can reuse it; a null or empty result makes the next showNav
                // request again.
                navs = results.list;
                lvNav.notifyDataSetChanged(results.list);
            }

            @Override
            public void onFail(Object... params) {
                lvNav.notifyDataSetChanged(null);
            }
        };
        task.exec();
    }


    /**
     * Opens the popup first, then fills it from the stored navs or fetches them when none are
     * held.
     */
    private void showNav() {
        if (!lvNav.isVisiable()) lvNav.show();
        if (navs == null || navs.size() == 0) {
            loadNavs();
        } else {
            lvNav.notifyDataSetChanged(navs);
        }
    }

    private void hideNav() {
        if (lvNav.isVisiable()) lvNav.hide();
    }

    private void showBrand() {
        if (!lvBrand.isVisiable()) lvBrand.show();
        // A cache hit skips the request and also updates brands, which onItemClick indexes by
        // position.
        if (brandCache.containsKey(selectedNav.id)) {
            brands = brandCache.get(selectedNav.id);
            lvBrand.notifyDataSetChanged(brands);
        } else {
            loadBrands();
        }
    }

    private void hideBrand() {
        if (lvBrand.isVisiable()) lvBrand.hide();
    }

    /**
     * Product-list response: params[0] is the task, whose mode picks the branch, and params[1] the
     * list. With a page size of 10, a first page of 10 turns on pull-up while one of 7 leaves it
     * off; a later page of 7 is appended and then paging stops, and an empty page only shows the
     * no-more message.
     */
    @Override
    public void onSuccess(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) params[0];
        ResponseListEntity results = (ResponseListEntity) params[1];
        switch (task.mode) {
            case MORE:
                if (results.list == null || results.list.size() < 1) {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    if (results.list.size() < PAGE_SIZE)
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    products.addAll(results.list);
                    notifyDataSetChanged(products);
                }
                break;
            case FIRST:
                if (results.list != null && results.list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // The response list itself becomes products, so MORE pages are appended to it; it
                // can be null here, which reaches the adapter as null.
                products = results.list;
                notifyDataSetChanged(products);
                break;
        }
    }

    @Override
    public void onFail(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        // Clears the loading state first; the FIRST branch then replaces it with an error state,
        // while MORE keeps the loaded grid and only shows a message.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) params[0];
        ResponseListEntity responseListEntity = (ResponseListEntity) params[1];
        switch (task.mode) {
            case MORE:
                // Undoes the increment from doGetGoods so the next pull-up asks for the same page
                // again.
                page--;
                if (responseListEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showGetDataFail();
                }
                break;
            case FIRST:
                if (responseListEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
        }
    }

    /**
     * Updates the empty view, then builds the grid adapter on the first call and only swaps its
     * data on later calls.
     */
    public void notifyDataSetChanged(List<ProductEntity> list) {
        showEmptyView(list, tipsView);
        if (selectGoodsAdapter == null) {
            setupGoodsAdapter(list);
        } else {
            selectGoodsAdapter.setDataSet(list);
            selectGoodsAdapter.notifyDataSetChanged();
        }
    }

    private void setupGoodsAdapter(List<ProductEntity> list) {
        // The adapter gets the shared selection list as well, so it can reflect which products are
        // selected.
        selectGoodsAdapter = new SelectGoodsAdapter(getApplicationContext(), list, mSelectedGoodsList, this);
        ptrRecyclerView.getRefreshableView().setAdapter(selectGoodsAdapter);
    }

    @Override
    public void onClick(int viewId, int position) {
        // Delete from the preview strip, where position indexes mSelectedGoodsList. The grid row
        // is found before removal, because removal shifts the list and the position would then
        // point at another product.
        if (viewId == R.id.ivDelete && position >= 0) {
            if (products != null) {
                selectGoodsAdapter.notifyItemChanged(products.indexOf(mSelectedGoodsList.get(position)));
            }
            mSelectedGoodsList.remove(position);
            goodsPreviewAdapter.notifyItemRemoved(position);
            showConfirmButton();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid clicks are told apart by the clicked view's id; anything else comes from one of the
        // popup lists.
        if (view.getId() == R.id.ivPic) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("id", products.get(position).id);
            startActivity(intent);
        } else if (view.getId() == R.id.ivSelect) {
            ProductEntity goods = products.get(position);
            if (mSelectedGoodsList.contains(goods)) {
                mSelectedGoodsList.remove(goods);
                showConfirmButton();
                showGoodsPreview();
                selectGoodsAdapter.notifyItemChanged(position);
            } else {
                // The cap applies only when adding: with maxSelectNum 3 and three selected, a
                // fourth tap shows the prompt and changes nothing.
                if (mSelectedGoodsList.size() >= maxSelectNum) {
                    showPromot(String.format(getString(R.string.only_select_xx_num_product), maxSelectNum));
                    return;
                }
                mSelectedGoodsList.add(goods);
                selectGoodsAdapter.notifyItemChanged(position);
                showConfirmButton();
                showGoodsPreview();
            }
        } else {
            // Visibility decides which popup was tapped, checking the nav popup before the brand
            // popup.
            if (lvNav.isVisiable()) {
                selectedNav = navs.get(position);
                tvNav.setText(selectedNav.name);
                // Changing nav drops the brand, empties the grid and turns off paging, so no
                // request can go out with a brand from the previous nav.
                selectedBrand = null;
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                tvBrand.setText("");
                if (products != null)
                    products.clear();
                notifyDataSetChanged(products);
                hideNav();
            } else {
                BrandEntity brand = brands.get(position);
                // Tapping the current brand again reloads only when the grid is empty; any other
                // brand clears the grid and loads its first page.
                if (selectedBrand != null && selectedBrand.equals(brand)) {
                    if (products == null || products.size() < 1) {
                        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                        doGetGoods(BaseTask.Mode.FIRST);
                    }
                } else {
                    selectedBrand = brand;
                    if (products != null)
                        products.clear();
                    notifyDataSetChanged(products);
                    tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                    doGetGoods(BaseTask.Mode.FIRST);
                }
                // selectedBrand is set in both branches above, so the label always has a brand
                // here.
                tvBrand.setText(selectedBrand.name);
                hideBrand();
            }
        }
    }

    public void showConfirmButton() {
        // Makes the framework call onPrepareOptionsMenu again, which rewrites the save title.
        invalidateOptionsMenu();
    }

    public void showGoodsPreview() {
        if (goodsPreviewAdapter == null) {
            goodsPreviewAdapter = new GoodsPreviewAdapter(getApplicationContext(), mSelectedGoodsList, this);
            recyclerView.setAdapter(goodsPreviewAdapter);
        } else {
            goodsPreviewAdapter.setDataSet(mSelectedGoodsList);
            goodsPreviewAdapter.notifyDataSetChanged();
        }
    }

    final void returnSelectedGoods() {
        Intent intent = new Intent();
        // The list is passed back under the same "list" key the activity reads on start.
        intent.putExtra("list", (Serializable) mSelectedGoodsList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With none selected the plain save label is used; otherwise the count and limit are
        // appended, e.g. two of five gives "(2/5)" after the label.
        if (mSelectedGoodsList == null || mSelectedGoodsList.size() == 0) {
            menu.getItem(0).setTitle(R.string.save);
        } else {
            if (mSelectedGoodsList.size() > 0) {
                menu.getItem(0).setTitle(String.format("保存(%d/%d)", mSelectedGoodsList.size(), maxSelectNum));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Home closes an open brand popup first, then an open nav popup, and only finishes the
        // activity when neither is showing.
        if (item.getItemId() == android.R.id.home) {
            if (lvBrand.isVisiable()) {
                lvBrand.hide();
            } else if (lvNav.isVisiable()) {
                lvNav.hide();
            } else {
                finishCurrentActivity();
            }
        } else if (item.getItemId() == R.id.action_menu_save) {
            // Type 1 returns the selection straight away; type 2 saves it on the server first and
            // returns it after the success hub closes.
            if (selectType == 1) {
                returnSelectedGoods();
            } else if (selectType == 2) {
                saveSelectedGoods();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same order as the home button, closing popups before leaving.
        if (lvBrand.isVisiable()) {
            hideBrand();
        } else if (lvNav.isVisiable()) {
            hideNav();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any popup still showing as the activity is destroyed.
        hideBrand();
        hideNav();
    }
}
