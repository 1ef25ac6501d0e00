/*
 * Lists this store's clerk achievement entries, fetched with the value 1 when the page becomes
 * visible. Views are inflated in onCreateView, and onActivityCreated attaches the layout manager
 * and raises isInitComplete. setUserVisibleHint requires that flag before calling
 * doGetTodayResport. onGetClerkAchievement then shows the rows or puts the loading view into its
 * empty or failure state.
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

public class AchievementsTodayFragment extends BaseFragment implements BZDApi.OnGetClerkAchievementListener {
    private List<AchievementsEntity> mAchievementsList;
    private AchievementsSumAdapter mAdapter;
    private RecyclerView recyclerView;
    private LoadingView mLoadingView;

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

        // Set last, after the layout manager is attached, so a visibility hint never fetches into
        // a list without one.
        isInitComplete = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before init are ignored. A page that already holds rows is not
        // refetched, but one left null by an empty or failed load is retried.
        if (getUserVisibleHint() && isInitComplete && (mAchievementsList == null || mAchievementsList.size() <= 0)) {
            doGetTodayResport();
        }
    }




    public void doGetTodayResport() {
        checkNetworkNoReturn();
        mLoadingView.setLoadingGoing();
        BZD.doGetClerkAchievement(mBaseActivity.token, mBaseActivity.storeId, 1, this);
    }


    @Override
    public void onGetClerkAchievement(ResponseListEntity<AchievementsEntity> response) {
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                // An empty list is not stored, which keeps mAchievementsList null so the next
                // visible hint asks again.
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
            mLoadingView.setLoadingFailure();
        }
    }
}
