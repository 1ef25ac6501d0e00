/*
 * Shows clients whose cards are not yet activated, loading them page by page with Volley
 * GsonRequests and listing them vertically with dividers through ActivatedClientsAdapter. The
 * first page is requested in onActivityCreated while the loading view animates. Pull-down is never
 * used, and pull-up is only enabled after a full page of 20 arrives. Both requests share
 * getRequestURL, getParamsMap and the inherited mPage: the first load resets the page to 1, and
 * loading more increments it and rolls it back on failure. A button in a row opens
 * SendCardActivity with that client's name and mobile number, and tapping the row itself opens
 * CardSentRecordDetailActivity for that mobile number.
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

/**
 * 未激活
 */
public class UnActivatedClientsFragment extends BaseFragment implements ViewInitInterface, PullToRefreshBase.OnRefreshListener2, OnClickListener, OnItemClickListener {
    private View mRootView;
    private PullToRefreshRecyclerView mPtrRecyclerView;
    private LoadingView mLoadingView;
    private TextView tvSendMessage;
    private List<ClientEntity> mClientList;
    private ActivatedClientsAdapter mClientAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent container.
        mRootView = inflater.inflate(R.layout.fragment_clients, null);
        initFindView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewValue();
        initViewEvent();
        // The loading view starts its animation before the request; the first-load callbacks
        // switch it to success, empty or failure.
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
        mPtrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(mContext, 1));
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED); //禁用下拉刷新列表
        // The send-message text view is hidden or shown by the layout and is made visible here for
        // this list.
        tvSendMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewEvent() {
        mPtrRecyclerView.setOnRefreshListener(this);
    }

    /**
     * Left empty because the list never enables pull-down.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetMoreActivatedClients();
    }

    @Override
    public void onClick(int viewId, int position) {
        // onClick fires for a button inside a row and passes that client's name and mobile number
        // to SendCardActivity.
        Intent intent = new Intent(mContext, SendCardActivity.class);
        intent.putExtra("name", mClientList.get(position).name);
        intent.putExtra("mobile", mClientList.get(position).mobile);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // onItemClick fires for the row itself; only the mobile number is passed on.
        Intent intent = new Intent(mContext, CardSentRecordDetailActivity.class);
        intent.putExtra("mobile", mClientList.get(position).mobile);
        startActivity(intent);
    }

    /**
     * 获取未激活会员列表
     */
    public void doGetActivatedClients() {
        checkNetworkNoReturn();
        // The page is reset before getParamsMap(mPage) is evaluated, so this request always asks
        // for page 1.
        mPage = 1;
        // The parameter map is built when the request object is constructed, so the page value is
        // fixed at that moment even if mPage changes while the request is in flight.
        GsonRequest<ClientResponse> gsonRequest = new GsonRequest<>(
                getRequestURL(),
                ClientResponse.class,
                new Response.Listener<ClientResponse>() {
                    @Override
                    public void onResponse(ClientResponse response) {
                        // Any result code other than RESULT_OK shows the failure state, even if a
                        // list came back.
                        if (response.result == HttpResultCode.RESULT_OK) {
                            if (response.clientEntityList != null && response.clientEntityList.size() > 0) {
                                /** 绑定数据 */
                                mLoadingView.setLoadingSuccess(); //过场动画停止
                                // A full page of 20 means more may exist, so pull-up paging is
                                // turned on; a shorter page leaves the list with no pull gestures.
                                if (response.clientEntityList.size() >= 20) {
                                    mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                }
                                // The first page replaces any list held before.
                                mClientList = response.clientEntityList;
                                notifyDataSetChanged(mClientList);
                            } else {
                                // An OK response with a null or empty list shows the empty state
                                // rather than a failure.
                                mLoadingView.setEmptyData();
                            }
                        } else {
                            mLoadingView.setLoadingFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLoadingView.setLoadingFailure();
                    }
                },
                getParamsMap(mPage)
        );
        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * 获取更多（向前一页）
     */
    public void doGetMoreActivatedClients() {
        checkNetworkNoReturn();
        // For example, after the first load mPage is 1, so this request asks for page 2; both
        // failure paths below set it back to 1.
        mPage++;
        GsonRequest<ClientResponse> gsonRequest = new GsonRequest<>(
                getRequestURL(),
                ClientResponse.class,
                new Response.Listener<ClientResponse>() {
                    @Override
                    public void onResponse(ClientResponse response) {
                        // The pull indicator is reset before the result is checked, so it stops on
                        // both success and failure.
                        mPtrRecyclerView.onRefreshComplete();
                        if (response.result == HttpResultCode.RESULT_OK) {
                            if (response.clientEntityList != null && response.clientEntityList.size() > 0) {
                                // A page shorter than 20 is the last one, so paging is turned off
                                // after these rows are appended.
                                if (response.clientEntityList.size() < 20) {
                                    mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                /** 绑定数据 */
                                mClientList.addAll(response.clientEntityList);
                                // The new rows go onto the end of mClientList, which the first
                                // load has already set.
                                notifyDataSetChanged(mClientList);
                            } else {
                                showPromot(R.string.no_more_data);
                                // An OK response with no rows also ends paging, and the page
                                // counter is not rolled back in this case.
                                mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // A non-OK result steps the page back so the next pull-up retries the
                            // same page.
                            mPage--;
                            showPromot(R.string.get_data_fail);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mPtrRecyclerView.onRefreshComplete();
                        mPage--;
                        showPromot(R.string.get_data_fail);
                    }
                },
                getParamsMap(mPage)
        );
        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Creates and attaches the adapter on the first non-null list and only swaps the data on later
     * calls.
     */
    public void notifyDataSetChanged(List<ClientEntity> clientEntityList) {
        if (clientEntityList != null) {
            if (mClientAdapter == null) {
                loadDatas(clientEntityList);
            } else {
                mClientAdapter.setDataSet(clientEntityList);
                mClientAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ClientEntity> clientEntityList) {
        try {
            // The fragment serves as both click listeners, which routes row taps to onItemClick
            // and button taps to onClick.
            mClientAdapter = new ActivatedClientsAdapter(mContext, clientEntityList, 0, this, this);
            mPtrRecyclerView.getRefreshableView().setAdapter(mClientAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * The Gson model for the reply: the JSON array under "query" fills clientEntityList, and
     * result is compared with HttpResultCode.RESULT_OK.
     */
    static class ClientResponse {
        public int result;
        public String message;
        @SerializedName("query")
        public List<ClientEntity> clientEntityList;
    }

    /**
     * Builds on the token map and adds the page, a fixed page size of 20 and the status filter.
     */
    private Map<String, String> getParamsMap(int page) {
        Map<String, String> map = getTokenMap();
        map.put("page", "" + page);
        map.put("pagesize", "" + 20);
        /**
         * 0-未激活
         */
        map.put("status", "0");
        return map;
    }

    private String getRequestURL() {
        // The path is passed to StringUtils.formatApi, which builds the full request URL from it.
        return StringUtils.formatApi("%s/api/card/actuserlist");
    }
}
