/*
 * Screen for sending the store's business card by SMS. onCreate inflates the layout, injects the
 * views and runs init, which prefills the name and mobile from intent extras and builds the
 * default message from saved card preferences. On the post button, onClick checks the three
 * fields, posts a send record to the server through doSendCard, then hands the number and text to
 * the system SMS composer. The history button opens the list of sent cards.
 */
package com.quavedex.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.receiver.SmsSendReceiver;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.Map;

/**
 * 发送名片页面
 *
 */
public class SendCardActivity extends BaseActivity implements View.OnClickListener, IBase {
    @InjectView(R.id.btnPost)
    Button btnPost;
    @InjectView(R.id.btnSeeHistory)
    Button btnSeeHistory;
    @InjectView(R.id.etContent)
    EditText etContent;
    @InjectView(R.id.etMobile)
    EditText etMobile;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private IntentFilter intentFilter = new IntentFilter();
    private String smsSendAction = "SMS_SEND_ACTION";
    private SmsSendReceiver smsSendReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_card);
        // Injection must come before init, because init reads every bound field and would
        // otherwise dereference nulls.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.send_card);
        Intent intent = getIntent();
        // Either extra may be absent, for example when the screen is opened without a chosen
        // contact; the checks below turn null or empty into an empty field.
        String name = intent.getStringExtra("name");
        String mobile = intent.getStringExtra("mobile");
        etName.setText(StringUtils.isEmptyString(name)?"":name);
        etMobile.setText(StringUtils.isEmptyString(mobile)?"":mobile);
        String card_url = userPreference.getString("card_url", "");
        String card_name = userPreference.getString("card_name", "");
        // The card name fills the placeholder in card_content_default, and the card URL is
        // appended directly after the formatted text with no separator. When neither preference is
        // saved, both default to "", leaving just the template text.
        etContent.setText(String.format(getString(R.string.card_content_default), card_name) + card_url);

        btnPost.setOnClickListener(this);
        btnSeeHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the double-click guard, so even a click rejected as too
        // fast still closes it.
        hideSoftInputFromWindow();
        if (SystemUtils.isFastDoubleClick()) return;
        // Checks run in the order content, mobile, name, and only the first empty field is
        // reported. With an empty content and an empty mobile, only the content prompt appears.
        if (v.equals(btnPost)) {
            String smsContent = etContent.getText().toString();
            String smsMobile = etMobile.getText().toString();
            String name = etName.getText().toString();
            if (StringUtils.isEmptyString(smsContent)) {
                showPromot(getString(R.string.sms_content_not_be_null));
            } else if (StringUtils.isEmptyString(smsMobile)) {
                showPromot(getString(R.string.mobile_nunber_not_be_null));
            } else if(StringUtils.isEmptyString(name)){
                showPromot(getString(R.string.name_not_be_null));
            }else {
                // The server record is requested before the composer opens, independently of
                // whether the user actually sends the message there; the SMS itself goes out only
                // if the user confirms it in the system app.
                doSendCard(smsMobile,name,smsContent);
                //调用系统界面发送短信
                Uri smsToUri = Uri.parse("smsto:" + smsMobile);
                // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
                // prefills the text in them.
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body", smsContent);
                startActivity(mIntent);
            }
        } else if (v.equals(btnSeeHistory)) {
            setIntentFormTo(this, CardSentRecordActivity.class);
        }
    }

    /**
     * Reuses the token map from the base activity and adds the form values plus the inherited
     * storeID. No response listener is set here, so this screen does not react to the result.
     */
    public void doSendCard(String mobile, String name, String content) {
        Map<String, String> params = getTokenMap();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("content", content);
        params.put("store_id", storeID);
        BaseTask request = Task.getSendCardTask();
        request.params = params;
        request.exec();
    }

    private void sendSms(String destPhoneNumber, String message) {
        String SENT_SMS_ACTION = smsSendAction;
        Intent intent1;
        SmsManager smsManager = SmsManager.getDefault();
        try {
            intent1 = new Intent(SENT_SMS_ACTION);
            smsManager.sendTextMessage(destPhoneNumber, null, message,
                    PendingIntent.getBroadcast(getApplicationContext(), 0, intent1,
                            PendingIntent.FLAG_CANCEL_CURRENT), null);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
