package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 接收短信，取出其中的验证码
public class SMSBroadcastReceiver extends BroadcastReceiver {

	private static final Pattern AUTH_CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	private MessageListener messageListener;

	public interface MessageListener {
		void OnReceived(String message);
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (messageListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(sms.getMessageBody());
		}
		Matcher matcher = AUTH_CODE.matcher(body);
		if (matcher.find()) {
			messageListener.OnReceived(matcher.group());
		}
	}

}
