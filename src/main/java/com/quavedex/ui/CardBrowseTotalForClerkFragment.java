/*
 * Loads four card-view counts from the "/api/store/cardviewtotal" endpoint and shows them in the
 * clerk data-analysis layout. onCreateView inflates the layout, binds its views and hides the data
 * area. onActivityCreated then puts the loading view into its progress state and queues a
 * Gson-parsed Volley request. The counts appear only when the result equals RESULT_OK and a
 * "query" object is present. Any other reply, or any Volley error, switches the loading view to
 * failure and leaves the data hidden.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.annotations.SerializedName;
import com.quavedex.R;
import com.quavedex.AppContext;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ViewInitInterface;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.LoadingView;

import java.util.Map;

public class CardBrowseTotalForClerkFragment extends BaseFragment implements ViewInitInterface {
    private View mRootView;
    private TextView mTvToday;
    private TextView mTvYesterday;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private LoadingView mLoadingView;
    private View mDataView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied here,
        // and the returned view is attached later by the fragment host.
        mRootView = inflater.inflate(R.layout.fragment_data_analysis_for_clerk,null);
        // Views must be bound before initViewValue runs, because initViewValue dereferences
        // mDataView.
        initFindView();
        initViewEvent();
        initViewValue();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mLoadingView is already bound, and progress is shown
        // before the request can answer.
        mLoadingView.setLoadingGoing();
        doGetCardBrowseTotal();
    }

    @Override
    public void initFindView() {
        mTvToday = (TextView) mRootView.findViewById(R.id.tvToday);
        mTvYesterday = (TextView) mRootView.findViewById(R.id.tvYesterday);
        mTvWeek = (TextView) mRootView.findViewById(R.id.tvWeek);
        mTvMonth = (TextView) mRootView.findViewById(R.id.tvMonth);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loadingView);
        mDataView = (View) mRootView.findViewById(R.id.dataView);
    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void initViewValue() {
        mDataView.setVisibility(View.GONE);
    }

    public void doGetCardBrowseTotal(){
        checkNetworkNoReturn();
        Map<String, String> map = getTokenMap();
        String url = StringUtils.formatApi("%s/api/store/cardviewtotal");
        Response.Listener<CardSendTotalEntity_R> listener = new Response.Listener<CardSendTotalEntity_R>() {
            @Override
            public void onResponse(CardSendTotalEntity_R r) {
                // A non-OK result and a missing "query" object both end in failure, and the data
                // view stays GONE as initViewValue left it.
                if (r.result == HttpResultCode.RESULT_OK) {
                    if (r.cardSendTotalEntity != null) {
                        mLoadingView.setLoadingSuccess();
                        mDataView.setVisibility(View.VISIBLE);
                        // Concatenating with "" turns the int into text; setText(int) would
                        // instead look up a string resource with that id. For example, a todayNum
                        // of 12 shows "12".
                        mTvToday.setText("" + r.cardSendTotalEntity.todayNum);
                        mTvYesterday.setText("" + r.cardSendTotalEntity.yesterdayNum);
                        mTvWeek.setText("" + r.cardSendTotalEntity.sevenDayNum);
                        mTvMonth.setText("" + r.cardSendTotalEntity.thirtyDayNum);
                    } else {
                        mLoadingView.setLoadingFailure();
                    }
                } else {
                    mLoadingView.setLoadingFailure();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and HTTP errors all arrive here and leave the data
                // view hidden.
                mLoadingView.setLoadingFailure();
            }
        };

        // The token map from getTokenMap is handed to the request together with the response class
        // that Gson fills.
        GsonRequest<CardSendTotalEntity_R> request = new GsonRequest<CardSendTotalEntity_R>(url,
                CardSendTotalEntity_R.class, listener, errorListener, map);

        // Volley delivers the listener callbacks on the main thread, so they may touch the views
        // directly.
        AppContext.getInstance().addToRequestQueue(request);
    }

    static class CardSendTotalEntity_R{
        /**
         * Gson reads the JSON key "query" into this field; when the key is absent the field stays
         * null and the listener reports failure.
         */
        @SerializedName("query")
        public CardSendTotalEntity cardSendTotalEntity;
        public String message;
        public int result;
    }

    static class CardSendTotalEntity {
        /**
         * A count missing from the JSON keeps the Java default of 0 and is shown as "0".
         */
        public int todayNum;
        public int yesterdayNum;
        public int sevenDayNum;
        public int thirtyDayNum;
    }
}
