/*
 * Shows four counts from the /api/store/userregtotal endpoint: today, yesterday, the last seven
 * days and the last thirty days. onCreateView binds the views and hides the data area.
 * onActivityCreated starts the loading view and sends a Volley GsonRequest through the
 * application-wide request queue. The listener shows the data area and the counts only when the
 * result is OK and the "query" object is present. Every other outcome, including a Volley error,
 * switches the loading view to failure.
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

public class RegisterTotalForClerkFragment extends BaseFragment implements ViewInitInterface {

    private View mRootView;
    private LoadingView mLoadingView;
    private View mDataView;
    private TextView mTvToday;
    private TextView mTvYesterday;
    private TextView mTvWeek;
    private TextView mTvMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes of the XML root are not applied.
        mRootView = inflater.inflate(R.layout.fragment_data_analysis_for_clerk, null);
        initFindView();
        initViewEvent();
        initViewValue();

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading indicator starts before the request so it covers the hidden data area until
        // a listener sets success or failure.
        mLoadingView.setLoadingGoing();
        doGetRegisterTotal();
    }

    @Override
    public void initFindView() {
        mTvToday = (TextView) mRootView.findViewById(R.id.tvToday);
        mTvYesterday = (TextView) mRootView.findViewById(R.id.tvYesterday);
        mTvWeek = (TextView) mRootView.findViewById(R.id.tvWeek);
        mTvMonth = (TextView) mRootView.findViewById(R.id.tvMonth);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loadingView);
        mDataView = mRootView.findViewById(R.id.dataView);
    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void initViewValue() {
        mDataView.setVisibility(View.GONE);
    }

    public void doGetRegisterTotal() {

        checkNetworkNoReturn();
        // Only the token parameters are sent; the request carries no other arguments.
        Map<String, String> map = getTokenMap();
        String url = StringUtils.formatApi("%s/api/store/userregtotal");

        // Gson parses the JSON response into the class passed here, and Volley then calls back one
        // of the two listeners.
        GsonRequest<CardSendTotalEntity_R> gsonRequest = new GsonRequest<>(url, CardSendTotalEntity_R.class, new com.android.volley.Response.Listener<CardSendTotalEntity_R>() {
            @Override
            public void onResponse(CardSendTotalEntity_R response) {
                if (response.result == HttpResultCode.RESULT_OK) {
                    if (response.cardSendTotalEntity != null) {
                        mLoadingView.setLoadingSuccess();
                        mDataView.setVisibility(View.VISIBLE);
                        // Counts are ints turned into text by concatenation, so todayNum 3 shows
                        // as "3"; setText(int) would instead look up a string resource.
                        mTvToday.setText(response.cardSendTotalEntity.todayNum + "");
                        mTvYesterday.setText(response.cardSendTotalEntity.yesterdayNum + "");
                        mTvWeek.setText(response.cardSendTotalEntity.sevenDayNum + "");
                        mTvMonth.setText(response.cardSendTotalEntity.thirtyDayNum + "");

                    } else {
                        // An OK result without a "query" object also counts as failure.
                        mLoadingView.setLoadingFailure();
                    }

                } else {
                    mLoadingView.setLoadingFailure();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingView.setLoadingFailure();
            }
        }, map);

        AppContext.getInstance().addToRequestQueue(gsonRequest);

    }

    /**
     * Response envelope: result is compared with HttpResultCode.RESULT_OK and the counts sit under
     * the JSON key "query"; message is not read here.
     */
    static class CardSendTotalEntity_R {

        @SerializedName("query")
        public CardSendTotalEntity cardSendTotalEntity;

        public String message;
        public int result;
    }

    /**
     * The field names are the JSON keys Gson matches, and a missing key leaves its count at 0.
     */
    static class CardSendTotalEntity {

        public int todayNum;
        public int yesterdayNum;
        public int sevenDayNum;
        public int thirtyDayNum;
    }

}
