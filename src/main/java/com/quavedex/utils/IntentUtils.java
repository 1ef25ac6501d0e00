/*
 * Builds a call confirmation dialog on DialogUtils.getConfirmDialog and wires its two buttons.
 * Both buttons dismiss the dialog, and the OK button then opens the dialer with the number.
 * Callers get the dialog back and show it themselves.
 */
package com.quavedex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavedex.R;

public class IntentUtils {

	/**
	 * 拨号确认框（未显示），确定后打开拨号界面
	 */
	public static Dialog showCallDialog(Activity activity, String tel) {
		// The number itself serves as the prompt text.
		return showCallDialog(activity, tel, tel);
	}

	public static Dialog showCallDialog(final Activity activity, String message, final String tel) {
		final Dialog dialog = DialogUtils.getConfirmDialog(activity, "拨打电话", message, "呼叫", "取消");
		dialog.getWindow().findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_DIAL only fills in the dialer; the user still places the call.
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
			}
		});
		dialog.getWindow().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
