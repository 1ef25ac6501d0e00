package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.quavedex.ui.MainActivity;
import com.quavedex.utils.Properties;

import org.json.JSONException;
import org.json.JSONObject;

// 接收极光推送：附加字段 type 为 order 的是新订单，其余是新消息；点开新订单通知进入订单页
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		boolean order = false;
		try {
			order = extra != null && "order".equals(new JSONObject(extra).optString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			if (order) {
				Intent main = new Intent(context, MainActivity.class);
				main.putExtra(Properties.HAS_NEW_ORDER, true);
				main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(main);
			}
		} else if (order) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Properties.RECEIVER_HAVE_NEW_ORDER));
		} else {
			context.getSharedPreferences("quavedex", Context.MODE_PRIVATE).edit().putBoolean(Properties.HAS_NEW_MESSAGE, true).apply();
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Properties.RECEIVER_HAVE_NEW_MESSAGE));
		}
	}
}
