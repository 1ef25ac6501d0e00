/*
 * Shows the clients whose status is 1 in a pull-to-refresh recycler view, fetched 20 per page from
 * the card activated-user-list endpoint. onCreateView inflates the layout and finds the views,
 * then onActivityCreated configures them and requests page 1, so the views must exist before
 * initViewValue runs. mPage, mClientList and the recycler's mode are shared by the two request
 * methods. The first load replaces the list and turns on pull-up only after a full page. Each
 * pull-up appends the next page and turns pull-up off once a short or empty page arrives. Tapping
 * a row opens the sent-record detail screen for that client's mobile number.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ActivatedClientsAdapter;
import com.quavedex.base.AppContext;
import com.quavedex.entity.ClientEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.LoadingView;

import java.util.List;
import java.util.Map;

public class ActivatedClientsFragment extends BaseFragment implements ViewInitInterface, PullToRefreshBase.OnRefreshListener2,OnClickListener,OnItemClickListener {

    private View mRootView;
    private PullToRefreshRecyclerView mPtrRecyclerView;
    private LoadingView mLoadingView;
    private ActivatedClientsAdapter mClientAdapter;
    private List<ClientEntity> mClientList;
    private TextView tvSendMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_clients,null);

        initFindView();

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewValue();
        initViewEvent();
        // The loading view stays in its progress state until the first response sets it to
        // success, empty or failure.
        mLoadingView.setLoadingGoing();
        doGetActivatedClients();
    }

    @Override
    public void initFindView() {
        mPtrRecyclerView = (PullToRefreshRecyclerView) mRootView.findViewById(R.id.ptrRecyclerView);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loadingView);
        tvSendMessage = (TextView) mRootView.findViewById(R.id.tvSendMessage);
    }

    @Override
    public void initViewValue() {
        mPtrRecyclerView.getRefreshableView().setLayoutManager(mLinearLayoutManager);
        // Paging starts off and is switched to pull-from-end only when the first page comes back
        // full, so a short first list never offers a load-more gesture.
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(mContext,1));
        tvSendMessage.setVisibility(View.GONE);
    }

    @Override
    public void initViewEvent() {
        mPtrRecyclerView.setOnRefreshListener(this);
    }

    /**
     * Left empty because the mode is only ever DISABLED or PULL_FROM_END, so a pull-down never
     * reaches this.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetMoreActivatedClients();
    }

    @Override
    public void onClick(int viewId,int position) {

    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mClientList, which is the same list handed to the adapter, so the
        // tapped row maps to the client whose mobile is sent.
        Intent intent = new Intent(mContext,CardSentRecordDetailActivity.class);
        intent.putExtra("mobile",mClientList.get(position).mobile);
        startActivity(intent);
    }

    public void doGetActivatedClients(){
        checkNetworkNoReturn();
        // Resets paging so that a later pull-up asks for page 2.
        mPage = 1;
        GsonRequest<ClientEntity_R> gsonRequest = new GsonRequest<ClientEntity_R>(getRequestURL(), ClientEntity_R.class, new Response.Listener<ClientEntity_R>() {
            @Override
            public void onResponse(ClientEntity_R clientEntity_r) {
                if (clientEntity_r.result==HttpResultCode.RESULT_OK){
                    if (clientEntity_r.clientEntityList!=null && clientEntity_r.clientEntityList.size()>0){
                        mLoadingView.setLoadingSuccess();
                        // A full page of 20, matching the pagesize sent by getParamsMap, means
                        // more may follow. For example, 20 rows enable pull-up, while 13 rows
                        // leave it disabled.
                        if (clientEntity_r.clientEntityList.size()>=20){
                            mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        // The response list becomes the backing list, and
                        // doGetMoreActivatedClients appends to it later.
                        mClientList = clientEntity_r.clientEntityList;
                        notifyDataSetChanged(mClientList);
                    }else{
                        mLoadingView.setEmptyData();
                    }
                }else{
                    mLoadingView.setLoadingFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingView.setLoadingFailure();
            }
        },getParamsMap(mPage));

        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    public void doGetMoreActivatedClients(){
        checkNetworkNoReturn();
        // The page is advanced before the request so that getParamsMap sends the next number, and
        // each failure path steps it back so a retry asks for the same page. For example, after
        // page 2 has loaded a pull-up sends 3, and an error returns mPage to 2.
        mPage++;
        GsonRequest<ClientEntity_R> gsonRequest = new GsonRequest<ClientEntity_R>(getRequestURL(), ClientEntity_R.class, new Response.Listener<ClientEntity_R>() {
            @Override
            public void onResponse(ClientEntity_R clientEntity_r) {
                // Called first in both listeners so that the pull indicator is released whatever
                // the outcome.
                mPtrRecyclerView.onRefreshComplete();
                if (clientEntity_r.result==HttpResultCode.RESULT_OK){
                    if (clientEntity_r.clientEntityList!=null && clientEntity_r.clientEntityList.size()>0){
                        // A page shorter than the page size is the last one
                        if (clientEntity_r.clientEntityList.size()<20){
                            mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        // Appends to the list the adapter already holds, and notifyDataSetChanged
                        // then refreshes the rows.
                        mClientList.addAll(clientEntity_r.clientEntityList);
                        notifyDataSetChanged(mClientList);
                    }else{
                        showPromot(R.string.no_more_data);
                        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }else{
                    mPage--;
                    showPromot(R.string.get_data_fail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mPtrRecyclerView.onRefreshComplete();
                mPage--;
                showPromot(R.string.get_data_fail);
            }
        },getParamsMap(mPage));
        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * A null list is ignored. The first list, or the first after the view is recreated, creates
     * and attaches the adapter; later lists reuse it.
     */
    public void notifyDataSetChanged(List<ClientEntity> list){
        if (list!=null){
            if (mClientAdapter==null || mPtrRecyclerView.getRefreshableView().getAdapter()!=mClientAdapter){
                loadDatas(list);
            }else{
                mClientAdapter.setDataSet(list);
                mClientAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ClientEntity> list){
        try {
            // The fragment is passed twice because it implements both click interfaces. A
            // NullPointerException here is only printed, and the list is then left without an
            // adapter.
            mClientAdapter = new ActivatedClientsAdapter(mContext,list,1,this,this);
            mPtrRecyclerView.getRefreshableView().setAdapter(mClientAdapter);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }




    /**
     * Gson target for both requests: result is compared with HttpResultCode.RESULT_OK and the JSON
     * "query" array fills clientEntityList, while message is not read here.
     */
    static class ClientEntity_R{
        public String message;
        public int result;
        @SerializedName("query")
        public List<ClientEntity> clientEntityList;
    }

    /**
     * Adds paging and filter fields to the map from getTokenMap. For page 3 it adds page "3",
     * pagesize "20" and status "1", and this 20 must match the 20 checked in both response
     * listeners.
     */
    private Map<String, String> getParamsMap(int page) {
        Map<String, String> mParamsMap = getTokenMap();
        mParamsMap.put("page", page+"");
        mParamsMap.put("pagesize", "20");
        mParamsMap.put("status","1");
        return mParamsMap;
    }

    private String getRequestURL() {
        return StringUtils.formatApi("%s/api/card/actuserlist");
    }
}
