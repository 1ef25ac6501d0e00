/*
 * Shows one order, identified by the intent's id extra, and lets the user act on it. init fetches
 * the detail, and the activity's own onSuccess fills the header, chooses the payable amount and
 * the state label and buttons, then rebuilds one row per product, starting a countdown thread for
 * rows with an arrival time. Deliver sends a state update and, after the progress hub closes,
 * patches the view and broadcasts the changed order. Change-amount opens another screen with
 * request code 31; an OK result refetches the order and marks it changed, so leaving returns the
 * order with RESULT_OK.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.CountdownThread;
import com.quavedex.utils.DateUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.IntentUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener, IBase,
		TipsView.NetErrorCallback {

	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.ivCall) ImageView ivCall;
	@InjectView(R.id.tvOrderNumb) TextView tvOrderNumb;
	@InjectView(R.id.tvDate) TextView tvDate;
	@InjectView(R.id.tvReceiver) TextView tvReceiver;
	@InjectView(R.id.tvAddress) TextView tvAddress;
	@InjectView(R.id.tvOrderState) TextView tvOrderState;
	@InjectView(R.id.tvMessage) TextView tvMessage;
	@InjectView(R.id.container) LinearLayout containerLayout;
	@InjectView(R.id.tvTotalCount) TextView tvTotalCount;
	@InjectView(R.id.tvTotalCount2) TextView tvTotalCount2;
	@InjectView(R.id.tvTotalAmount) TextView tvTotalAmount;
	@InjectView(R.id.tvTotalPayAmount) TextView tvTotalPayAmount;
	@InjectView(R.id.tvDeliver) TextView tvDeliver;
	@InjectView(R.id.scrollView) ScrollView scrollView;
	@InjectView(R.id.tipsView) TipsView tipsView;
	@InjectView(R.id.tvTotalPayAmount2) TextView tvTotalPayAmount2;
	@InjectView(R.id.cashCouponView) View cashCouponView;
	@InjectView(R.id.tvFreeInfo) TextView tvFreeInfo;
	@InjectView(R.id.tvChangeAmount) TextView tvChangeAmount;

	/**
	 * Replaced on each successful load with the order's productList.
	 */
	private List<ProductEntity> products = new ArrayList<>();
	/**
	 * Read once in init and sent as the id parameter of both the detail request and the deliver
	 * request.
	 */
	private String orderId;
	/**
	 * One thread for each product row whose arrival_time is positive; the list is stopped and
	 * cleared before rows are rebuilt and stopped again in onDestroy.
	 */
	private List<CountdownThread> countdownThreads = new ArrayList<>();
	/**
	 * Set by onSuccess, then read by the click handlers, the deliver callback and
	 * finishWithResult.
	 */
	OrderEntity order;
	/**
	 * Set only when the change-amount screen returns OK, and it decides whether leaving reports
	 * RESULT_OK.
	 */
	private boolean orderChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must follow setContentView, since the views are looked up in the inflated layout.
		ButterKnife.inject(this);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 31 matches the request code used when opening ChangeOrderAmountActivity, so only that
		// screen's OK result triggers a reload.
		if(resultCode == Activity.RESULT_OK && requestCode==31){
			orderChanged = true;
			doGetOrderDetails();
		}
	}

	@Override
	public void init() {
		// Content stays hidden until the first successful load makes it visible.
		scrollView.setVisibility(View.GONE);
		setToolbar(toolbar, R.string.order_detail);
		orderId = getIntent().getExtras().getString("id");
		tipsView.setNetErrorCallback(this);
		ivCall.setOnClickListener(this);
		tvDeliver.setOnClickListener(this);
		tvChangeAmount.setOnClickListener(this);
		doGetOrderDetails();
	}

	@Override
	public void onClick(View v) {
		// Each listener registered in init is matched by view identity.
		if (v.equals(ivCall)) {
			Dialog dia = IntentUtils.showCallDialog(this, order.contact_tel);
			dia.show();
		}else if(v.equals(tvDeliver)){
			doDeliver();
		}else if(v.equals(tvChangeAmount)){
			/**
			 * 订单变更支付金额
			 */
			Intent intent = new Intent(this, ChangeOrderAmountActivity.class);
			// The current order is passed so the other screen gets the loaded entity.
			intent.putExtra("entity", order);
			startActivityForResult(intent, 31);
		}
	}

	@Override
	public void netErrorCallback() {
		// The retry offered by tipsView after a network error simply repeats the fetch.
		doGetOrderDetails();
	}

	/**
	 * 获取订单详情
	 */
	public void doGetOrderDetails() {
		// Each fetch hides the content and shows loading; the result arrives in this activity's
		// onSuccess or onFail because the listener is this.
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		scrollView.setVisibility(View.GONE);
		Map<String, String> params = getTokenMap();
		params.put("id", orderId);
		BaseTask task = BaseTask.getOrderDetailTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	/**
	 * 确认发货
	 */
	public void doDeliver(){
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.deliver_confirm_going);
		Map<String, String> params = getTokenMap();
		params.put("id", orderId);
		// Sends state 4, the same code that onSuccess and the dismiss callback show as
		// order_deliver.
		params.put("state", "4");
		BaseTask task = BaseTask.getUpdateOrderStateTask();
		task.params = params;
		task.responseListener = new ResponseListener() {
			@Override
			public void onSuccess(Object... values) {
				// The dismiss listener is registered before the hub switches to success, so the
				// view changes and broadcast happen once the success hub closes.
				setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
					@Override
					public void onDismiss() {
						order.state=4;
						tvOrderState.setText(R.string.order_deliver);
						tvDeliver.setVisibility(View.GONE);
						// A local broadcast carrying the updated order, delivered only within this
						// app's process.
						Intent sendIntent = new Intent("receiver.update_orderstate");
						sendIntent.putExtra("entity", order);
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(sendIntent);
					}
				});
				updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.deliver_confirm_success);
			}

			@Override
			public void onFail(Object... values) {
				// values[1] holds the ResponseEntity; a network error is shown inside the hub,
				// while any other failure closes the hub and shows the server message as a prompt.
				ResponseEntity res = (ResponseEntity) values[1];
				if(res.result==HttpResultCode.RESULT_NET_ERROR){
					updateProgressHub(ProgressHub.State.LOAD_FAIL, res.message);
				}else {
					hideProgressHub();
					showPromot(res.message);
				}
			}
		};
		task.exec();
	}

	@Override
	public void onSuccess(Object... values) {
		scrollView.setVisibility(View.VISIBLE);
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		// values[1] is the response, and its obj is the loaded OrderEntity.
		ResponseEntity res = (ResponseEntity) values[1];
		order = (OrderEntity)res.obj;
		tvOrderNumb.setText(order.ordernum);
		tvDate.setText(order.datetime);
		tvTotalCount.setText("" + order.goods_total);
		// %d requires goods_total to be an integer type, or String.format throws.
		tvTotalCount2.setText(String.format("共计%d件商品", order.goods_total));
		tvTotalAmount.setText(String.format("￥%s", order.amount));
		tvReceiver.setText(StringUtils.isEmptyString(order.contact_name) ? "" : order.contact_name);
		tvAddress.setText(StringUtils.isEmptyString(order.contact_address) ? "" : order.contact_address);
		tvMessage.setText(StringUtils.isEmptyString(order.user_msg) ? "" : order.user_msg);
		//现金券信息
		if(order.cash!=null && !StringUtils.isEmptyString(order.cash.rule_id)){
			cashCouponView.setVisibility(View.VISIBLE);
			tvFreeInfo.setText(String.format(getString(R.string.use_cash_coupon_xxstring_money), order.cash.deduc_cash_amount));
			tvTotalPayAmount2.setText("￥"+order.cash.deduc_amount);
			tvTotalPayAmount.setText("￥"+order.cash.deduc_amount);
		}else{
			cashCouponView.setVisibility(View.GONE);
			tvTotalPayAmount.setText("￥"+order.amount);
		}
		// Deliver is hidden by default and shown only for state 3; state 2 with role 2 also shows
		// change-amount, and any state code not listed shows the unkown label.
		tvDeliver.setVisibility(View.GONE);
		if(order.state==9)tvOrderState.setText(R.string.order_cancle);
		else if(order.state==2) {
			tvOrderState.setText(R.string.order_unpay);
			//该角色可以更改订单金额
			if(role == 2){
				tvChangeAmount.setVisibility(View.VISIBLE);
			}
		}else if(order.state==3){
			tvOrderState.setText(R.string.order_paid);
			tvDeliver.setVisibility(View.VISIBLE);
		}else if(order.state==4)tvOrderState.setText(R.string.order_deliver);
		else if(order.state==10)tvOrderState.setText(R.string.order_complete);
		else tvOrderState.setText(R.string.unkown);
		// This is the same list as order.productList.
		products = ((OrderEntity)res.obj).productList;
		doShowOrderProducts(products);
	}

	@Override
	public void onFail(Object... values) {
		ResponseEntity res = (ResponseEntity) values[1];
		// The network-error mode offers the retry that leads to netErrorCallback; other failures
		// show a plain load-failure state.
		if(res.result==HttpResultCode.RESULT_NET_ERROR) {
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		}else {
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
		}
	}


	public void doShowOrderProducts(List<ProductEntity> products) {
		// Old threads are stopped before the rows are removed, so no countdown keeps writing to a
		// detached view.
		for(CountdownThread t : countdownThreads) {
			t.stopMe();
		}
		countdownThreads.clear();
		containerLayout.removeAllViews();
		if(products!=null) {
			for (int i = 0; i < products.size(); i++) {
				final ProductEntity product = products.get(i);
				// Inflated without a parent; addView below attaches it.
				View item = getLayoutInflater().inflate(R.layout.item_order_detail_list, null);
				ImageView ivPic = ButterKnife.findById(item, R.id.ivPic);
				TextView tvName = ButterKnife.findById(item, R.id.tvName);
				TextView tvCount = ButterKnife.findById(item, R.id.tvCount);
				TextView tvPrice = ButterKnife.findById(item, R.id.tvPrice);
				final TextView tvDeliveredTime = ButterKnife.findById(item, R.id.tvDeliveredTime);
				View deliveredView = ButterKnife.findById(item, R.id.deliveredView);
				// A positive arrival_time starts a countdown from that value, while zero or a
				// negative value hides the delivery block.
				if(product.arrival_time>0) {
					deliveredView.setVisibility(View.VISIBLE);
					CountdownThread t = CountdownThread.newInstance(product.arrival_time, new CountdownThread.OnCountdownListener() {
						@Override
						public void onCountdown(final int time) {
							// onCountdown is delivered by the countdown thread, so the text update
							// is posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tvDeliveredTime.setText(DateUtils.format2dHms(time));
								}
							});
						}
					});
					countdownThreads.add(t);
					t.start();
				}else{
					deliveredView.setVisibility(View.GONE);
				}
				// The picture is loaded at a fixed 80dp square in pixels.
				ImageUtils.showWithCenterInside(getApplicationContext(), ivPic, product.picurl, AppContext.s80dp2px, AppContext.s80dp2px, null);
				tvName.setText(product.name);
				tvCount.setText(String.format(getString(R.string.format_account), product.num));
				tvPrice.setText(String.format(getString(R.string.format_unit_price), product.price));
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
						// Opens the product screen using the same id extra key that this activity
						// reads.
						intent.putExtra("id", product.id);
						startActivity(intent);
					}
				});
				containerLayout.addView(item);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back and the toolbar home button both go through finishWithResult, so the result is set
		// the same way.
		finishWithResult();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc;
		if (item.getItemId() == android.R.id.home) {
			finishWithResult();
			rc = true;
		} else {
			rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}

	private void finishWithResult(){
		Intent intent = new Intent();
		// Without a change no result is set, so the caller gets the default RESULT_CANCELED.
		if(orderChanged) {
			intent.putExtra("entity", order);
			setResult(RESULT_OK, intent);
		}
		finishCurrentActivity();
	}

	@Override
	protected void onDestroy() {
		// Stops any still-running countdowns when the activity is destroyed.
		if(countdownThreads!=null&&countdownThreads.size()>0) {
			for(CountdownThread t : countdownThreads) {
				t.stopMe();
			}
		}
		super.onDestroy();
	}
}
