/*
 * Card menu screen that binds six clickable views and routes each tap to another screen or closes
 * itself. initViewValue sets the header title and shows or hides the data-summary entry depending
 * on role. onClick identifies the tapped view by comparing it against the stored fields.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.interfaces.ViewInitInterface;

public class CardHomeActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener {

    private View backLayout;
    private TextView tvHeadTitle;
    private TextView mTvModify;
    private TextView mTvSend;
    private TextView mTvManage;
    private TextView mTvSendRecord;
    private TextView mTvDataSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_home);
        // initFindView must run first, since initViewValue and initViewEvent both dereference the
        // fields it sets.
        initFindView();
        initViewValue();
        initViewEvent();
    }
    @Override
    public void initFindView() {
        mTvModify = (TextView) findViewById(R.id.tvModify);
        mTvSend = (TextView) findViewById(R.id.tvSend);
        mTvManage = (TextView) findViewById(R.id.tvManage);
        mTvSendRecord = (TextView) findViewById(R.id.tvSendRecord);
        mTvDataSum = (TextView) findViewById(R.id.tvDataSum);
        backLayout = findViewById(R.id.backLayout);
        tvHeadTitle = (TextView) findViewById(R.id.txtTitle);
    }

    @Override
    public void initViewEvent() {
        mTvModify.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mTvSendRecord.setOnClickListener(this);
        mTvManage.setOnClickListener(this);
        mTvDataSum.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initViewValue() {
        tvHeadTitle.setText(getString(R.string.card));
        // role is not assigned in this class; when it equals 2 the data-summary entry is GONE, so
        // its route in onClick cannot be tapped.
        if(role == 2){
            mTvDataSum.setVisibility(View.GONE);
        }else {
            mTvDataSum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // View.equals is identity comparison, so a tap on a view other than these six does
        // nothing.
        if(v.equals(mTvModify)){
            setIntentFormTo(this,ModifyCardActivity.class);
        }else if(v.equals(mTvSend)){
            setIntentFormTo(this,SendCardActivity.class);
        }else if(v.equals(mTvManage)){
            setIntentFormTo(this,ClientMangeActivity.class);
        }else if(v.equals(mTvSendRecord)){
            setIntentFormTo(this,CardSentRecordActivity.class);
        }else if(v.equals(mTvDataSum)){
            setIntentFormTo(this,DataAnalysisForClerkActivity.class);
        }else if(v.equals(backLayout)){
            // finish closes this screen and returns to the one below it in the task.
            finish();
        }
    }

}
