/*
 * Shows the rejection message from the VerifyEnity stored in its arguments. On resubmit it swaps
 * the host StoreDataVerifyActivity's container to StoreDataUnVerifyFragment and turns the save
 * menu on. It extends StoreDataVerifyGoingFragment but inflates its own layout without calling the
 * base onCreateView.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.VerifyEnity;

/**
 * 审核未通过：显示已提交的图片和不通过的原因(audit_msg)，可重新提交资料。
 */
public class StoreDataVerifyFailFragment extends StoreDataVerifyGoingFragment implements View.OnClickListener {

	public static StoreDataVerifyFailFragment newInstance(VerifyEnity entity) {
		StoreDataVerifyFailFragment fragment = new StoreDataVerifyFailFragment();
		Bundle args = new Bundle();
		args.putSerializable("entity", entity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_storedata_verify_fail, container, false);
		ButterKnife.inject(this, view);
		// The entity must have been put there by newInstance. A fragment created any other way has
		// null arguments, and this line throws.
		VerifyEnity entity = (VerifyEnity) getArguments().getSerializable("entity");
		((TextView) view.findViewById(R.id.tvMessage)).setText(entity.audit_msg);
		view.findViewById(R.id.btnResubmit).setOnClickListener(this);
		return view;
	}

	/**
	 * 重新提交：换成提交资料的页面，并显示保存菜单
	 */
	@Override
	public void onClick(View v) {
		// The cast assumes the host is StoreDataVerifyActivity. mFragment is assigned before the
		// replace so that the activity's reference matches the fragment placed in container.
		StoreDataVerifyActivity activity = (StoreDataVerifyActivity) getActivity();
		activity.mFragment = StoreDataUnVerifyFragment.newInstance();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, activity.mFragment).commit();
		activity.setNeedShowSaveMenu(true);
	}
}
