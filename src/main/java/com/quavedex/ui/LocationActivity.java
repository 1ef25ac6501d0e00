/*
 * Lets the user pick a latitude and longitude on an AMap map and returns it as a LatLngEntity
 * result. Once the map loads, the camera starts from a preset coordinate, a geocoded preset
 * address or a one-off device location reading. After that, each time the camera stops moving, its
 * centre becomes the chosen point and is reverse-geocoded into the address label. A fixed marker
 * image is kept at the map's centre to show that point. Saving from the menu returns the chosen
 * coordinate, and the home button cancels.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quavedex.R;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.LatLngEntity;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.StringUtils;

/**
 * 
 * 选取经纬度
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
		LocationSource, GeocodeSearch.OnGeocodeSearchListener, IBase {
	/**
	 * Fetched once in setUpMap; later calls return early while it is set.
	 */
	private AMap map;
	/**
	 * Created lazily by startLocationUpdates and destroyed and nulled by stopLocationUpdates, so
	 * it is non-null only while updates are requested.
	 */
	private LocationManagerProxy locationManager;
	/**
	 * Supplied by the map in activate; it receives the device location so the map can draw its
	 * my-location layer.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.tvLatLng)
	TextView tvLatLng;
	@InjectView(R.id.mapView)
	MapView mapView;
	/**
	 * Together these hold the chosen point; both stay null until a start path or a camera stop
	 * fills them.
	 */
	private Double latitude;
	private Double longitude;
	private LatLngEntity presetLatLng;// 已经选好的经纬度
	@InjectView(R.id.tvAddress)
	TextView tvAddress;
	@InjectView(R.id.ivLocation)
	ImageView ivLocation;
	private AddressEntity presetAddress;// 已经选好的地址
	private GeocodeSearch geocodeSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ButterKnife.inject(this);
		// The MapView needs each activity lifecycle call forwarded to it: create, resume, pause,
		// save state and destroy. It is created before init asks it for its map.
		mapView.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, "选取经纬度");
		tvLatLng.setText("经纬度: ");
		// Both extras are optional; a missing one leaves the field null, and onMapLoaded falls
		// through to the next start path.
		presetAddress = (AddressEntity) getIntent().getSerializableExtra("entity");
		presetLatLng = (LatLngEntity) getIntent().getSerializableExtra("latlng_entity");
		setUpMap();
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removed first so the marker is positioned on the first layout pass only, when
				// both heights are known.
				mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Sets the marker's top to half the map height minus its own height, so its bottom
				// edge sits at the map centre. For example, an 800 px map and a 60 px icon give y
				// = 340 and a bottom edge at 400.
				ivLocation.setY((mapView.getBottom() - mapView.getTop()) / 2 - ivLocation.getHeight());
			}

		});
	}

	// 初始化地图及定位图层样式
	private void setUpMap() {
		if (map != null) {
			return;
		}
		map = mapView.getMap();
		map.setOnCameraChangeListener(this);
		map.setOnMapLoadedListener(this);
		MyLocationStyle style = new MyLocationStyle();
		style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_marker));
		style.strokeColor(Color.argb(0, 0, 0, 0));
		style.radiusFillColor(Color.argb(100, 164, 219, 249));
		style.strokeWidth(0);
		map.setMyLocationStyle(style);
		setUpMyLocation(false);
	}

	/**
	 * 
	 * 设置定位源、地图类型和定位按钮,参数只决定设置顺序
	 * 
	 * @param locationSourceFirst
	 */
	private void setUpMyLocation(boolean locationSourceFirst) {
		// The flag only changes the order of the same four calls; setUpMap passes false.
		if (locationSourceFirst) {
			map.setLocationSource(this);
			map.setMapType(AMap.MAP_TYPE_NORMAL);
			map.setMyLocationEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
		} else {
			map.setMapType(AMap.MAP_TYPE_NORMAL);
			map.setMyLocationEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.setLocationSource(this);
		}
	}

	@Override
	public void onMapLoaded() {
		// The preset coordinate wins over the preset address, which is used only when it has a
		// city; with neither, the device is located.
		if (presetLatLng != null) {
			latitude = presetLatLng.latitude;
			longitude = presetLatLng.longitude;
			searchAddressAt(latitude, longitude);
			moveCamera(new LatLng(latitude, longitude));
		} else if (presetAddress != null && !StringUtils.isEmptyString(presetAddress.city)) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(presetAddress.province);
			stringBuilder.append(presetAddress.city);
			stringBuilder.append(presetAddress.county);
			stringBuilder.append(presetAddress.district);
			stringBuilder.append(presetAddress.detailaddress);
			// Joins the address parts with no separator and limits the search to the preset city;
			// the result arrives in onGeocodeSearched.
			GeocodeQuery query = new GeocodeQuery(stringBuilder.toString(), presetAddress.city);
			geocodeSearch.getFromLocationNameAsyn(query);
		} else {
			startLocationUpdates();
		}
	}

	/**
	 * 
	 * 根据经纬度查找地址信息
	 * 
	 * @param latitude
	 * @param longitude
	 */
	private void searchAddressAt(Double latitude, Double longitude) {
		// The answer arrives asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 10, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 
	 * 移动到到某个位置
	 * 
	 * @param latLng
	 */
	private void moveCamera(LatLng latLng) {
		// Jumps without animation to zoom 17, looking straight down with north up.
		map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().tilt(0f).bearing(0).target(latLng).zoom(17f)
				.build()));
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null result shows a failure prompt; an IllegalStateException from showing it is caught
		// and only printed, so the callback does not throw.
		if (aLocation != null) {
			StringUtils.logLocationInfo(aLocation);
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			latitude = geoLat;
			longitude = geoLng;
			moveCamera(new LatLng(latitude, longitude));
			if (locationChangedListener != null) {
				locationChangedListener.onLocationChanged(aLocation);
			}
		} else {
			try {
				showPromot(getString(R.string.location_fail));
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		// Updates stop after the first callback, whether it succeeded or not, so each request
		// yields one location at most.
		stopLocationUpdates();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Stores the map's listener before starting updates so the first location can be forwarded
		// to it.
		locationChangedListener = listener;
		startLocationUpdates();
	}

	@Override
	public void deactivate() {
		stopLocationUpdates();
	}

	// 启动定位
	private void startLocationUpdates() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		locationManager.setGpsEnable(true);
		// Asks the lbs provider for updates, with GPS enabled, using 60 * 1000 = 60000 ms and 20
		// as the minimum time and distance.
		locationManager.requestLocationUpdates("lbs", 60 * 1000, 20, this);
	}

	// 停止定位
	private void stopLocationUpdates() {
		// Only fields are cleared when no manager exists, so onPause can call this at any time.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		mapView.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the activity pauses; onResume does not restart them.
		deactivate();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		System.gc();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Updates the label live while the camera moves; the pair is printed longitude first, then
		// latitude.
		tvLatLng.setText(String.format("经纬度: (%f,%f)", position.target.longitude, position.target.latitude));
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		Mylog.e(position.toString());
		latitude = position.target.latitude;
		longitude = position.target.longitude;
		// Only a finished camera move changes the chosen point and triggers an address lookup, so
		// dragging does not send a lookup for every frame.
		searchAddressAt(latitude, longitude);
		tvLatLng.setText(String.format("经纬度: (%f,%f)", position.target.longitude, position.target.latitude));
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 with a formatted address updates the label; in every other case the old
		// address stays.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				StringBuilder address = new StringBuilder();
				address.append(result.getRegeocodeAddress().getFormatAddress());
				address.append(" 附近");
				tvAddress.setText(address.toString());
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				// The first match becomes the chosen point, and the camera animates to it at zoom
				// 17.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				latitude = address.getLatLonPoint().getLatitude();
				longitude = address.getLatLonPoint().getLongitude();
				map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().tilt(0f).bearing(0)
						.target(new LatLng(latitude, longitude)).zoom(17f).build()));
				tvAddress.setText(address.getFormatAddress());
			} else {
				showPromot("地址转换经纬度失败,请点击定位图标进行定位");
			}
		} else {
			showPromot("网络错误,请点击定位图标进行定位");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (item.getItemId() == R.id.action_menu_save) {
			// Only a positive longitude is saved; null, zero or a western longitude returns
			// RESULT_CANCELED. For example, 116.4 is saved but -0.1 is not.
			if (longitude != null && longitude > 0) {
				Intent intent = new Intent();
				intent.putExtra("entity", new LatLngEntity(latitude, longitude));
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
}
