/*
 * Lets the user pick six pictures for a store that has not been submitted for checking, uploads
 * them, and sends their remote urls in one save request. Tapping an add view opens the album with
 * a request code from 5 to 10, and onActivityResult stores the chosen local path and shows a
 * thumbnail. save checks that all six paths are set, then starts one upload per path that has no
 * url yet. Each upload callback fills uploadedUrls, and submitStoreData runs once every pending
 * path has a url. Upload results and the save result both report through the shared progress hub.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未提交验证
 */
public class StoreDataUnVerifyFragment extends BaseFragment implements View.OnClickListener, ResponseListener, IBase {
	@InjectView(R.id.addBusinessPhotoView)
	View			addBusinessPhotoView;
	@InjectView(R.id.addTaxPhotoView)
	View			addTaxPhotoView;
	@InjectView(R.id.addLegalPhotoView)
	View			addLegalPhotoView;
	@InjectView(R.id.addStorePhoto1)
	View			addStorePhoto1;
	@InjectView(R.id.addStorePhoto2)
	View			addStorePhoto2;
	@InjectView(R.id.addStorePhoto3)
	View			addStorePhoto3;

	@InjectView(R.id.ivBussiness)
	ImageView		ivBussiness;
	@InjectView(R.id.ivTax)
	ImageView		ivTax;
	@InjectView(R.id.ivLegal)
	ImageView		ivLegal;
	@InjectView(R.id.ivStore1)
	ImageView		ivStore1;
	@InjectView(R.id.ivStore2)
	ImageView		ivStore2;
	@InjectView(R.id.ivStore3)
	ImageView		ivStore3;

	@InjectView(R.id.ivDelete1)
	ImageView		ivDelete1;
	@InjectView(R.id.ivDelete2)
	ImageView		ivDelete2;
	@InjectView(R.id.ivDelete3)
	ImageView		ivDelete3;

	/**
	 * Local file paths of the chosen pictures. They stay null until a picture is picked, and a
	 * delete clears a store photo path. validateAndUpload checks each one with
	 * StringUtils.isEmptyString.
	 */
	private String	businessLicensePath;
	private String	taxRegPath;
	private String	legalIdPath;
	private String	storePhotoPath1;
	private String	storePhotoPath2;
	private String	storePhotoPath3;

	/**
	 * Maps each local path to its remote url. It is kept across saves, so a picture that was
	 * uploaded once is not sent again while its path stays the same.
	 */
	Map<String, String>	uploadedUrls	= new HashMap<String, String>();
	/**
	 * Holds the six paths of the current save. Each validateAndUpload rebuilds it, and its
	 * contents are checked against uploadedUrls' keys to decide when to submit.
	 */
	List<String>		pendingPaths	= new ArrayList<String>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == Activity.RESULT_OK) {
				// The album returns the chosen paths as a serializable list under "list", and only
				// the first one is used. A null intent or an empty list throws here and is caught
				// below before any path changes.
				List<String> list = (ArrayList<String>) data.getSerializableExtra("list");
				if (list != null) {
					String path = list.get(0);
					File bitmapFile = new File(path);
					ImageView curImageView = null;
					// Request codes match those set in openPhotoPicker. For example, code 8 stores
					// the path in storePhotoPath1 and draws it in ivStore1. Any other code leaves
					// curImageView null, so nothing is stored or drawn.
					switch (requestCode) {
					case 5:
						businessLicensePath = path;
						curImageView = ivBussiness;
						break;
					case 6:
						taxRegPath = path;
						curImageView = ivTax;
						break;
					case 7:
						legalIdPath = path;
						curImageView = ivLegal;
						break;
					case 8:
						storePhotoPath1 = path;
						curImageView = ivStore1;
						break;
					case 9:
						storePhotoPath2 = path;
						curImageView = ivStore2;
						break;
					case 10:
						storePhotoPath3 = path;
						curImageView = ivStore3;
						break;
					}
					if (curImageView != null) {
						// Decodes the local file as an RGB_565 bitmap, center-cropped to a square
						// of AppContext.s100dp2px on each side.
						Picasso.with(context).load(bitmapFile).config(Bitmap.Config.RGB_565).centerCrop().resize(AppContext.s100dp2px, AppContext.s100dp2px)
								.into(curImageView);
					}
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so the slot keeps its earlier path and thumbnail.
			e.printStackTrace();
		}
	}

	public static StoreDataUnVerifyFragment newInstance() {
		StoreDataUnVerifyFragment fragment = new StoreDataUnVerifyFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_storedata_unverify, container, false);
		// The fields must be injected before onActivityCreated calls init, because init sets
		// listeners on them.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Wiring happens here rather than in onCreateView, after the injected views are in place.
		init();
	}

	@Override
	public void init() {
		addBusinessPhotoView.setOnClickListener(this);
		addTaxPhotoView.setOnClickListener(this);
		addLegalPhotoView.setOnClickListener(this);
		addStorePhoto1.setOnClickListener(this);
		addStorePhoto2.setOnClickListener(this);
		addStorePhoto3.setOnClickListener(this);
		ivDelete1.setOnClickListener(this);
		ivDelete2.setOnClickListener(this);
		ivDelete3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both handlers receive every click. Each compares v with its own views and does nothing
		// when none match, so a single view triggers at most one of them.
		openPhotoPicker(v);
		onDeletePhoto(v);
	}

	private void openPhotoPicker(View v) {
		Intent intent = new Intent(getActivity(), CustomAlbumActivity.class);
		intent.putExtra("entity", baseActivity.getPicOptions(800, 800));

		// -1 marks a view that is not an add view, such as a delete button, so no album is started
		// for it.
		int requestCode = -1;
		if (v.equals(addBusinessPhotoView)) {
			requestCode = 5;
		} else if (v.equals(addTaxPhotoView)) {
			requestCode = 6;
		} else if (v.equals(addLegalPhotoView)) {
			requestCode = 7;
		} else if (v.equals(addStorePhoto1)) {
			requestCode = 8;
		} else if (v.equals(addStorePhoto2)) {
			requestCode = 9;
		} else if (v.equals(addStorePhoto3)) {
			requestCode = 10;
		}

		if (requestCode != -1) {
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 删除图片
	 */
	private void onDeletePhoto(View view) {
		if (view.equals(ivDelete1)) {
			// Only the three store photos can be deleted. The thumbnail goes back to the default
			// image, and the old path's entry in uploadedUrls is left in place.
			storePhotoPath1 = "";
			ivStore1.setImageResource(R.drawable.pic_card_default);
		} else if (view.equals(ivDelete2)) {
			storePhotoPath2 = "";
			ivStore2.setImageResource(R.drawable.pic_card_default);
		} else if (view.equals(ivDelete3)) {
			storePhotoPath3 = "";
			ivStore3.setImageResource(R.drawable.pic_card_default);
		}
	}

	/**
	 * Called from StoreDataVerifyActivity's save menu item.
	 */
	public void save() {
		validateAndUpload();
	}

	/**
	 * Both callers run this only after checking that uploadedUrls holds every pending path, so
	 * each lookup below finds an entry. The save result comes back to this fragment's onSuccess or
	 * onFail.
	 */
	final void submitStoreData() {
		Map<String, String> params = getTokenMap();
		params.put("store_id", baseActivity.storeID);
		params.put("business_license", uploadedUrls.get(businessLicensePath));
		params.put("tax_reg_certificate", uploadedUrls.get(taxRegPath));
		params.put("corporate_identity", uploadedUrls.get(legalIdPath));

		Gson gson = new Gson();
		List<Map<String, String>> storePictures = new ArrayList<Map<String, String>>();
		Map<String, String> spPath = new HashMap<String, String>();
		// Store photos are sent in realmap_list as a JSON array of {picurl, sort} objects, with
		// sort 1 to 3 following the photo slots.
		spPath.put("picurl", uploadedUrls.get(storePhotoPath1));
		spPath.put("sort", "1");
		storePictures.add(spPath);
		spPath = new HashMap<String, String>();
		spPath.put("picurl", uploadedUrls.get(storePhotoPath2));
		spPath.put("sort", "2");
		storePictures.add(spPath);
		spPath = new HashMap<String, String>();
		spPath.put("picurl", uploadedUrls.get(storePhotoPath3));
		spPath.put("sort", "3");
		storePictures.add(spPath);
		params.put("realmap_list", gson.toJson(storePictures));

		// This fragment is the listener, so only this save request reaches its onSuccess and
		// onFail.
		BaseTask task = Task.getSaveStoreVerifyDataTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	/**
	 * Prompts for the first missing picture in this order: business license, tax certificate,
	 * legal identity, then store photos. It stops at that first gap. When all six are present, it
	 * shows the progress hub and uploads each path that has no url yet, or submits at once when
	 * every path has one.
	 */
	private void validateAndUpload() {
		// Only IllegalStateException is caught here, and other exceptions reach the caller.
		try {
			if (StringUtils.isEmptyString(businessLicensePath)) {
				// Only the first missing picture is prompted, so a user with several gaps sees one
				// message per save.
				showPromot(R.string.please_upload_business_license);
			} else if (StringUtils.isEmptyString(taxRegPath)) {
				showPromot(R.string.please_upload_Tax_Registration_Certificate);
			} else if (StringUtils.isEmptyString(legalIdPath)) {
				showPromot(R.string.please_upload_Corporate_identity);
			} else if (StringUtils.isEmptyString(storePhotoPath1) || StringUtils.isEmptyString(storePhotoPath2) || StringUtils.isEmptyString(storePhotoPath3)) {
				showPromot(R.string.please_upload_store_photo);
			} else {
				// The hub is shown before any upload starts, so the upload and save callbacks can
				// update it.
				showProgressHub(ProgressHub.State.LOAD_GOING, R.string.saving);

				// Cleared first so that paths from an earlier save do not count toward this one.
				pendingPaths.clear();
				pendingPaths.add(businessLicensePath);
				pendingPaths.add(taxRegPath);
				pendingPaths.add(legalIdPath);
				pendingPaths.add(storePhotoPath1);
				pendingPaths.add(storePhotoPath2);
				pendingPaths.add(storePhotoPath3);

				// upload only pictures that have no remote url yet
				for (String path : pendingPaths) {
					// Paths with a url from an earlier save are skipped. For example, if only
					// storePhotoPath2 changed since the last save, just that one picture is
					// uploaded.
					if (!uploadedUrls.containsKey(path)) {
						uploadPicture(path);
					}
				}
				// with nothing left to upload no upload callback submits, so submit at once
				if (uploadedUrls.keySet().containsAll(pendingPaths)) {
					submitStoreData();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void uploadPicture(String path) {
		BaseTask task = baseActivity.getUploadPicTask(baseActivity.token, path);
		// Each upload gets its own listener that holds its path, so results arriving in any order
		// are recorded against the right picture.
		task.responseListener = new StoreDataUnVerifyFragment$1(this, path);
		task.exec();
	}

	@Override
	public void onSuccess(Object... params) {
		// Reached only through submitStoreData's request. Upload results go to the per-path
		// listeners instead.
		updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
	}

	@Override
	public void onFail(Object... params) {
		updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the VM for a garbage collection after the fragment is destroyed, and the VM may
		// ignore the request.
		System.gc();
	}
}
