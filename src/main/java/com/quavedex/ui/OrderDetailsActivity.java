/*
 * Shows one order's details for the order id passed in the launching intent, and lets the user
 * mark a paid order as shipped. onCreate binds the views, hides the data area and the ship button,
 * and then requests the details. onGetOrderDetail fills in the summary, maps the numeric state to
 * a label and inflates one row per product into containerLayout. The ship button appears only for
 * state 3. Tapping it sends state 4, and on success onUpdateOrderState updates the label, hides
 * the button and broadcasts the changed order locally on "receiver.update_orderstate". The call
 * and ship handlers both read mOrderEntity, which is set only after a successful load that has at
 * least one product.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.base.AppContext;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.IntentUtils;
import com.quavedex.utils.NetWorkUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for view clicks, list item clicks and both BZD reply callbacks, so each
 * request passes this activity in as the listener.
 */
public class OrderDetailsActivity extends BaseActivity implements ViewInitInterface, AdapterView.OnItemClickListener,
        View.OnClickListener, BZDApi.OnGetOrderDetailListener, BZDApi.OnUpdateOrderStateListener {

    private Toolbar toolbar;
    private SmoothProgressBar smoothProgressBar;

    private View dataView;//数据Layout
    private LinearLayout containerLayout;//商品列表容器Layout
    /**
     * Tapping it opens a call dialog for the order contact's phone number, which is read from
     * mOrderEntity.
     */
    private View callLayout;

    private TextView tvProductTotalCount;//已拍商品总数量
    private TextView tvProductTotalPrice;//已拍商品总价
    private TextView tvReceiver;//收货人
    private TextView tvAddress;//收货地址
    private TextView txtOrderState;
    private Button btnDeliver;

    /**
     * Replaced by the response's list on each successful load; it is never merged or cleared.
     */
    private List<ProductEntity> mProductList = new ArrayList<>();
    /**
     * Null until a load succeeds with a non-empty product list; onClick and onUpdateOrderState
     * dereference it.
     */
    private OrderEntity mOrderEntity;

    // 从意图中传递过来的数据
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        // Views must be found before initViewValue hides them and initViewEvent attaches
        // listeners; the request runs last so that its callback finds every view bound.
        initFindView();
        initViewValue();
        initViewEvent();

        doGetOrderDetails();
    }

    @Override
    public void initFindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        smoothProgressBar = (SmoothProgressBar) findViewById(R.id.spb);
        dataView = findViewById(R.id.dataView);
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        callLayout = findViewById(R.id.callLayout);
        tvProductTotalCount = (TextView) findViewById(R.id.tvProductTotalCount);
        tvProductTotalPrice = (TextView) findViewById(R.id.tvProductTotalPrice);
        tvReceiver = (TextView) findViewById(R.id.tvReceiver);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        txtOrderState = (TextView) findViewById(R.id.txtOrderState);
        btnDeliver = (Button) findViewById(R.id.btnDeliver);
    }

    @Override
    public void initViewEvent() {
        callLayout.setOnClickListener(this);
        btnDeliver.setOnClickListener(this);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.order_detail);

        // getExtras() must be non-null and carry an "id" string, or this line throws a
        // NullPointerException. The same id is sent with both the details request and the ship
        // request.
        mOrderId = getIntent().getExtras().getString("id");

        // Stays hidden until the details arrive; doShowOrderList reveals it, and the ship button
        // is revealed only for a paid order.
        dataView.setVisibility(View.GONE);
        btnDeliver.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only ProductEntity items open the product details screen; any other adapter item is
        // ignored.
        if (adapterView.getAdapter().getItem(position) instanceof ProductEntity) {
            // 只处理商品项
            ProductEntity entity = (ProductEntity) adapterView.getAdapter().getItem(position);

            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("entity", entity);

            startActivity(intent);
        }
    }

    /**
     * 获取订单详情
     */
    public void doGetOrderDetails() {
        // With no connection no callback will arrive, so the progress bar is hidden here instead.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            smoothProgressBar.setVisibility(View.GONE);
        } else {
            // getTokenMap supplies the base parameters, and the order id is added on top of them.
            Map<String, String> map = getTokenMap();
            map.put("id", mOrderId);
            BZD.doGetOrderDetails(map, this);
        }
    }

    @Override
    public void onGetOrderDetail(ResponseEntity<OrderEntity> response) {
        // 隐藏ProgressBar加载进度条
        smoothProgressBar.setVisibility(View.GONE);
        if (response != null) {
            if (response.result == HttpResultCode.RESULT_OK) {
                // A null or empty product list counts as a failed load: the data area stays hidden
                // and mOrderEntity stays unset.
                if (response.obj.productList != null && response.obj.productList.size() > 0) {
                    // 当显示出商品列表才记录订单信息
                    mOrderEntity = response.obj;

                    tvProductTotalCount.setText("" + mOrderEntity.goods_total);
                    tvProductTotalPrice.setText(String.format("总价 : ￥%s", mOrderEntity.amount));
                    tvReceiver.setText(mOrderEntity.contact_name);
                    tvAddress.setText(mOrderEntity.contact_address);

                    // Maps state codes to labels: 9 cancelled, 2 unpaid, 3 paid, 4 delivered, 10
                    // complete, anything else unknown. Only 3 reveals the ship button, so an order
                    // that loads as 4 never shows it.
                    if (mOrderEntity.state == 9) {
                        txtOrderState.setText(R.string.order_cancle);
                    } else if (mOrderEntity.state == 2) {
                        txtOrderState.setText(R.string.order_unpay);
                    } else if (mOrderEntity.state == 3) {
                        txtOrderState.setText(R.string.order_paid);
                        btnDeliver.setVisibility(View.VISIBLE);
                    } else if (mOrderEntity.state == 4) {
                        txtOrderState.setText(R.string.order_deliver);
                    } else if (mOrderEntity.state == 10) {
                        txtOrderState.setText(R.string.order_complete);
                    } else {
                        txtOrderState.setText(R.string.unkown);
                    }

                    mProductList = response.obj.productList;
                    doShowOrderList(mProductList);
                } else {
                    showGetDataFail();
                }
            } else {
                showGetDataFail();
            }
        } else {
            showGetDataFail();
        }
    }

    /**
     * Appends one inflated row per product to containerLayout and keeps any existing children, so
     * each call adds rows. It then reveals the data area.
     */
    public void doShowOrderList(List<ProductEntity> productEntityList) {
        for (int i = 0; i < productEntityList.size(); i++) {
            ProductEntity productEntity = productEntityList.get(i);

            // 加载商品项布局
            View productView = getLayoutInflater().inflate(R.layout.item_order_detail_list, null);
            ImageView ivProductThumb = (ImageView) productView.findViewById(R.id.ivProductThumb);
            TextView tvProductName = (TextView) productView.findViewById(R.id.txtProductName);
            TextView tvProductCount = (TextView) productView.findViewById(R.id.tvProductCount);
            TextView tvProductPrice = (TextView) productView.findViewById(R.id.txtProductPrice);
            // The thumbnail is fitted centre-inside with AppContext.s80dp2px as both width and
            // height.
            ImageUtils.showWithCenterInside(getApplicationContext(), ivProductThumb, productEntity.picurl, AppContext.s80dp2px,
                    AppContext.s80dp2px, null);
            tvProductName.setText(productEntity.name);
            tvProductCount.setText("数量: " + productEntity.num);
            tvProductPrice.setText("单价: ￥" + productEntity.price);

            containerLayout.addView(productView);
        }

        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity. The call branch reads mOrderEntity.contact_tel, so
        // it expects a completed load.
        if (view.equals(callLayout)) {
            // 拨打电话
            IntentUtils.showCallDialog(this, "电话号码: " + mOrderEntity.contact_tel, mOrderEntity.contact_tel).show();
        } else if (view.equals(btnDeliver)) {
            doDeliver();
        }
    }

    /**
     * 修改订单状态为发货
     */
    public void doDeliver() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            // The progress dialog is dismissed in onUpdateOrderState on both success and failure.
            showProgressDialog(this, "", "确认发货中...");
            Map<String, String> map = getTokenMap();
            map.put("id", mOrderId);
            // 4 is the shipped state code, the same code the label in onUpdateOrderState and the
            // state branch in onGetOrderDetail use.
            map.put("state", "4");
            BZD.doUpdateOrderState(map, this);
        }
    }

    @Override
    public void onUpdateOrderState(ResponseEntity response) {
        hideProgressDialog();
        // Success needs a non-null response with RESULT_OK. Anything else shows a retry prompt and
        // leaves the state and the button unchanged.
        if (response != null && response.result == HttpResultCode.RESULT_OK) {
            // The cached entity is updated first so that the broadcast carries the new state.
            mOrderEntity.state = 4;

            txtOrderState.setText(R.string.order_deliver);
            btnDeliver.setVisibility(View.GONE);

            // 发送广播,通知订单状态已更新
            Intent intent = new Intent("receiver.update_orderstate");
            intent.putExtra("entity", mOrderEntity);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } else {
            showPromot("发货失败,请重试!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;

        // The toolbar's home item closes the screen; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
