/*
 * Shows the store's off-sale products (is_on_sale "0") in a grid, loaded page by page with pull-up
 * paging, and lets the user put a product back on sale or edit it. page and mProductList move
 * together: a first load resets page to 1 and replaces the list, while a pull-up increments page
 * and appends to the list. onClick records mCurrentProduct/mCurrentPosition, which the confirm
 * dialog, doOnSale and onSaleProduct then use in that order. Edited products come back through
 * onActivityResult and replace their entry in the list.
 */
package com.quavedex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.OffSaleProductsAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.OnNetViewClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OffSaleProductsActivity extends BaseActivity implements ViewInitInterface, PullToRefreshBase.OnRefreshListener2, View.OnClickListener, BZDApi.OnGetProductsListener, BZDApi.OnSaleProductListener,
        OnNetViewClickListener,OnClickListener,OnItemClickListener
{
    private Toolbar                      toolbar;
    private PullToRefreshRecyclerView    ptrRecyclerView;
    private RelativeLayout               parentLayout;
    private TipsView                     tipsView;

    private OffSaleProductsAdapter       mAdapter;
    private List<ProductEntity>          mProductList = new ArrayList<ProductEntity>();

    /**
     * Set by onClick, and reset to null and -1 after a successful on-sale response.
     */
    private int                          mCurrentPosition;
    private ProductEntity                mCurrentProduct;
    private Dialog                       dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 17 (edit) and 18 are handled the same way. indexOf finds the returned entity's
        // slot using ProductEntity.equals.
        if ((requestCode == 17 || requestCode == 18 )
        		&& resultCode == RESULT_OK)
        {
            ProductEntity entity = (ProductEntity) data.getSerializableExtra("entity");
            int index = mProductList.indexOf(entity);
            mProductList.set(index, entity);
            mAdapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_sale);
        initFindView();
        initViewValue();
        initViewEvent();

        // The first load uses isGetMore false, so it shows the loading tips and requests page 1.
        doGetProductList(false);
    }

    @Override
    public void initFindView()
    {
        ptrRecyclerView =(PullToRefreshRecyclerView) findViewById(R.id.ptrRecyclerView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        tipsView = new TipsView(this);
        addTipsView(parentLayout, tipsView, this);
    }

    @Override
    public void initViewEvent()
    {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void initViewValue()
    {
        setToolbar(toolbar, "已下架商品");

        // Paging stays disabled until onGetProducts receives a full first page.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // Pulling down only ends the indicator; it does not reload anything.
        refreshView.onRefreshComplete();        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        doGetProductList(true);
    }

    @Override
    public void onNetViewClick()
    {
        doGetProductList(false);
    }

    public void doGetProductList(boolean isGetMore)
    {
        if(isGetMore)
        {
            if(!NetWorkUtils.isNetConnect(getApplicationContext()))
            {
                showNoNetwork();
                ptrRecyclerView.onRefreshComplete(); 
                return;
            }
            page++;
        }else
        {
            tipsView.show(TipsView.Mode.STATE_LOADING);
            if (!NetWorkUtils.isNetConnect(getApplicationContext()))
            {
                // When offline, the loading state stays visible for 300 ms before the
                // network-error view replaces it.
                toolbar.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        tipsView.show(TipsView.Mode.STATE_NETERROR);
                    }
                }, 300);
                return;
            }
            page=1;
        }
        BZD.doGetProducts(initMap(), this,isGetMore);
    }

    private Map<String, String> initMap()
    {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeId);
        map.put("ptype", "s");
        map.put("page", page + "");
        map.put("pagesize", PAGE_SIZE + "");
        map.put("is_on_sale", "0");
        return map;
    }

    @Override
    public void onGetProducts(List<ProductEntity> list)
    {
        ptrRecyclerView.onRefreshComplete();
        tipsView.hide();

        if (list == null)
        {
            showGetDataFail();
        }
        else if (list.size() == 0)
        {
            tipsView.show(TipsView.Mode.STATE_EMPTY);
        }
        else
        {
            // A first page holding PAGE_SIZE items or more may have more behind it, so pulling
            // from the end is enabled. A shorter page leaves paging disabled.
            if(list.size()>=PAGE_SIZE)
            {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            
            // The received list becomes the backing list itself, so later addAll and remove calls
            // change the list the adapter holds.
            mProductList = list;
            notifyDataSetChanged(mProductList);
        }
    }

    @Override
    public void onGetMoreProducts(List<ProductEntity> list)
    {
        ptrRecyclerView.onRefreshComplete();
        if (list == null)
        {
            // Undoes the increment from doGetProductList so the next pull asks for the same page
            // again.
            page--;
            showGetDataFail();
        }
        else if (list.size() == 0)
        {
            ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            showNoMoreData();
        }
        else
        {
            // A page shorter than PAGE_SIZE is treated as the last one.
            if(list.size()<PAGE_SIZE)
            {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            mProductList.addAll(list);
            notifyDataSetChanged(mProductList);
        }
    }

    public void notifyDataSetChanged(List<ProductEntity> list)
    {
        if (list != null)
        {
            if (mAdapter == null)
            {
            	loadDatas(list);
            }
            else
            {
                mAdapter.setDataSet(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ProductEntity> list)
    {
    	mAdapter = new OffSaleProductsAdapter(getApplicationContext(), list,this, this);
        ptrRecyclerView.getRefreshableView().setAdapter(mAdapter);
    }

	@Override
    public void onClick(int viewId, int position)
    {
        // The product and position are stored before branching, because the dialog's OK button
        // later acts on them through doOnSale.
        mCurrentProduct = mProductList.get(position);
        mCurrentPosition = position;
        if(viewId== R.id.ivOnsale)
        {
            // A product must have both category_id and nav_id before it can go back on sale;
            // otherwise the user is told to edit it first.
            if (StringUtils.isEmptyString(mCurrentProduct.category_id) || StringUtils.isEmptyString(mCurrentProduct.nav_id))
            {
                showPromot("该商品未设置所属导购栏或者未设置产品分类，请编辑后再进行上架操作!");
            }
            else
            {
                showOnSaleDialog();
            }
        }else if(viewId==R.id.ivModify)
        {
            Intent intent = new Intent(OffSaleProductsActivity.this, ModifyProductActivity.class);
            intent.putExtra("entity", mProductList.get(position));
           startActivityForResult(intent, 17); 
        }
    }

    @Override
    public void onItemClick(int position)
    {
        Intent intent = new Intent(OffSaleProductsActivity.this, ProductDetailsActivity.class);
        intent.putExtra("entity", mProductList.get(position));
        startActivity(intent);
    }

    public void showOnSaleDialog()
    {
        // Any dialog still showing is cancelled before the field is replaced, so two dialogs never
        // stack.
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }

        dialog = DialogUtils.getConfirmDialog(this, getString(R.string.tips), getString(R.string.shangjia_changping), getString(R.string.shangjia),
                getString(R.string.cancel));

        dialog.getWindow().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                doOnSale();
            }
        });

        dialog.show();
    }

    public void doOnSale()
    {
        checkNetworkNoReturn(getApplicationContext());
        showProgressDialog(this, "", getString(R.string.shangjianzhong));
        Map<String, String> map = getTokenMap();
        map.put("id", mCurrentProduct.id);
        map.put("is_on_sale", "1");
        BZD.doOnSaleProduct(map, this);
    }

    @Override
    public void onSaleProduct(ResponseEntity response)
    {
        hideProgressDialog();
        if (response != null)
        {
            if (response.result == HttpResultCode.RESULT_OK)
            {
                showPromot(getString(R.string.shangjia_sucess));
                // The item is removed from the list by object and from the adapter by the stored
                // position; both must refer to the same row.
                mProductList.remove(mCurrentProduct);
                mAdapter.notifyItemRemoved(mCurrentPosition);
                mCurrentProduct =null;
                mCurrentPosition=-1;
            }
            else
            {
                showPromot(getString(R.string.shangjia_fail));
            }
        }
        else
        {
            showPromot(getString(R.string.shangjia_fail));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean flag = true;
        switch (item.getItemId())
        {
        case android.R.id.home:
            hideSoftInputFromWindow();
            finishCurrentActivity();
            break;

        default:
            flag = super.onOptionsItemSelected(item);
            break;
        }
        return flag;
    }

    @Override
    public void onClick(View v)
    {
    }
}
