/*
 * Shows one navigation category's brands as a pull-to-refresh grid, paging them from a brand-list
 * task and keeping them in step with add, modify and remove broadcasts. The category comes in as a
 * serialized argument, and the views are bound in onCreateView. init runs from onActivityCreated:
 * it wires the list, registers the receiver and loads page 1 only if the fragment is visible, and
 * otherwise setUserVisibleHint loads it later. onSuccess and onFail read the task's mode to
 * replace, append or roll back a page. The loading flag and the brands list keep
 * setUserVisibleHint from starting a second first load.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.NavAdapter;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.EditBrandReceiver;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class NavFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2
        , ResponseListener, EditBrandReceiver.OnEditBrandListener, IBase, TipsView.NetErrorCallback{

    @InjectView(R.id.ptrRecyclerView) PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView)        TipsView tipsView;

    /**
     * This is the category whose brands are shown. Its id is sent as nav_id and compared with each
     * broadcast brand's nav_id.
     */
    private NavEntity nav;

    private NavAdapter adapter;
    /**
     * Null until the first successful load. FIRST and REFRESH replace it with the response list,
     * MORE appends to it, and modifyBrandEvent edits it in place.
     */
    private List<BrandEntity> brands;
    private EditBrandReceiver brandReceiver;

    /**
     * True from a FIRST or REFRESH request until either callback runs. MORE requests never set it.
     */
    private boolean loading = false;

    /**
     * Stores the category under the "entity" key in the fragment arguments so it is still there
     * when the fragment is recreated. onCreate reads it back with the same key.
     */
    public static NavFragment newInstance(NavEntity nav){
        NavFragment fragment = new NavFragment();
        Bundle argus = new Bundle();
        argus.putSerializable("entity", nav);
        fragment.setArguments(argus);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment being built through newInstance, because getArguments is
        // null otherwise.
        nav = (NavEntity)getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nav, container, false);
        // Fills ptrRecyclerView and tipsView through NavFragment$$ViewInjector, and init uses
        // both.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the views exist, so isInitComplete holds off loading until
        // init has run. The other checks skip the load when brands are already shown or a first
        // load or refresh is in flight.
        if(getUserVisibleHint()
                && isInitComplete
                && (brands == null || brands.size() <= 0)
                && !loading) {
            loadData(BaseTask.Mode.FIRST);
        }
    }

    @Override
    public void init() {

        // Starts with pull-down only. onSuccess turns on pull-up once a full page shows that more
        // may exist.
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.setOnRefreshListener(this);

        tipsView.setNetErrorCallback(this);

        // Set before the visibility check so that setUserVisibleHint can load later if the
        // fragment is not visible yet.
        isInitComplete = true;
        registerReceiver();

        if(getUserVisibleHint()){
            loadData(BaseTask.Mode.FIRST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Role 2 opens the editable product list with the category's is_edit flag, and any other
        // role opens the clerk list. position indexes brands, so the adapter must be showing that
        // same list.
        if(baseActivity.role == 2) {
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            intent.putExtra("entity", brands.get(position));
            intent.putExtra("is_edit", nav.is_edit);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), ProductListForClerkActivity.class);
            intent.putExtra("entity", brands.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void netErrorCallback() {
        loadData(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Tells other local listeners to refresh the store info along with the brand list.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("receiver.update_storeinfo"));
        loadData(BaseTask.Mode.REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData(BaseTask.Mode.MORE);
    }

    /**
     * FIRST and REFRESH go back to page 1 and show the loading view only when no brands are on
     * screen. MORE advances the inherited page counter, and onFail undoes that step. For example,
     * after pages 1 and 2 a pull-up asks for page 3, and if that fails the page goes back to 2.
     */
    private void loadData(BaseTask.Mode mode) {
        switch (mode) {
            case FIRST:
            case REFRESH:
                loading = true;
                page = 1;
                if (brands == null || brands.size() < 1) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                }
                break;
            case MORE:
                page += 1;
                break;
        }

        Map<String, String> params = getTokenMap();
        params.put("store_id", baseActivity.storeID);
        params.put("nav_id", nav.id);
        params.put("page", page + "");
        // The page size of 20 matches the full-page threshold used in onSuccess.
        params.put("pagesize", "20");

        BaseTask task = BaseTask.getBrandListTask();
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... args) {
        // Ends the pull gesture and clears the loading view for every mode before the list
        // changes.
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        loading = false;
        BaseTask task = (BaseTask) args[0];
        ResponseListEntity response = (ResponseListEntity) args[1];

        switch (task.mode) {
            case FIRST:
            case REFRESH:
                // A full page means more may follow, so pull-up is enabled. For example, 20
                // results give BOTH, while 7 leave only pull-down.
                if(response.list != null && response.list.size() >= 20){
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Replaces the list rather than merging, so a refresh drops brands that came from
                // later pages.
                brands = response.list;
                notifyDataSetChanged(brands);

                break;
            case MORE:
                // A null or empty page means there is no more data, so pull-up is turned off with
                // a notice. A short page is appended and also turns pull-up off; for example, 5
                // results after 20 and 20 end paging.
                if (response.list != null && response.list.size() >= 1) {
                    if(response.list.size() < 20){
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    brands.addAll(response.list);
                    notifyDataSetChanged(brands);
                }else {
                    showPromot(R.string.no_more_data);
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
        }
    }

    @Override
    public void onFail(Object... args) {
        ptrRecyclerView.onRefreshComplete();
        // Clears the loading view first; the switch below puts an error view back where one
        // applies.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        loading = false;
        BaseTask task = (BaseTask) args[0];
        ResponseListEntity response = (ResponseListEntity) args[1];

        switch (task.mode) {
            // A failed first load has nothing on screen, so the tips view shows a network or
            // general failure, and its retry comes back through netErrorCallback.
            case FIRST:
                if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case REFRESH:
                // A failed refresh keeps the brands already shown and only shows a prompt. With
                // nothing shown, it falls back to the full-screen error state.
                if (brands == null || brands.size() < 1) {
                    if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                        tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                    } else {
                        tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                    }
                } else {
                    if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                        showPromot(R.string.no_network);
                    } else {
                        showPromot(R.string.refresh_fail);
                    }
                }
                break;
            case MORE:
                // Undoes the increment from loadData so the next pull-up asks for the same page
                // again.
                page -= 1;
                if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                    showPromot(R.string.no_network);
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * showEmptyView gets the list so it can choose the empty state. The adapter is created with
     * the first data and later given the current list, because onSuccess may have replaced the
     * list object.
     */
    public void notifyDataSetChanged(List<BrandEntity> datas) {
        showEmptyView(datas, tipsView);
        if (adapter == null) {
            setupAdapter(datas);
        } else {
            adapter.setDataSet(datas);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(List<BrandEntity> datas) {
        adapter = new NavAdapter(context, datas, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // Unregisters any earlier receiver first, so a second init does not leave two receivers
        // handling each broadcast.
        if (brandReceiver != null) {
            unregisterReceiver();
        }
        brandReceiver = new EditBrandReceiver(this);
        // Listens only for local broadcasts with this action, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("receiver.modify_category");
        LocalBroadcastManager.getInstance(context).registerReceiver(brandReceiver, filter);
    }

    /**
     * 销毁广播
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(brandReceiver);
    }

    @Override
    public void modifyBrandEvent(Intent intent) {
        // type defaults to -1, which matches no case and only reaches the tips-view check at the
        // end.
        int type = intent.getIntExtra("type", -1);
        BrandEntity entity = (BrandEntity) intent.getSerializableExtra("entity");

        // Before the first load there is no list to edit, so the event is dropped and the next
        // load fetches the current state.
        if(entity == null || brands == null){
            return;
        }

        // Creates the adapter if no load has built it yet, so the notify calls below have an
        // adapter to use.
        if(adapter == null){
            notifyDataSetChanged(brands);
        }
        int position;
        // 1: add, 2: modify, 3: remove
        switch (type){
            case 1:
                // For an add, only a brand of this category is inserted, and it goes at the top.
                if(entity.nav_id.equals(nav.id)){
                    brands.add(0, entity);
                    adapter.notifyItemInserted(0);
                }
                break;
            case 2:
                // indexOf relies on BrandEntity's equals to find the edited brand in this list.
                position = brands.indexOf(entity);
                // A modify has three outcomes. A brand of this category already in the list is
                // replaced in place, one that is absent is inserted at the top, and one that moved
                // to another category is removed; a brand that is absent and elsewhere is ignored.
                if(entity.nav_id.equals(nav.id) && (position != -1)){
                    brands.set(position, entity);
                    adapter.notifyItemChanged(position);

                } else if(entity.nav_id.equals(nav.id) && (position == -1)){
                    //移动到本分类
                    brands.add(0, entity);
                    adapter.notifyItemInserted(0);
                } else if(!entity.nav_id.equals(nav.id) &&  position != -1) {
                    //移动走了，本分类不用再显示
                    adapter.notifyItemRemoved(position);
                    brands.remove(position);
                }
                break;
            case 3:
                // For a remove, a brand that is not in this list is ignored.
                position = brands.indexOf(entity);
                if (position != -1) {
                    adapter.notifyItemRemoved(position);
                    brands.remove(position);
                }
                break;

        }
        // Clears an empty or loading view once the edit leaves at least one brand. An edit that
        // empties the list leaves the view unchanged.
        if (brands != null && brands.size() > 0) {
            tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver();
    }
}
