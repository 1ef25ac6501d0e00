/*
 * Lets the user edit a store's profile. It fetches the store record, fills the form from it, and
 * on save uploads any newly picked logo before posting every field as one JSON object. Load and
 * save results come back through onSuccess and onFail, which branch on the task id. The logo
 * upload has its own listener, and its success chains into doPostModifyStoreInfo. Picked images,
 * coordinates and regions return through onActivityResult and onAreaSelectFinished and are kept in
 * fields that the save reads. showStoreInfo must run before the time pickers are used, because it
 * creates their listeners.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.LatLngEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.OnAreaSelectFinishedListener;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.AddressSelectView;
import com.quavedex.views.TipsView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditStoreInfoActivity extends BaseActivity implements View.OnClickListener,OnAreaSelectFinishedListener,OnNetViewClickListener,ResponseListener,IBase {
	
	private RelativeLayout rootLayout;
	private AddressSelectView addressSelectView;//地址选择控件
	/**
	 * Set only by onAreaSelectFinished; while it is null, the save sends no province, city, county
	 * or district ids.
	 */
	private AddressEntity selectedAddress;
	private View startBusinessTimeView,endBusinessTimeView,dataView,addressView,latLngView,addPhotoView; //店面信息
	private EditText nameEdit,phoneEdit,webUrlEdit,descEdit,deliverEdit,promotionEdit,addressDetailsEdit;
	private Toolbar toolbar;
	private TipsView tipsView;
	
	private TextView addressText, latLngText,startBusinessTimeText,endBusinessTimeText;//店面信息
	private ImageView logoImage;
	/**
	 * Sent as-is with the save; filled from the loaded store (empty when missing) and replaced by
	 * a location pick.
	 */
	private String longitude,latitude;//经纬度
	
	private Calendar calendar;
	private TimePickerDialog.OnTimeSetListener startTimeListener;
	private TimePickerDialog.OnTimeSetListener endTimeListener;
	/**
	 * Refreshed by updateCurrentTime just before each time picker opens.
	 */
	private int currentHour,currentMinute;
	
	private StoreEntity store;
	/**
	 * Paths returned by the album screen; only the first entry is shown and uploaded as the logo.
	 */
	private ArrayList<String> selectedImagePaths;
	/**
	 * URL returned by the logo upload; sent as store_logo only when non-empty, so a save without a
	 * new picture leaves that key out.
	 */
	String logoUrl;
	/**
	 * Region and detail address passed to LocationActivity; seeded from the loaded store and
	 * updated when a new region is picked.
	 */
	private AddressEntity locatedAddress= new AddressEntity();

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any failure here, such as a null result intent or an empty path list, is caught and
		// logged, leaving the screen unchanged.
		try {
			if(resultCode == Activity.RESULT_OK){//如果操作码为确定
				// Request code 1 matches the album request in onClick; the picture is only
				// displayed here and is uploaded later, on save.
				if(requestCode == 1){//拍照或图库
					selectedImagePaths = (ArrayList<String>)data.getSerializableExtra("list");
					File file = new File(selectedImagePaths.get(0));
					Uri uri = Uri.fromFile(file);
					logoImage.setImageURI(uri);
				} else if (requestCode == 28) {
					LatLngEntity entity = (LatLngEntity) data
							.getSerializableExtra("entity");
					latitude = entity.latitude + "";
					longitude = entity.longitude + "";
					latLngText.setText(String.format("(%s,%s)", longitude,
							latitude));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_storeinfo);
		// Injection needs the layout set first; init then finds the remaining views by hand.
		ButterKnife.inject(this);
        init();
	}
	@Override
	public void init(){
		initViews();
		// Views must exist before loading, because the load callbacks write into them.
		loadStoreInfo();
	}
	
	/**
	 * 初始化界面
	 */
	public void initViews(){
	    dataView = ButterKnife.findById(this, R.id.dataView);
        startBusinessTimeView = ButterKnife.findById(this, R.id.startbusinessTimeView);
        endBusinessTimeView = ButterKnife.findById(this, R.id.endBusinessTimeView);
        startBusinessTimeText = (TextView) ButterKnife.findById(this, R.id.tvStartBusinessTime);
        endBusinessTimeText = (TextView) ButterKnife.findById(this, R.id.tvEndBusinessTime);
        addressText =(TextView) ButterKnife.findById(this, R.id.tvAddress);
        latLngText =(TextView) ButterKnife.findById(this, R.id.tvLatLng);
        latLngView =  ButterKnife.findById(this, R.id.latLngView);
        addressView = ButterKnife.findById(this, R.id.addressView);
        addPhotoView = ButterKnife.findById(this, R.id.addPhotoView);
        logoImage = (ImageView) ButterKnife.findById(this, R.id.ivPic);
        nameEdit =(EditText) ButterKnife.findById(this, R.id.etName);
        promotionEdit =(EditText) ButterKnife.findById(this, R.id.etPromotion);
        phoneEdit =(EditText) ButterKnife.findById(this, R.id.etPhone);
        webUrlEdit =(EditText) ButterKnife.findById(this, R.id.etWebUrl);
        descEdit =(EditText) ButterKnife.findById(this, R.id.etDesc);
        deliverEdit =(EditText) ButterKnife.findById(this, R.id.etDeliver);
        toolbar=(Toolbar) ButterKnife.findById(this, R.id.toolbar);
        addressDetailsEdit = (EditText) ButterKnife.findById(this, R.id.etAddressDetails);
        rootLayout = (RelativeLayout) ButterKnife.findById(this, R.id.rootLayout);
        tipsView = (TipsView) ButterKnife.findById(this, R.id.tipsView);
        
        setToolbar(toolbar, R.string.modify_store);
        
        // The form stays hidden until the store info load succeeds; meanwhile tipsView shows
        // progress or errors.
        dataView.setVisibility(View.GONE);
        // This activity is passed as the listener, so the chosen region arrives in
        // onAreaSelectFinished.
        addressSelectView = new AddressSelectView(getApplicationContext(),token,this);
        addSelectAddressPopupView(rootLayout, addressSelectView);

        startBusinessTimeView.setOnClickListener(this);
		endBusinessTimeView.setOnClickListener(this);
		addPhotoView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		latLngView.setOnClickListener(this);
		tipsView.setOnNetViewClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Opens the album with options built from 800 by 800; the result returns under request
		// code 1.
		if(v.equals(addPhotoView)){
			Intent intent = new Intent(EditStoreInfoActivity.this,CustomAlbumActivity.class);
			intent.putExtra("entity", getPicOptions(800, 800));
			startActivityForResult(intent, 1);
		}
		if(v.equals(startBusinessTimeView)){
			// The 24-hour picker opens at the current clock time, not at the time already shown in
			// the label.
			updateCurrentTime();
			new TimePickerDialog(this, startTimeListener, currentHour,
					currentMinute, true).show();
		} else if (v.equals(endBusinessTimeView)){
			updateCurrentTime();
			new TimePickerDialog(this, endTimeListener, currentHour,
					currentMinute, true).show();
		}else if (v.equals(addressView)) {
			hideSoftInputFromWindow();
			showAddressSelect();
		} else if (v.equals(latLngView)) {
			Intent i=new Intent(EditStoreInfoActivity.this, LocationActivity.class);
			i.putExtra("entity", locatedAddress);
			//传入已设置的经纬度
			if (!StringUtils.isEmptyString(store.latitude) && !StringUtils.isEmptyString(store.longitude)) {
				LatLngEntity LatLngentity=new LatLngEntity(Double.parseDouble(store.latitude),Double.parseDouble(store.longitude));
				i.putExtra("latlng_entity", LatLngentity);
			}
			startActivityForResult(i, 28);
		} 
	}

	
	@Override
	public void onNetViewClick(){
		// A retry from the tips view repeats the whole load.
		loadStoreInfo();
	}
	/**
	 * 第一步，获取门店信息
	 */
	private void loadStoreInfo(){
		// Posts the token map plus the store id; the reply arrives in onSuccess or onFail with
		// this task as the first argument.
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		Map<String,String> map = getTokenMap();
		map.put("store_id", storeID);
		BaseTask task = BaseTask.getStoreInfoTask();
		task.params = map;
		task.responseListener = this;
		task.exec();
	}
	
	@Override
	public void onSuccess(Object... objects){
		BaseTask task = (BaseTask) objects[0];
		// Id 24 reveals the form and fills it from the returned StoreEntity; id 54 reports the
		// result of a save.
		switch (task.id) {
		case 24:
			dataView.setVisibility(View.VISIBLE);
			tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
			ResponseEntity object = (ResponseEntity) objects[1];
			store = (StoreEntity) object.obj;
			// showStoreInfo also creates the time picker listeners, so editing the times depends
			// on this load succeeding.
			showStoreInfo();
			break;
		case 54:
			// Ends the save flow, whether the save ran directly or after a logo upload.
			updateProgressHub(ProgressHub.State.LOAD_SUCCESS,R.string.save_success);
			break;
		}
	}
	
	@Override
	public void onFail(Object... objects){
		BaseTask task = (BaseTask) objects[0];
		switch (task.id) {
		case 24:
			ResponseEntity object = (ResponseEntity) objects[1];
			// A network error gets its own view state, separate from other failures; the tips
			// view's click is wired to onNetViewClick, which reloads.
			if(object.result == HttpResultCode.RESULT_NET_ERROR){
				tipsView.show(TipsView.Mode.STATE_NET_ERROR);
			}else{
				tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
			}
			break;
		case 54:
			updateProgressHub(ProgressHub.State.LOAD_FAIL,R.string.save_fail);
			break;
		}
	}
	
	/**
	 * 提交修改
	 */
	public void doPostModifyStoreInfo() {
		// Requires a loaded store, since its id is read first; the token map gets one extra key,
		// store_obj.
		Map<String, String> map = getTokenMap();
		Map<String, String> infoMap = new HashMap<String, String>();
		infoMap.put("id", store.id);
		infoMap.put("name", StringUtils.getText(nameEdit));
		// Region ids are sent only after a region was picked on this screen.
		if (selectedAddress != null) {
			infoMap.put("province", selectedAddress.provinceID);
			infoMap.put("city", selectedAddress.cityID);
			infoMap.put("county", selectedAddress.countyID);
			infoMap.put("district", selectedAddress.districtID);
		}
		infoMap.put("address", StringUtils.getText(addressDetailsEdit));
		// Sent as one string such as 9:00-21:30, the same shape that showStoreInfo splits on the
		// dash; two empty labels give just "-".
		infoMap.put("business_hours", StringUtils.getText(startBusinessTimeText)
				+ "-" + StringUtils.getText(endBusinessTimeText));
		infoMap.put("shop_phone", StringUtils.getText(phoneEdit));
		if (!StringUtils.isEmptyString(logoUrl)) {
			infoMap.put("store_logo", logoUrl);
		}
		infoMap.put("desc", StringUtils.getText(descEdit));
		String weburl = StringUtils.getText(webUrlEdit);
		if (!StringUtils.isEmptyString(weburl) && !weburl.startsWith("http")) {
			weburl = "http://" + weburl;
		}
		// The normalized URL is also written back to the loaded store object.
		store.website = weburl;
		infoMap.put("website", weburl);
		infoMap.put("promotion_info", StringUtils.getText(promotionEdit));
		infoMap.put("distrib_con", StringUtils.getText(deliverEdit));
		// Coordinates are empty strings when the store had none and no location was picked.
		infoMap.put("longitude", longitude);
		infoMap.put("latitude", latitude);
		// The whole info map travels as one JSON string under "store_obj", with Gson's escape
		// sequences kept intact.
		String obj = new Gson().toJson(infoMap);
		map.put("store_obj", obj);
		BaseTask task = Task.getUpdateStoreInfoTask();
		task.params = map;
		task.responseListener = this;
		task.exec();
	}
	
	/**
	 * 上传图片
	 */
	public void doUploadPic(){
		// Without a connection nothing is sent and no progress hub is shown.
		if(!NetWorkUtils.isNetConnect(getApplicationContext())){
			showNoNetwork();
			return ;
		}
		showProgressHub(ProgressHub.State.LOAD_GOING,R.string.save_going);
		// Registered before either request starts; on dismissal it broadcasts
		// receiver.update_storeinfo through the local broadcast manager, then closes this screen.
		setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				Intent intent = new Intent("receiver.update_storeinfo");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				finish();
			}
		});
		// A new logo is uploaded first, and the save runs only from the upload's success callback,
		// so store_logo carries the new URL; with no pick, the save runs at once.
		if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
			try {
				BaseTask task = Task.getUploadStoreLogoTask();
				RequestParams params = new RequestParams();
				params.put("token", token);
				File file = new File(selectedImagePaths.get(0));
				// Attached as a multipart file part named picurl; RequestParams.put throws
				// FileNotFoundException for a missing file, which is handled below.
				params.put("picurl", file,"application/octet-stream");
				task.requestParams = params;
				task.responseListener = new ResponseListener() {
					
					@Override
					public void onSuccess(Object... objects) {
						ResponseEntity object = (ResponseEntity) objects[1];
						// The upload reply's obj is read as a QueryEntity, and its picurl becomes
						// the logo URL used by the save.
						logoUrl = ((QueryEntity) object.obj).picurl;
						doPostModifyStoreInfo();
					}
					
					@Override
					public void onFail(Object... objects) {
						updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
					}
				};
				task.exec();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
			}
		} else {
			doPostModifyStoreInfo();
		}
	}
	

	
	private void showStoreInfo(){
		// The remote logo is loaded only when the store has one; otherwise logoImage is left
		// untouched.
		if(!StringUtils.isEmptyString(store.store_logo)){
			ImageUtils.showWithCenterInside(getApplicationContext(), logoImage, store.store_logo,
					AppContext.s80dp2px, AppContext.s80dp2px,getResources().getDrawable(R.drawable.pic_default));
		}
		//设置三级联动地址
		locatedAddress.province=store.province;
		locatedAddress.city=store.city;
		locatedAddress.county=store.county;
		locatedAddress.district=store.district;
		locatedAddress.detailaddress=store.address;
		StringBuilder addressBuilder = new StringBuilder();
		// StringBuilder writes a null field as the text null, which the replace below strips: A,
		// null, B, C becomes AnullBC and is shown as ABC.
		addressBuilder.append(store.province)
				.append(store.city)
				.append(store.county)
				.append(store.district);
		
		// Each field falls back to an empty string, so a missing value never shows as null.
		nameEdit.setText(StringUtils.isEmptyString(store.name)?"":store.name);
		descEdit.setText(StringUtils.isEmptyString(store.desc)?"":store.desc);
		phoneEdit.setText(StringUtils.isEmptyString(store.phone)?"":store.phone);
		webUrlEdit.setText(StringUtils.isEmptyString(store.website)?"":store.website);
		addressText.setText(StringUtils.isEmptyString(addressBuilder.toString())?"":addressBuilder.toString().replace("null", ""));
		addressDetailsEdit.setText(StringUtils.isEmptyString(store.address)?"":store.address);
		promotionEdit.setText(StringUtils.isEmptyString(store.promotion_info)?"":store.promotion_info);
		// Copying the coordinates into the fields the save sends lets an untouched store keep
		// them; missing values become empty and the label shows (,).
		longitude = StringUtils.isEmptyString(store.longitude)?"":store.longitude;
		latitude = StringUtils.isEmptyString(store.latitude)?"":store.latitude;
		latLngText.setText(String.format("(%s,%s)", longitude,latitude));
		deliverEdit.setText(StringUtils.isEmptyString(store.distrib_con)?"":store.distrib_con);
		//初始化时间
		if(!StringUtils.isEmptyString(store.business_hours)){
			// Only a value with exactly one dash is applied: 9:00-21:30 gives 9:00 and 21:30, and
			// anything else leaves both labels as they are.
			String[] businessHours = store.business_hours.split("-");
			if(businessHours.length == 2){
				startBusinessTimeText.setText(businessHours[0]);
				endBusinessTimeText.setText(businessHours[1]);
			}
		}
		
		// Minutes are zero-padded but hours are not: 9 and 5 give 9:05, and 14 and 30 give 14:30.
		startTimeListener = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hour, int minute) {
				startBusinessTimeText.setText(String.format("%d:%s%d", hour,minute < 10 ? "0" : "", minute));
			}
		};
		endTimeListener = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hour, int minute) {
				endBusinessTimeText.setText(String.format("%d:%s%d", hour,minute < 10 ? "0" : "", minute));
			}
		};
	}
	
	/**
	 * 显示地址选择器
	 */
	private void showAddressSelect(){
		// Shows the selector only when it exists and is not already visible.
		if(addressSelectView != null){
			if(!addressSelectView.isVisiable()){
				addressSelectView.show();
			}
		}
	}
	
	/**
	 * 隐藏地址选择器
	 */
	private void hideAddressSelect(){
		if(addressSelectView != null){
			if(addressSelectView.isVisiable()){
				addressSelectView.hide();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps the selector back a level, then hides it; only when the selector is
		// closed does the activity handle back as usual.
		if(addressSelectView != null&& addressSelectView.isVisiable()){
			if(addressSelectView.canGoback()){
				addressSelectView.back();
			}else{
				addressSelectView.hide();
			}
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Makes sure the selector popup is hidden as the activity goes away.
		hideAddressSelect();
	}

	@Override
	public void onAreaSelectFinished(AddressEntity entity) {
		// A null entity is ignored and the previous region is kept; the detail address in
		// locatedAddress is left as it was.
		if(entity != null){
			selectedAddress = entity;
			locatedAddress.county=entity.county;
			locatedAddress.province=entity.province;
			locatedAddress.city=entity.city;
			locatedAddress.district=entity.district;
			// Region names are joined without separators for display; the ids are sent later from
			// selectedAddress.
			addressText.setText(entity.province+entity.city+entity.county+entity.district);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// The up button closes an open address selector instead of leaving the screen.
			if (addressSelectView.isVisiable()) {
				addressSelectView.hide();
			} else {
				finishCurrentActivity();
			}
			return true;
		} else if (id == R.id.action_menu_save) {
			// A store name is required; uploading and saving start only when the name field has
			// text.
			if (StringUtils.isEmptyString(StringUtils.getText(nameEdit))) {
				showPromot(R.string.store_name_not_be_null);
			} else {
				doUploadPic();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 更新当前时间
	 */
	private void updateCurrentTime() {
		// Read fresh on each call, so the picker reflects the moment of the click.
		calendar = Calendar.getInstance(Locale.CHINA);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);
	}

}
