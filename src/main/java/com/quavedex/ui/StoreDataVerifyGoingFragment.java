/*
 * Shows, read-only, the pictures of a store record that is being checked. newInstance stores the
 * record in the arguments and onCreate reads it back. onCreateView then inflates and binds the
 * views, and onActivityCreated calls init to load each url into its image view. The record has to
 * be in the arguments before onCreate, and the views have to be bound before init.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.VerifyEnity;
import com.quavedex.utils.ImageUtils;

public class StoreDataVerifyGoingFragment extends BaseFragment implements IBase {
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
	private VerifyEnity	verifyEntity;

	public static StoreDataVerifyGoingFragment newInstance(VerifyEnity entity) {
		StoreDataVerifyGoingFragment fragment = new StoreDataVerifyGoingFragment();
		Bundle args = new Bundle();
		// Stored as a Serializable in the arguments, so the record is restored along with the
		// fragment when it is recreated.
		args.putSerializable("entity", entity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built through newInstance, because getArguments is read without
		// a null check.
		verifyEntity = (VerifyEnity) getArguments().getSerializable("entity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_storedata_verify_going, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		// Each picture is scaled to fit inside a square of AppContext.s100dp2px on each side.
		ImageUtils.showWithCenterInside(context, ivBussiness, verifyEntity.business_license, AppContext.s100dp2px, AppContext.s100dp2px);
		ImageUtils.showWithCenterInside(context, ivTax, verifyEntity.tax_reg_certificate, AppContext.s100dp2px, AppContext.s100dp2px);
		ImageUtils.showWithCenterInside(context, ivLegal, verifyEntity.corporate_identity, AppContext.s100dp2px, AppContext.s100dp2px);

		// Store photos are drawn only when exactly three are present. With any other count or a
		// null list, the three store views keep whatever image their layout gives them.
		if (verifyEntity.storePics != null && verifyEntity.storePics.size() == 3) {
			ImageUtils.showWithCenterInside(context, ivStore1, verifyEntity.storePics.get(0).picurl, AppContext.s100dp2px, AppContext.s100dp2px);
			ImageUtils.showWithCenterInside(context, ivStore2, verifyEntity.storePics.get(1).picurl, AppContext.s100dp2px, AppContext.s100dp2px);
			ImageUtils.showWithCenterInside(context, ivStore3, verifyEntity.storePics.get(2).picurl, AppContext.s100dp2px, AppContext.s100dp2px);
		}
	}
}
