/*
 * Lists this store's clerk achievement entries requested with the value 7, loading lazily when the
 * pager shows the page. onCreateView finds the list and the loading view, and onActivityCreated
 * gives the list its layout manager and sets isInitComplete. setUserVisibleHint then triggers
 * doGetWeekResport while no rows are held. Results land in onGetClerkAchievement, which drives the
 * loading view and the adapter.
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

public class AchievementsWeekFragment extends BaseFragment implements BZDApi.OnGetClerkAchievementListener {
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
        // The visible, initialized and no-data checks together prevent both early calls on missing
        // views and repeat fetches once rows are shown.
        if (getUserVisibleHint() && isInitComplete && (mAchievementsList == null || mAchievementsList.size() <= 0)) {
            doGetWeekResport();
        }
    }


    public void doGetWeekResport() {
        checkNetworkNoReturn();
        // The loading state is shown before the request so the callback can replace it with
        // success, empty or failure.
        mLoadingView.setLoadingGoing();
        BZD.doGetClerkAchievement(mBaseActivity.token, mBaseActivity.storeId, 7, this);
    }


    @Override
    public void onGetClerkAchievement(ResponseListEntity<AchievementsEntity> response) {
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                // A null list and an empty list are both treated as no data.
                if (response.list != null && response.list.size() > 0) {
                    mLoadingView.setLoadingSuccess();
                    mAchievementsList = response.list;
                    mAdapter = new AchievementsSumAdapter(mBaseActivity, mAchievementsList);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mLoadingView.setEmptyData();
                }
            } else {
                mLoadingView.setLoadingFailure();
            }
        } else {
            // A null response is shown as a failure, like a non-OK result.
            mLoadingView.setLoadingFailure();
        }
    }
}
