/*
 * Shows store-wide totals in one panel: cards sent, registrations, amount, shop count and orders.
 * onCreateView inflates the layout and runs the three ViewInitInterface steps, which hide the
 * panel until data arrives. onActivityCreated fetches at once, and setUserVisibleHint fetches
 * again only while no report is stored. onGetStoreAchievement fills the text views from the
 * returned StoreReportEntity.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.StoreReportEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.views.LoadingView;

import java.util.Map;

/**
 * 统计所有店员业绩
 */
public class AchievementsSumFragment extends BaseFragment implements ViewInitInterface, BZDApi.OnGetStoreAchievementListener {
    private View mRootView;
    private TextView mTvSentSum, mTvRegisterSum, mTvTradeMoneySum, mTvTradePeopleSum, mTvOrderSum;
    private View mDataView;
    private StoreReportEntity shopReportEntity;
    private LoadingView mLoadingView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout parameters are not resolved
        // against the container.
        mRootView = inflater.inflate(R.layout.fragment_achievements_sum, null);
        initFindView();
        initViewEvent();
        initViewValue();

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the clerk list fragments, this one fetches as soon as its views are ready rather
        // than waiting for a visibility hint.
        isInitComplete = true;
        mLoadingView.setLoadingGoing();
        doGetShopReport();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // shopReportEntity is set only when a reply carries data. Failures and empty replies leave
        // it null, so the next visible hint retries.
        if (isInitComplete && getUserVisibleHint() && shopReportEntity == null) {
            doGetShopReport();
        }
    }

    @Override
    public void initFindView() {
        mTvSentSum = (TextView) mRootView.findViewById(R.id.tvSentSum);
        mTvRegisterSum = (TextView) mRootView.findViewById(R.id.tvRegisterSum);
        mTvTradeMoneySum = (TextView) mRootView.findViewById(R.id.tvTradeMoneySum);
        mTvTradePeopleSum = (TextView) mRootView.findViewById(R.id.tvTradePeopleSum);
        mTvOrderSum = (TextView) mRootView.findViewById(R.id.tvOrderSum);
        mDataView = mRootView.findViewById(R.id.dataView);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loadingView);
    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void initViewValue() {
        mDataView.setVisibility(View.GONE);

    }



    public void doGetShopReport() {
        checkNetworkNoReturn();
        mLoadingView.setLoadingGoing();
        // Request parameters start from getTokenMap and gain store_id from the host activity.
        Map<String, String> map = getTokenMap();
        map.put("store_id", mBaseActivity.storeId);
        BZD.doGetStoreAchievementReport(map, this);
    }


    @Override
    public void onGetStoreAchievement(ResponseEntity<StoreReportEntity> response) {
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                // Success is shown even when obj is null; the panel then stays gone.
                mLoadingView.setLoadingSuccess();
                if (response.obj != null ){
                    shopReportEntity = response.obj;
                    mDataView.setVisibility(View.VISIBLE);
                    // Counts become text by concatenation, e.g. 12 gives "12". amountTotal,
                    // already a string, gets a ￥ prefix, so "35.50" shows as ￥35.50.
                    mTvSentSum.setText(shopReportEntity.cardSendTotal + "");
                    mTvRegisterSum.setText(shopReportEntity.userRegTotal + "");
                    mTvTradeMoneySum.setText("￥" + shopReportEntity.amountTotal + "");
                    mTvTradePeopleSum.setText(shopReportEntity.shopTotal + "");
                    mTvOrderSum.setText(shopReportEntity.orderTotal + "");
                }

            }else {
                mLoadingView.setLoadingFailure();
            }
        } else {
            mLoadingView.setLoadingFailure();
        }
    }

}
