/*
 * Shows the newly registered account and password passed in by the registration screen and leads
 * the user on to login. The login button and the toolbar's home item both go through goToLogin. It
 * finishes the tracked activities other than this type, empties the shared list, opens
 * LoginActivity with the same credentials and closes itself.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.utils.StringUtils;

public class RegisterSuccessActivity extends BaseActivity implements IBase{

	@InjectView(R.id.btnLogin)
	Button btnLogin;

	@InjectView(R.id.tvAccount)
	TextView tvAccount;

	@InjectView(R.id.tvPassword)
	TextView tvPassword;

	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	private String account, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		ButterKnife.inject(this);
		init();
	}

	public void init() {
		
		setToolbar(toolbar, R.string.register_success);

		// Extras are keyed the same as the ones RegisterActivity puts in its dismiss listener.
		account = getIntent().getExtras().getString("login_account");
		password = getIntent().getExtras().getString("login_password");
		
		// A missing or empty value prints as an empty string after the label rather than "null".
		tvAccount.setText(String.format("账号:  %s", StringUtils.isEmptyString(account) ? "" : account));
		tvPassword.setText(String.format("密码:  %s", StringUtils.isEmptyString(password) ? "" : password));
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is handled here and reported as consumed; any other item is left to the base class.
		boolean isFinish = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			goToLogin();
			isFinish = true;
			break;
		default:
			isFinish = super.onOptionsItemSelected(item);
			break;
		}
		return isFinish;
	}

	@OnClick(R.id.btnLogin)
	public void doClick(View v) {
		handleLoginClick(v);
	}

	private void handleLoginClick(View v) {
		// Guard kept because doClick is only wired to the login button.
		if (v.equals(btnLogin)) {
			goToLogin();
		}
	}

	private void goToLogin() {
		try {
			// Instances of this class are skipped so the current screen stays alive long enough to
			// start login, then closes itself below.
			for (Activity activity : AppContext.sActivities) {
				if (!(activity instanceof RegisterSuccessActivity)) {
					activity.finish();
				}
			}
			// Cleared after the loop, not inside it, so the list is not changed while it is being
			// iterated.
			AppContext.sActivities.clear();
			Intent intent = new Intent(RegisterSuccessActivity.this, LoginActivity.class);
			intent.putExtra("login_account", account);
			intent.putExtra("login_password", password);
			setIntentFormTo(intent);
			finish();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
