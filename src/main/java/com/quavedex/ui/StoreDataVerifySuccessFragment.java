/*
 * Builds the approved screen from its own layout and injects its views. newInstance puts the
 * VerifyEnity into the arguments under "entity", the same key the fail screen reads, though this
 * class's own methods do not read it back.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.VerifyEnity;

/**
 * 审核通过：与审核中相同，只读显示已提交的图片，布局上标明已通过。
 */
public class StoreDataVerifySuccessFragment extends StoreDataVerifyGoingFragment {

	public static StoreDataVerifySuccessFragment newInstance(VerifyEnity entity) {
		StoreDataVerifySuccessFragment fragment = new StoreDataVerifySuccessFragment();
		Bundle args = new Bundle();
		args.putSerializable("entity", entity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_storedata_verify_success, container, false);
		ButterKnife.inject(this, view);
		return view;
	}
}
