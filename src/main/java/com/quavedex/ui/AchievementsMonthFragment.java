/*
 * Lists this store's clerk achievement entries, loading them the first time the page is shown with
 * its views ready. onCreateView inflates the list and the loading view, and onActivityCreated
 * attaches the layout manager and sets isInitComplete. Only after that can setUserVisibleHint call
 * doGetMonthResport. The response comes back to onGetClerkAchievement, which moves the loading
 * view to success, empty or failure and builds the adapter.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavedex.R;
import com.quavedex.adapter.AchievementsSumAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.AchievementsEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.views.LoadingView;

import java.util.List;

public class AchievementsMonthFragment extends BaseFragment implements BZDApi.OnGetClerkAchievementListener {
    private List<AchievementsEntity> mAchievementsList;
    private AchievementsSumAdapter mAdapter;
    private RecyclerView recyclerView;
    private LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievement_report, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingView = (LoadingView) view.findViewById(R.id.loadingView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        isInitComplete = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null or empty list triggers a fetch. Only non-empty results are stored, so each later
        // visible hint retries after an empty or failed load.
        if (getUserVisibleHint() && isInitComplete && (mAchievementsList == null || mAchievementsList.size() <= 0)) {
            doGetMonthResport();
        }
    }


    public void doGetMonthResport() {
        checkNetworkNoReturn();
        mLoadingView.setLoadingGoing();
        // 30 is the one argument that differs from the week, today and yesterday fragments, which
        // pass 7, 1 and 2.
        BZD.doGetClerkAchievement(mBaseActivity.token, mBaseActivity.storeId, 30, this);
    }


    @Override
    public void onGetClerkAchievement(ResponseListEntity<AchievementsEntity> response) {
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                if (response.list != null && response.list.size() > 0) {
                    mLoadingView.setLoadingSuccess();
                    mAchievementsList = response.list;
                    // A new adapter is built for each successful response rather than refreshing
                    // the old one.
                    mAdapter = new AchievementsSumAdapter(mBaseActivity, mAchievementsList);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mLoadingView.setEmptyData();
                }
            } else {
                mLoadingView.setLoadingFailure();
            }
        } else {
            mLoadingView.setLoadingFailure();
        }
    }
}
