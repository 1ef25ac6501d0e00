/*
 * Lists the store's recommended products in a grid and lets the user remove or add them. init
 * loads the list, and the response replaces productList and feeds the adapter. A removal sends the
 * ids of the remaining products to a save task and drops the item locally once the success dialog
 * closes. Adding opens SelectProductActivity with the current list, and its result refills the
 * list.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.FeaturedGoodsAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecommendProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnNetViewClickListener, ResponseListener, IBase {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.ptrRecyclerView)
	PullToRefreshRecyclerView ptrRecyclerView;
	@InjectView(R.id.tipsView)
	TipsView tipsView;
	FeaturedGoodsAdapter adapter;
	/**
	 * Null until the first load or selection result; the adapter is given this same list.
	 */
	List<ProductEntity> productList;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 13 matches the request code used when opening SelectProductActivity from the add menu.
		if (requestCode == 13 && resultCode == RESULT_OK) {
			List<ProductEntity> list = (List<ProductEntity>) data.getSerializableExtra("list");
			// When a list is already loaded, its object is refilled in place rather than replaced.
			if (productList != null) {
				productList.clear();
				productList.addAll(list);
			} else {
				productList = list;
			}
			if (productList != null && productList.size() > 0) {
				tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
			}
			notifyDataSetChanged(productList);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_product);
		ButterKnife.inject(this);

		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.featured_goods);
		// Pulling is disabled, so loads come only from init, the net-view click and the add menu.
		ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
		tipsView.setOnNetViewClickListener(this);

		doGetProductList();
	}

	@Override
	public void onNetViewClick() {
		doGetProductList();
	}

	public void doGetProductList() {
		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);
		params.put("ptype", "s");
		params.put("type", 0 + "");
		params.put("recommend", "1");
		params.put("is_on_sale", "1");
		params.put("rec_type", "0");
		BaseTask task = BaseTask.getRecommendProductListTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	private void removeRecommendProduct(final ProductEntity entity) {
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.cancel_going);
		// The local removal waits until the progress hub is dismissed after success. indexOf is
		// read before remove, because after removal the item's position can no longer be found for
		// the animation.
		setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
			@Override
			public void onDismiss() {
				adapter.notifyItemRemoved(productList.indexOf(entity));
				productList.remove(entity);
				if (productList.size() == 0)
					tipsView.show(TipsView.Mode.STATE_EMPTY_DATA);
			}
		});

		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);
		// The save call takes the full list that should remain. For ids 5, 7 and 9 with 7 removed,
		// the loop builds "5,9," and the trailing comma is cut to give "5,9". If the removed
		// product is the only one, nothing remains and no ids are sent.
		if (productList.size() > 1) {
			String ids = "";
			for (ProductEntity productEntity : productList) {
				if (productEntity.id.equals(entity.id))
					continue;
				ids += productEntity.id + ",";
			}
			ids = ids.substring(0, ids.length() - 1);
			params.put("goods_ids", ids);
		} else {
			params.put("goods_ids", "");
		}
		BaseTask task = Task.getSaveRecommendGoodsTask();
		task.params = params;
		task.responseListener = new ResponseListener() {
			@Override
			public void onSuccess(Object... args) {
				updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.cancel_success);
			}

			@Override
			public void onFail(Object... args) {
				// This entity is the failed response and shadows the product parameter.
				ResponseEntity entity = (ResponseEntity) args[1];
				if (entity.result == HttpResultCode.RESULT_NET_ERROR)
					updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.no_network);
				else
					updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.cancel_fail);
			}
		};
		task.exec();
	}

	@Override
	public void onSuccess(Object... args) {
		ptrRecyclerView.onRefreshComplete();
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		// The response list becomes productList, so later clicks and removals index into it.
		productList = ((ResponseListEntity<ProductEntity>) args[1]).list;
		notifyDataSetChanged(productList);
	}

	@Override
	public void onFail(Object... args) {
		ptrRecyclerView.onRefreshComplete();
		ResponseListEntity entity = (ResponseListEntity) args[1];
		if (entity.result == HttpResultCode.RESULT_NET_ERROR)
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		else
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
	}

	public void notifyDataSetChanged(List<ProductEntity> list) {
		showEmptyView(list, tipsView);
		// The first call creates the adapter and attaches it; later calls swap in the list and
		// redraw.
		if (adapter == null) {
			setupAdapter(list);
		} else {
			adapter.setDataSet(list);
			adapter.notifyDataSetChanged();
		}
	}

	private void setupAdapter(List<ProductEntity> dataSet) {
		// The activity is passed as the item click listener, so taps inside each item reach
		// onItemClick.
		adapter = new FeaturedGoodsAdapter(getApplicationContext(), dataSet, this);
		ptrRecyclerView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped child view picks the action: the delete icon removes that product, and the
		// picture opens its detail page.
		switch (view.getId()) {
			case R.id.ivDelete:
				removeRecommendProduct(productList.get(position));
				break;
			case R.id.ivPic:
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra("id", productList.get(position).id);
				startActivity(intent);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_menu_add) {
			// Without a loaded list there is nothing to pass on, so the tap reloads instead of
			// opening the selector.
			if (productList == null) {
				doGetProductList();
			} else {
				Intent intent = new Intent(this, SelectProductActivity.class);
				// Passes the current list and recomm_goods_num; the result returns under request
				// code 13.
				intent.putExtra("list", (Serializable) productList);
				intent.putExtra("num", recomm_goods_num);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 13);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
