/*
 * Runs a cascading area picker for subclasses. doGetAreaAddress() starts a fresh
 * AddressDetailEntity and fetches the top-level list. Each non-empty response is shown as a
 * single-choice dialog, and each tap records the chosen name and id and then fetches that item's
 * children. The step counter ties these parts together: it rises when a dialog is shown and falls
 * when one is dismissed, so it tells the response handler which level arrived and tells the click
 * handler which stored list to index. An empty child list, or a tap in the district dialog,
 * dismisses every open dialog and sends a local broadcast so the subclass can read
 * tmpAddressDetailEntity.
 */
package com.quavedex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.CityEntity_R;
import com.quavedex.http.HttpResultCode;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBaseActivity extends BaseActivity {
	
	protected final String PROVINCE = "province";   //查询省的列表时使用
	protected final String CITY = "city";           //查询城市的列表时使用
	protected final String COUNTY = "county";           //查询区县的列表时使用
	protected final String DISTRICT = "district";           //查询地区的列表时使用
	/**
	 * Names of the list being offered, rebuilt on each non-empty response and turned into the
	 * dialog's items.
	 */
	protected List<String> mCurrentAddressList = new ArrayList<String>();
	/**
	 * Latest list for each level, keyed by the constants above. A dialog's tapped position indexes
	 * the list stored under its level, so the stored list and the dialog items must keep the same
	 * order.
	 */
	protected Map<String,List<AreaEntity>> mAddressMap = new HashMap<String, List<AreaEntity>>();
	protected AddressDetailEntity tmpAddressDetailEntity; //选择地址的临时存放
	/**
	 * Tracks the number of address dialogs currently shown: 0 before the first response, 1 while
	 * the province dialog is open, and so on.
	 */
	private int step;  //省->城市->区县->街道
	private List<Dialog> dialogList = new ArrayList<Dialog>();
	/**
	 * Set just before a request is queued and cleared in either callback; taps are ignored while
	 * it is true, so only one child request runs at a time.
	 */
	private boolean mRequesting;  //下一级列表请求中

	public void doGetAreaAddress()
	{
		// Each new pick starts from an entity whose fields are all empty strings, so levels that
		// are never reached stay empty.
		tmpAddressDetailEntity = new AddressDetailEntity();
		doGetAreaAddress("0"); //初始请求只传0
	}

	/**
	 * Posts the id together with the token params to the area-list API; the response is routed by
	 * the current step, not by the id that was sent.
	 */
	private void doGetAreaAddress(String id)
	{
		if(!NetWorkUtils.isNetConnect(getApplicationContext()))
		{
			// Without a network no request is made and mRequesting is left unchanged.
			showNoNetwork();
			return;
		}
		Map<String,String> params = getTokenMap();
		params.put("id",id);
		String apiURL = StringUtils.formatApi("%s/api/receiver/arealist");

		GsonRequest<CityEntity_R> gsonRequest = new GsonRequest<CityEntity_R>(apiURL, CityEntity_R.class, new Response.Listener<CityEntity_R>() {
			@Override
			public void onResponse(CityEntity_R response) {
				mRequesting = false;
				if(response.result == HttpResultCode.RESULT_OK)
				{
					// For example, a county with no districts ends the selection here with the
					// district fields still empty.
					if((response.areaEntityList == null) || (response.areaEntityList.size() < 1))
					{
						//返回的地址为空，说明所选栏已是最低级
						hideAddressSelectDialog();
					}else
					{
						mCurrentAddressList.clear();
						String title = "";
						// step still counts the dialogs that were open before this response: 0
						// means the top-level list, and after a province tap it is 1, so the reply
						// is stored as the city list. showAddressSelectDialog then raises step to
						// match the new dialog.
						if(step == 0)
						{
							mAddressMap.put(PROVINCE,response.areaEntityList);
							for(AreaEntity item: response.areaEntityList)
							{
								mCurrentAddressList.add(item.name);
							}
							title = getString(R.string.select_province);
						}else if(step == 1)
						{
							mAddressMap.put(CITY,response.areaEntityList);
							for(AreaEntity item: response.areaEntityList)
							{
								mCurrentAddressList.add(item.name);
							}
							title = getString(R.string.select_city);
						}else if(step == 2)
						{
							mAddressMap.put(COUNTY,response.areaEntityList);
							for(AreaEntity item: response.areaEntityList)
							{
								mCurrentAddressList.add(item.name);
							}
							title = getString(R.string.select_county);
						}else if(step == 3)
						{
							mAddressMap.put(DISTRICT,response.areaEntityList);
							for(AreaEntity item: response.areaEntityList)
							{
								mCurrentAddressList.add(item.name);
							}
							title = getString(R.string.select_town);
						}
						showAddressSelectDialog(title,mCurrentAddressList.toArray(new String[mCurrentAddressList.size()]));
					}

				}else
				{
					// A non-OK result only shows a prompt; the open dialogs stay, so the user can
					// tap again.
					showPromot(getString(R.string.get_city_data_fail));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mRequesting = false;
				showPromot(getString(R.string.get_city_data_fail));
			}
		}, params);

		// Set before queueing so that taps made while the request is in flight are dropped.
		mRequesting = true;
		AppContext.getInstance().addToRequestQueue(gsonRequest);
	}

	/**
	 * 展示地址选择窗口
	 * @param title 标题  用以区别当前选择哪一级的地址
	 * @param dataArray 当前地址的下一级列表
	 */
	private void showAddressSelectDialog(String title,String[] dataArray)
	{
		// Incremented before the dialog is built so its click handler reads the level of this
		// dialog; the dismiss listener undoes the increment.
		step++;
		Dialog tmpDialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setSingleChoiceItems(dataArray, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dropping taps while a child list loads keeps step and the stored lists
						// aligned.
						if(mRequesting) return;
						// Worked example: in the province dialog step is 1, so which indexes the
						// province list and the province name and id are recorded before its
						// cities are requested. The reply arrives with step still 1 and becomes
						// the city dialog at step 2.
						if(step == 1)
						{
							AreaEntity areaEntity = mAddressMap.get(PROVINCE).get(which);
							tmpAddressDetailEntity.province = areaEntity.name;
							tmpAddressDetailEntity.provinceID = areaEntity.id;
							doGetAreaAddress(areaEntity.id);
						}else if(step == 2)
						{
							AreaEntity areaEntity = mAddressMap.get(CITY).get(which);
							tmpAddressDetailEntity.city = areaEntity.name;
							tmpAddressDetailEntity.cityID = areaEntity.id;
							doGetAreaAddress(areaEntity.id);
						}else if(step == 3)
						{
							AreaEntity areaEntity = mAddressMap.get(COUNTY).get(which);
							tmpAddressDetailEntity.county = areaEntity.name;
							tmpAddressDetailEntity.countyID = areaEntity.id;
							doGetAreaAddress(areaEntity.id);
						}else
						{
							// Step 4 or higher is the district dialog: the district is recorded if
							// a district list was stored, and then all dialogs are closed.
							if(mAddressMap.get(DISTRICT) != null)
							{
								AreaEntity areaEntity = mAddressMap.get(DISTRICT).get(which);
								tmpAddressDetailEntity.district = areaEntity.name;
								tmpAddressDetailEntity.districtID = areaEntity.id;
							}
							//代表区县选完了，此处可以隐藏当前对话窗
							hideAddressSelectDialog();
						}
					}
				})
				.create();
		// Touching outside does not close the dialog.
		tmpDialog.setCanceledOnTouchOutside(false);
		tmpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs for back presses and for hideAddressSelectDialog, so once every open dialog
				// is dismissed step is back at 0.
				step--;
			}
		});
		tmpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
				// step is still this top dialog's level because onDismiss has not run yet, so the
				// reset clears the value that was picked from this dialog's list.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
					//返回键需要重置状态
					if(step == 3)
					{
						tmpAddressDetailEntity.county = "";
						tmpAddressDetailEntity.countyID = "";

					}else if(step == 2)
					{
						tmpAddressDetailEntity.city = "";
						tmpAddressDetailEntity.cityID = "";
					}else if(step == 1)
					{
						tmpAddressDetailEntity.province = "";
						tmpAddressDetailEntity.provinceID = "";
					}
				}
				// Returning false leaves the back key unconsumed, so the dialog still closes and
				// onDismiss lowers step.
				return false;
			}
		});
		// Kept so hideAddressSelectDialog can dismiss the whole stack at once.
		dialogList.add(tmpDialog);
		tmpDialog.show();
	}

	/**
	 * 隐藏所有地址选择对话窗
	 */
	public void hideAddressSelectDialog()
	{
		if((dialogList != null) && (dialogList.size() > 0))
		{
			for(Dialog tmpDialog: dialogList)
			{
				// Each dismiss fires onDismiss, lowering step once for every open dialog.
				if(tmpDialog.isShowing()) tmpDialog.dismiss();
			}
			dialogList.clear();
		}
		// The broadcast is sent even when no dialogs were open.
		sendBroadCast();
	}

	//地址选择完成发送广播
	private void sendBroadCast()
	{
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("receiver.select_area_address")); //发送更新广播
	}

	/**
	 * Holds the names and ids picked at each level. The province, city and county pairs are reset
	 * to empty when the user backs out of that level's dialog.
	 */
	static class AddressDetailEntity
	{
		public String province = "";
		public String provinceID = "";
		public String city = "";
		public String cityID = "";
		public String county = "";
		public String countyID = "";
		public String district = "";
		public String districtID = "";
	}

}
