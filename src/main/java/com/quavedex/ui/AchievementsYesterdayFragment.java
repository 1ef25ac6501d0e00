/*
 * Lists this store's clerk achievement entries requested with the value 2, loaded when the page is
 * visible and ready. onCreateView inflates the list and the loading view. onActivityCreated sets
 * the layout manager's orientation, attaches it and marks isInitComplete, after which
 * setUserVisibleHint can call doGetYesterdayResport. onGetClerkAchievement turns the reply into
 * rows or into an empty or failure state.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

public class AchievementsYesterdayFragment extends BaseFragment implements BZDApi.OnGetClerkAchievementListener {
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
        // Orientation is fixed to vertical before the manager is attached to the list.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        isInitComplete = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No fetch happens until init is done. After that, a visible page with no stored rows
        // fetches, so empty or failed loads are retried on the next hint.
        if (getUserVisibleHint() && isInitComplete && (mAchievementsList == null || mAchievementsList.size() <= 0)) {
            doGetYesterdayResport();
        }
    }

    public void doGetYesterdayResport() {
        checkNetworkNoReturn();
        mLoadingView.setLoadingGoing();
        // 2 is the only argument that sets this fragment's request apart from the today, week and
        // month ones.
        BZD.doGetClerkAchievement(mBaseActivity.token, mBaseActivity.storeId, 2, this);
    }


    @Override
    public void onGetClerkAchievement(ResponseListEntity<AchievementsEntity> response) {
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                if (response.list != null && response.list.size() > 0) {
                    mLoadingView.setLoadingSuccess();
                    // Only non-empty results are kept, and the adapter is rebuilt around them each
                    // time.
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
            mLoadingView.setLoadingFailure();
        }
    }
}
