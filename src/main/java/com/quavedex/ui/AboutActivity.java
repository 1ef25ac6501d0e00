package com.quavedex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements IBase {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.tvVersion)
	TextView tvVersion;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.inject(this);
		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.about);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			tvVersion.setText(String.format(getString(R.string.version_name), info.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
