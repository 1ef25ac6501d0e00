/*
 * Loads one store's details from the server, lets the user edit them, and saves them back. The
 * flow runs onCreate, then initViews, then init, which registers a local area-address receiver and
 * queues the store-info request; onRefreshUI case 17 keeps the returned StoreEntity and fills the
 * form through setStoreValue. Tapping the toolbar save text runs doUploadPic, which first uploads
 * a newly picked logo on a worker thread when there is one. It then calls doPostModifyStoreInfo,
 * which sends the edited fields as JSON; case 18 broadcasts the update and closes the screen. The
 * loaded entity, the picked picture list, the uploaded URL and the coordinate strings are shared
 * between these steps.
 */
package com.quavedex.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.LatLngEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.listener.OnAreaSelectFinishedListener;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.receiver.AreaAddressSelectReceiver;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.AddressSelectView;
import com.quavedex.views.TipsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 修改店铺信息
 */
public class ModifyStoreInfoActivity extends AddressBaseActivity implements IBaseActivity,
        View.OnClickListener, AreaAddressSelectReceiver.OnAreaSelectListener, OnAreaSelectFinishedListener,
        OnNetViewClickListener {

    private View mStartBusinessHoursView, mEndBusinessHoursView;
    private TextView mTvStartBusinessHours, mTvEndBusinessHours;
    private TipsView tipsView;
    private RelativeLayout rootLayout;
    /**
     * Created only in setStoreValue, so they exist once store info has loaded; the business-hours
     * dialogs in onClick pass them in.
     */
    private TimePickerDialog.OnTimeSetListener mStartTimeSetListener;
    private TimePickerDialog.OnTimeSetListener mEndTimeSetListener;
    private TextView mTvAddress;
    private View mAddressView, mLatLngView, mAddPicView;
    private TextView mTvLatLng;
    /**
     * Filled from the loaded store in setStoreValue or from a LocationActivity result, and sent
     * unchanged as strings on save.
     */
    private String longitude, latitude;
    private EditText etAddressDetail;
    private TextView tvSave;
    private View dataView;

    private ImageView mIvAddPhoto;
    /**
     * Paths returned by the album screen; only the first entry is shown and uploaded.
     */
    private ArrayList<String> mPicList;
    private EditText mEtName, mEtPromotion, mEtPhone, mEtWebUrl, mEtDesc, mEtDeliver;
    /**
     * Written on the upload worker thread and then read inside its runOnUiThread callback and by
     * doPostModifyStoreInfo.
     */
    private String mPicUrl;
    private AreaAddressSelectReceiver areaAddressSelectReceiver;
    /**
     * Set from the case 17 response; saving reads its id and writes the website back into it.
     */
    private StoreEntity mStoreEntity;
    private AddressSelectView popupView;
    private Toolbar toolbar;
    private Calendar calendar;
    /**
     * Only hour and minute are filled, by getCurrentTime, to seed the time picker.
     */
    private int month, minute;
    private int day, hour, year;

    /**
     * Request code 1 is the album pick and 15 is the location pick; any exception, such as a
     * missing extra, is printed and leaves the fields as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    mPicList = (ArrayList<String>) data.getSerializableExtra("list");
                    File file = new File(mPicList.get(0));
                    mIvAddPhoto.setImageURI(Uri.fromFile(file));
                } else if (requestCode == 15) {
                    LatLngEntity latLngEntity = (LatLngEntity) data.getSerializableExtra("entity");
                    // Appending "" turns the coordinates into strings; the label shows longitude
                    // first, e.g. "(116.4,39.9)".
                    latitude = latLngEntity.latitude + "";
                    longitude = latLngEntity.longitude + "";
                    mTvLatLng.setText(String.format("(%s,%s)", longitude, latitude));
                }
            }
            // Every result is also passed on to the base activity, inside the same try.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_storeinfo);
        // initViews must run before init, because the load in init shows tipsView, which initViews
        // creates.
        initViews();
        init();
    }

    @Override
    public void initViews() {
        dataView = findViewById(R.id.dataView);
        mStartBusinessHoursView = findViewById(R.id.startbusinessHoursView);
        mEndBusinessHoursView = findViewById(R.id.endBusinessHoursView);
        mTvStartBusinessHours = (TextView) findViewById(R.id.tvStartBusinessHours);
        mTvEndBusinessHours = (TextView) findViewById(R.id.tvEndBusinessHours);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvLatLng = (TextView) findViewById(R.id.tvLatLng);
        mLatLngView = findViewById(R.id.latLngView);
        mAddressView = findViewById(R.id.addressView);
        mAddPicView = findViewById(R.id.addPhotoView);
        mIvAddPhoto = (ImageView) findViewById(R.id.ivIco);
        mEtName = (EditText) findViewById(R.id.etName);
        mEtPromotion = (EditText) findViewById(R.id.etPromotion);
        mEtPhone = (EditText) findViewById(R.id.etPhone);
        mEtWebUrl = (EditText) findViewById(R.id.etWebUrl);
        mEtDesc = (EditText) findViewById(R.id.etDesc);
        mEtDeliver = (EditText) findViewById(R.id.etDeliver);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The save button is a TextView built in code and placed on the toolbar by
        // addMenutoToolbar.
        tvSave = new TextView(this);
        etAddressDetail = (EditText) findViewById(R.id.etAddressDetails);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        tipsView = new TipsView(this);
        addTipsView(rootLayout, tipsView, this);
        setToolbar(toolbar, R.string.modify_store);
        addMenutoToolbar(toolbar, tvSave, getString(R.string.complete));
        // The form stays hidden until the store-info response arrives in onRefreshUI.
        dataView.setVisibility(View.GONE);
        // The area popup is built with the token from the base activity and attached to the root
        // layout.
        popupView = new AddressSelectView(getApplicationContext(), token, this);
        addSelectAddressPopupView(rootLayout, popupView);

        mStartBusinessHoursView.setOnClickListener(this);
        mEndBusinessHoursView.setOnClickListener(this);
        mAddPicView.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mLatLngView.setOnClickListener(this);
    }

    @Override
    public void init() {
        registerReceiver();
        doGetStoreInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mAddPicView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            // The picked image comes back to onActivityResult under request code 1.
            intent.putExtra("entity", getPicSizeEntity(800, 800, 1, 1));
            startActivityForResult(intent, 1);
        } else if (v.equals(tvSave)) {
            doUploadPic();
        } else if (v.equals(mStartBusinessHoursView)) {

            // The picker opens at the current clock time in 24-hour mode, not at the hours already
            // shown.
            getCurrentTime();

            TimePickerDialog timeDialog = new TimePickerDialog(this, mStartTimeSetListener, hour,
                    minute, true);
            timeDialog.show();
        } else if (v.equals(mEndBusinessHoursView)) {
            getCurrentTime();
            TimePickerDialog timeDialog = new TimePickerDialog(this, mEndTimeSetListener, hour,
                    minute, true);
            timeDialog.show();
        } else if (v.equals(mAddressView)) {
            // Closes the soft keyboard before the area selection starts.
            hideSoftInputFromWindow();
            doGetAreaAddress();
        } else if (v.equals(mLatLngView)) {
            Intent intent = new Intent(this, LocationActivity.class);
            startActivityForResult(intent, 15);
        }
    }

    @Override
    public void onNetViewClick() {
        // Retry from the tips view reruns the same load.
        doGetStoreInfo();
    }

    /**
     * Shows the loading state, then either queues the request or, when offline, switches to the
     * network-error state after 300 ms; the response comes back through onRefreshUI or
     * onRefreshUIFail.
     */
    private void doGetStoreInfo() {
        tipsView.show(TipsView.Mode.STATE_LOADING);
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ModifyStoreInfoActivity.this.tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            Map<String, String> map = getTokenMap();
            // storeId comes from the base activity.
            map.put("store_id", storeId);
            Task task = Task.createGetStoreInfoTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    /**
     * Reached only from doUploadPic, either directly or after a successful logo upload; it checks
     * the network and a non-empty name, then builds the store object.
     */
    public void doPostModifyStoreInfo() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else if (StringUtils.isEmptyString(StringUtils.getText(mEtName))) {
            showPromot(R.string.store_name_not_be_null);
        } else {
            Map<String, String> map = getTokenMap();

            HashMap<String, String> storeMap = new HashMap<String, String>();
            storeMap.put("id", mStoreEntity.id);
            storeMap.put("name", StringUtils.getText(mEtName));

            // When no new area was picked in this session, province, city, county and district are
            // left out of the object.
            if (tmpAddressDetailEntity != null) {
                storeMap.put("province", tmpAddressDetailEntity.provinceID);
                storeMap.put("city", tmpAddressDetailEntity.cityID);
                storeMap.put("county", tmpAddressDetailEntity.countyID);

                // The district check looks at the district name but sends its id.
                if (!StringUtils.isEmptyString(tmpAddressDetailEntity.district)) {
                    storeMap.put("district", tmpAddressDetailEntity.districtID);
                }
            }

            storeMap.put("address", StringUtils.getText(etAddressDetail));

            // Joined with "-", e.g. "9:00" and "21:30" give "9:00-21:30", the same form that
            // setStoreValue splits.
            storeMap.put("business_hours",
                    StringUtils.getText(mTvStartBusinessHours) + "-"
                            + StringUtils.getText(mTvEndBusinessHours));
            storeMap.put("shop_phone", StringUtils.getText(mEtPhone));

            // The logo key is sent only when this save uploaded a picture and got a URL back.
            if (!StringUtils.isEmptyString(mPicUrl)) {
                storeMap.put("store_logo", mPicUrl);
            }

            storeMap.put("desc", StringUtils.getText(mEtDesc));
            String weburl = StringUtils.getText(mEtWebUrl);
            if (!StringUtils.isEmptyString(weburl)) {
                if (!weburl.startsWith("http")) {
                    weburl = "http://" + weburl;
                }
            }

            mStoreEntity.website = weburl;
            storeMap.put("website", weburl);
            storeMap.put("promotion_info", StringUtils.getText(mEtPromotion));
            storeMap.put("distrib_con", StringUtils.getText(mEtDeliver));
            // These may be empty strings when the store has no coordinates and none were picked.
            storeMap.put("longitude", longitude);
            storeMap.put("latitude", latitude);

            // The map is serialized without HTML escaping before it is sent as store_obj.
            map.put("store_obj", new GsonBuilder().disableHtmlEscaping().create().toJson(storeMap));

            // The outcome returns through onRefreshUI or onRefreshUIFail as case 18.
            Task task = Task.createUpdateStoreInfoTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    /**
     * Save entry point; the progress dialog shown here is closed by the failure paths or by the
     * case 18 callbacks.
     */
    public void doUploadPic() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            showProgressDialog(this, "", getString(R.string.update_store_info_going));
            // The upload is a blocking HTTP call, so it runs on a new thread and hands its result
            // back to the UI thread.
            if (mPicList != null && mPicList.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mPicUrl = HttpClientUtils.uploadStorePic(token,
                                StringUtils.formatApi("%s/api/store/upstorelogo"), storeId,
                                mPicList.get(0));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty URL is treated as a failed upload and stops the save;
                                // otherwise the form data is posted with the new logo URL.
                                if (StringUtils.isEmptyString(mPicUrl)) {
                                    hideProgressDialog();
                                    showPromot(getString(R.string.update_store_logo_fail));
                                } else {

                                    doPostModifyStoreInfo();
                                }
                            }
                        });
                    }
                }).start();
            } else {
                // With no new picture, the save goes straight to posting the form.
                doPostModifyStoreInfo();
            }
        }
    }

    /**
     * params[0] is the finished Task; for case 17, params[1] holds the store response.
     */
    @Override
    public void onRefreshUI(Object... params) {
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 17:
                dataView.setVisibility(View.VISIBLE);
                tipsView.hide();
                ResponseEntity<StoreEntity> response = (ResponseEntity<StoreEntity>) params[1];
                mStoreEntity = response.obj;
                setStoreValue();
                break;
            case 18:
                hideProgressDialog();
                showPromot(getString(R.string.update_store_info_success));
                // Other screens listening locally for "receiver.update_storeinfo" are told before
                // this screen closes.
                Intent intent = new Intent("receiver.update_storeinfo");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A failed load shows the empty state with a message; a failed save closes the progress
     * dialog; other task ids are ignored.
     */
    @Override
    public void onRefreshUIFail(Object... params) {
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 17:
                tipsView.setMessage(getString(R.string.get_store_info_fail));
                tipsView.show(TipsView.Mode.STATE_EMPTY);
                break;
            case 18:
                hideProgressDialog();
                showPromot(getString(R.string.update_store_info_fail));
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors take the same path as server failures.
        onRefreshUIFail(params);
    }

    /**
     * Copies the loaded store into the form, turning empty values into "", and then creates the
     * two time listeners.
     */
    private void setStoreValue() {
        if (!StringUtils.isEmptyString(mStoreEntity.store_logo)) {
            ImageUtils.showWithCenterInside(getApplicationContext(), mIvAddPhoto,
                    mStoreEntity.store_logo, AppContext.s80dp2px, AppContext.s80dp2px,
                    getResources().getDrawable(R.drawable.pic_default));
        }
        StringBuilder sb = new StringBuilder();
        // StringBuilder writes a null part as "null", which the replace below removes, e.g.
        // "A","B","C",null gives "ABCnull" and then "ABC".
        sb.append(mStoreEntity.province).append(mStoreEntity.city).append(mStoreEntity.county)
                .append(mStoreEntity.district);

        mEtName.setText(StringUtils.isEmptyString(mStoreEntity.name) ? "" : mStoreEntity.name);
        mEtDesc.setText(StringUtils.isEmptyString(mStoreEntity.desc) ? "" : mStoreEntity.desc);
        mEtPhone.setText(StringUtils.isEmptyString(mStoreEntity.shop_phone) ? ""
                : mStoreEntity.shop_phone);
        mEtWebUrl.setText(StringUtils.isEmptyString(mStoreEntity.website) ? "" : mStoreEntity.website);
        mTvAddress.setText(StringUtils.isEmptyString(sb.toString()) ? "" : sb.toString().replace(
                "null", ""));
        etAddressDetail.setText(StringUtils.isEmptyString(mStoreEntity.address) ? ""
                : mStoreEntity.address);
        mEtPromotion.setText(StringUtils.isEmptyString(mStoreEntity.promotion_info) ? ""
                : mStoreEntity.promotion_info);
        // Kept in fields so a save with no new location resends the stored coordinates.
        longitude = StringUtils.isEmptyString(mStoreEntity.longitude) ? "" : mStoreEntity.longitude;
        latitude = StringUtils.isEmptyString(mStoreEntity.latitude) ? "" : mStoreEntity.latitude;
        mTvLatLng.setText(String.format("(%s,%s)", longitude, latitude));
        mEtDeliver.setText(StringUtils.isEmptyString(mStoreEntity.distrib_con) ? ""
                : mStoreEntity.distrib_con);

        if (!StringUtils.isEmptyString(mStoreEntity.business_hours)) {
            // Only a value that splits into exactly two parts, such as "9:00-21:00", fills the
            // hour labels; any other value leaves them as laid out.
            String[] array = mStoreEntity.business_hours.split("-");
            if (array.length == 2) {
                mTvStartBusinessHours.setText(array[0]);
                mTvEndBusinessHours.setText(array[1]);
            }
        }

        mStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Minutes get a leading zero and hours do not, e.g. 9 and 5 give "9:05".
                mTvStartBusinessHours.setText(String.format("%d:%s%d", hourOfDay, minute < 10 ? "0" : "", minute));
            }
        };
        mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mTvEndBusinessHours.setText(String.format("%d:%s%d", hourOfDay, minute < 10 ? "0" : "", minute));
            }
        };
    }

    /**
     * Shows the area chosen by the popup, built from the names in tmpAddressDetailEntity.
     */
    @Override
    public void onAreaSelectFinishedEvent(Intent intent) {
        mTvAddress.setText(tmpAddressDetailEntity.province + tmpAddressDetailEntity.city
                + tmpAddressDetailEntity.county + tmpAddressDetailEntity.district);
    }

    private void showPopupWindow() {
        // The visibility check stops a second show on an open popup.
        if (popupView != null && !popupView.isVisiable()) {
            popupView.show();
        }
    }

    private void hidePopupWindow() {
        if (popupView != null && popupView.isVisiable()) {
            popupView.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The toolbar home button closes an open area popup first and leaves the screen only when
        // none is showing.
        if (id == android.R.id.home) {
            if (popupView.isVisiable()) {
                popupView.hide();
            } else {
                finishCurrentActivity();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // A back key press closes an open popup and consumes the event; other keys, and back with
        // no popup, go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && popupView != null && popupView.isVisiable()) {
            hidePopupWindow();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the popup and removes the receiver registered in init.
        hidePopupWindow();
        unregisterReceiver();
    }

    @Override
    public void onAreaSelectFinished(AddressEntity addressEntity) {
        // A null address is ignored and the label keeps its text.
        if (addressEntity != null) {
            mTvAddress.setText(addressEntity.province + addressEntity.city + addressEntity.county
                    + addressEntity.district);
        }
    }

    private void getCurrentTime() {
        // Only the hour and minute are read, to set the picker's start time.
        calendar = Calendar.getInstance(Locale.CHINA);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public void registerReceiver() {
        // The receiver calls back into this activity when an area is picked; it must stay
        // registered until unregisterReceiver runs in onDestroy.
        areaAddressSelectReceiver = new AreaAddressSelectReceiver(this);
        IntentFilter intentFilter = new IntentFilter("receiver.select_area_address");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                areaAddressSelectReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(
                areaAddressSelectReceiver);
    }
}
