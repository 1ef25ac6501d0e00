/*
 * Shows one product's details: name, price, description and first picture. Views are bound by
 * ButterKnife, the product id comes from the "id" intent extra, and doGetProductDetail either
 * shows a network error or queues a task with this activity as its IBaseActivity. onRefreshUI
 * fills the views from the response and loads the picture, while the fail and net-error callbacks
 * show an empty state with a message. Tapping that state retries the request, and tapping the
 * picture opens PhotoViewActivity with all non-empty picture URLs.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能:商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements IBaseActivity, OnNetViewClickListener {
    @InjectView(R.id.scrollview)
    View      dataView;
    @InjectView(R.id.tipsView)
    TipsView  tipsView;
    @InjectView(R.id.ivProductPic)
    ImageView ivProductPic;
    @InjectView(R.id.tvProductName)
    TextView  tvProductName;
    @InjectView(R.id.tvProductPrice)
    TextView  tvProductPrice;
    @InjectView(R.id.tvProductDesc)
    TextView  tvProductDesc;
    @InjectView(R.id.toolbar)
    Toolbar   toolbar;
    private String mProductID;
    private GoodsEntity mGoodsEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar, R.string.product_details);
        mProductID = getIntent().getStringExtra("id");
        // The picture's height is set to the screen width.
        ivProductPic.getLayoutParams().height = AppContext.sScreenWidth;
        // The content stays hidden behind the tips view until onRefreshUI receives data.
        dataView.setVisibility(View.GONE);
        tipsView.setOnNetViewClickListener(this);
    }

    @Override
    public void init() {
        doGetProductDetail();
    }

    /**
     * Collects every non-empty src_pic. The viewer opens only when picList has at least one entry,
     * even if all of them are empty. The ArrayList is passed as a Serializable extra.
     */
    private void onClick(View v) {
        if (v.equals(ivProductPic)) {
            List<String> list = new ArrayList<String>();
            if (mGoodsEntity.picList != null && mGoodsEntity.picList.size() > 0) {
                for (GoodsEntity.PicEntity picEntity : mGoodsEntity.picList) {
                    if (!(StringUtils.isEmptyString(picEntity.src_pic))) {
                        list.add(picEntity.src_pic);
                    }
                }

                Intent intent = new Intent(this, PhotoViewActivity.class);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        }
    }

    /**
     * ButterKnife routes ivProductPic clicks here; the private onClick holds the logic.
     */
    @OnClick(R.id.ivProductPic)
    public void doClick(View v) {
        onClick(v);
    }

    /**
     * The tips view calls this when tapped, so an error state can retry the request.
     */
    @Override
    public void onNetViewClick() {
        doGetProductDetail();
    }

    public void doGetProductDetail() {
        tipsView.show(TipsView.Mode.STATE_LOADING);
        // Without a connection the loading state stays up for 300 ms and is then replaced by the
        // network error state.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            // The request parameters are the token map plus the product id. This activity is set
            // as the task's IBaseActivity, the interface whose onRefreshUI, onRefreshUIFail and
            // onNetError are implemented below.
            Map<String, String> map = getTokenMap();
            map.put("id", mProductID);
            Task task = Task.createGetGoodsDetailTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    @Override
    public void onRefreshUI(Object... args) {
        tipsView.hide();
        dataView.setVisibility(View.VISIBLE);
        // The response is expected at index 1 of args. The unchecked cast fails at runtime if
        // another type arrives there.
        ResponseEntity<GoodsEntity> responseEntity = (ResponseEntity) args[1];
        mGoodsEntity = responseEntity.obj;
        if (mGoodsEntity.picList != null && mGoodsEntity.picList.size() > 0) {
            // picurl is set to the first picture's thumbnail.
            mGoodsEntity.picurl = mGoodsEntity.picList.get(0).thumb;
        }
        tvProductName.setText(mGoodsEntity.name);
        // Example: a price of "12.50" is shown as "￥12.50".
        tvProductPrice.setText(String.format("￥%s", mGoodsEntity.price));
        tvProductDesc.setText(StringUtils.isEmptyString(mGoodsEntity.desc) ? getString(R.string.product_no_desc) : mGoodsEntity
                .desc);

        List<GoodsEntity.PicEntity> picList = mGoodsEntity.picList;
        if (picList != null && picList.size() > 0 && !StringUtils.isEmptyString(mGoodsEntity.picList.get(0).src_pic)) {
            // The transformation returns the bitmap unchanged. Its key, the source URL, becomes
            // part of the cache key Picasso uses for transformed results.
            Picasso.with(getApplicationContext()).load(mGoodsEntity.picList.get(0).src_pic).transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap bitmap) {
                    return bitmap;
                }

                @Override
                public String key() {
                    return mGoodsEntity.picList.get(0).src_pic;
                }
            }).into(ivProductPic);
        }
    }

    @Override
    public void onRefreshUIFail(Object... args) {
        tipsView.setMessage(getString(R.string.get_data_fail));
        tipsView.show(TipsView.Mode.STATE_EMPTY);
    }

    @Override
    public void onNetError(Object... args) {
        // Network errors show the same empty state and message as a failed response.
        onRefreshUIFail(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishCurrentActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes through finishCurrentActivity, the same as the toolbar's home button, instead of
     * the default finish.
     */
    @Override
    public void onBackPressed() {
        finishCurrentActivity();
    }
}
