/*
 * Shows the user's home page: name and account from userPreference, a portrait fetched from the
 * server, a new-message dot, and menu entries that each open another screen. onCreateView inflates
 * the layout and binds the views, then onActivityCreated runs init. init fills the text, hides the
 * staff, store and pay-account entries unless baseActivity.role is 2, registers two local
 * broadcast receivers and requests the card once. The card reply comes back through onSuccess,
 * which caches cardEntity and loads the portrait. A modify-card broadcast repeats that request, a
 * new-message broadcast shows the dot, and onDestroy unregisters both receivers.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpAPI;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.ModifyCardReceiver;
import com.quavedex.receiver.NewMessageReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.RoundTransformation;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * 我的首页
 */
public class MyFragment extends BaseFragment implements ResponseListener,ModifyCardReceiver.Receiver,NewMessageReceiver.OnReceiveNewMessageListener,IBase{
    /**
     * divide is hidden along with the role-limited entries in init.
     */
    @InjectView(R.id.divide) View divide;

    /**
     * accountView is bound to OnClick, yet handleClick opens no screen for it.
     */
    @InjectView(R.id.accountView) View accountView;
    @InjectView(R.id.tvPayAccount) View payAccountView;
    @InjectView(R.id.tvClerkManage) View clerkManageView;
    @InjectView(R.id.tvClerkAchievement) View clerkAchievementView;
    @InjectView(R.id.settingView) View settingView;
    @InjectView(R.id.tvStoreData) View storeDataView;
    @InjectView(R.id.helpCenterView) View helpCenterView;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.qrCodeView) View qrCodeView;
    @InjectView(R.id.messageView) View messageView;

    @InjectView(R.id.ivPic) ImageView ivPortrait;//个人头像
    @InjectView(R.id.tvName) TextView tvName;//用户姓名
    @InjectView(R.id.tvAccount) TextView tvAccount;//用户账号
    @InjectView(R.id.tvNewMessage) TextView tvNewMessage;//新消息数
    @InjectView(R.id.ivNewMessage) ImageView ivNewMessage;//是否有新消息的小红点

    /**
     * Stays null until the first successful card response; init and onHiddenChanged check it so
     * they only request while nothing has been loaded.
     */
    private CardEntity cardEntity;
    /**
     * The receivers are kept in fields so unRegisterReceiver removes the same instances that were
     * registered.
     */
    private ModifyCardReceiver modifyCardReceiver;
    private NewMessageReceiver newMessageReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each listed id leads to handleClick, which decides the target screen by which field the view
     * equals.
     */
    @OnClick({
            R.id.accountView,R.id.qrCodeView,R.id.settingView,R.id.tvClerkManage,R.id.tvClerkAchievement,
            R.id.tvPayAccount,R.id.tvStoreData,R.id.messageView,R.id.helpCenterView
    })
    public void OnClick(View v){
        handleClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_myhome, container, false);
        // Binding must run before init, which reads the injected views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs once the activity is created, after onCreateView has bound the views, so
        // getActivity() is available for registering the receivers.
        init();
    }

    /**
     * Compares the clicked view with each bound field in order, and the first match opens its
     * screen through baseActivity.setIntentFormTo. A click on accountView matches no branch and
     * does nothing, and any unlisted view is ignored too.
     */
    private void handleClick(View v) {
        if(v.equals(clerkManageView)) {//员工管理
            baseActivity.setIntentFormTo(getActivity(), ClerkManagerActivity.class);
        }else if(v.equals(settingView)) {//设置
            baseActivity.setIntentFormTo(getActivity(), SettingActivity.class);
        }else if(v.equals(clerkAchievementView)){//员工绩点
            baseActivity.setIntentFormTo(getActivity(),ReportActivity.class);
        }else if(v.equals(payAccountView)){//支付账户
            baseActivity.setIntentFormTo(getActivity(), MyPayAccountActivity.class);
        }else if(!v.equals(accountView)){//点击账号信息时不跳转
            if(v.equals(storeDataView)){//门店资料审核
                baseActivity.setIntentFormTo(getActivity(),StoreDataVerifyActivity.class);
            }else if(v.equals(helpCenterView)){//帮助中心
                // The help center is a web page: OpenURLActivity gets the formatted help-center
                // address under the "url" extra.
                Intent intent = new Intent(getActivity(), OpenURLActivity.class);
                intent.putExtra("url", StringUtils.formatApi(HttpAPI.URL_HELP_CENTER));
                baseActivity.setIntentFormTo(intent);
            }else if(v.equals(qrCodeView)){//二维码生成
                baseActivity.setIntentFormTo(getActivity(), QRCodeActivity.class);
            }else if(v.equals(messageView)){//消息通知
                baseActivity.setIntentFormTo(getActivity(),MessageCenterActivity.class);
            }
        }
    }

    /**
     * Header text comes from userPreference with empty defaults, so a missing login_account leaves
     * the account line as the label alone.
     */
    @Override
    public void init() {
        setToolbarTitle(toolbar,R.string.my);
        //用户姓名
        tvName.setText(baseActivity.userPreference.getString("login_user_name", ""));
        //用户账号
        tvAccount.setText("账号 : " +  baseActivity.userPreference.getString("login_account",""));

        //当role＝２时，显示全部菜单项；
        if(baseActivity.role != 2){
            // For any role other than 2, these entries and the divider are set to GONE, so they
            // take no space in the layout.
            clerkManageView.setVisibility(View.GONE);
            clerkAchievementView.setVisibility(View.GONE);
            payAccountView.setVisibility(View.GONE);
            storeDataView.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
        }

        // A second call to init does not double the registrations, because registerReceiver first
        // removes the earlier pair.
        registerReceiver();//注册广播接收器
        if(cardEntity == null) doGetCardInfo();//查询用户头像
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again retries the card request only while no card has arrived; once
        // cardEntity is set, this does nothing.
        if(!hidden && cardEntity == null) doGetCardInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dot follows the has_new_message flag on every resume and stays hidden when the flag
        // was never saved.
        if(userPreference.getBoolean("has_new_message", false)){
            ivNewMessage.setVisibility(View.VISIBLE);
        }else{
            ivNewMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A modify-card broadcast always refetches, even when cardEntity is already set, so the
     * portrait reflects the edited card.
     */
    @Override
    public void onModifyCardReceive(Intent intent) {
        doGetCardInfo();
    }

    /**
     * Sends the card request only when NetWorkUtils reports a connection. Offline it returns at
     * once and cardEntity stays as it was, so a later show or broadcast can retry.
     */
    public void doGetCardInfo(){
        if(NetWorkUtils.isNetConnect(context)){
            final Map<String,String> params = getTokenMap();
            BaseTask task = Task.getCardTask();
            task.params = params;
            task.responseListener = this;
            task.exec();
        }
    }

    /**
     * Reads the response from the second argument and replaces cardEntity on each success. The
     * portrait loads only when its URL is non-empty; otherwise ivPortrait keeps its current image.
     * RGB_565 takes two bytes per pixel against four for ARGB_8888.
     */
    @Override
    public void onSuccess(Object... obj) {
        final ResponseEntity entity = (ResponseEntity) obj[1];
        //获取头像
        cardEntity = (CardEntity) entity.obj;
        if(!StringUtils.isEmptyString(cardEntity.portrait_url)){
            Picasso.with(context).load(cardEntity.portrait_url)
                    .transform(new RoundTransformation(cardEntity.portrait_url))
                    .centerInside()
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(ivPortrait);
        }
    }

    @Override
    public void onFail(Object... obj) {
    }

    /**
     * Asks for the app-message count using the token parameters plus a type value. An is_read of 1
     * shows tvNewMessage with num, and any other value hides it.
     */
    private void queryNewMessage(){
        final Map<String,String> params = getTokenMap();
        // type is sent as the decimal text of the type_message_app integer resource.
        params.put("type", "" + getResources().getInteger(R.integer.type_message_app));
        BaseTask task = BaseTask.getQueryNewMessageTask();
        task.params = params;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                ResponseEntity entity = (ResponseEntity) obj[1];
                if(((QueryEntity)entity.obj).is_read == 1){
                    tvNewMessage.setVisibility(View.VISIBLE);
                    tvNewMessage.setText(((QueryEntity) entity.obj).num + "");
                }else{
                    tvNewMessage.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(Object... obj) { }
        };
        task.exec();
    }

    @Override
    public void onReceiveNewMessage(Object... objs) {
        // Only turns the dot on; onResume is the only place that hides it again, when
        // has_new_message is false.
        ivNewMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Drops any earlier pair before creating new receivers, and both new receivers call back into
     * this fragment.
     */
    public void registerReceiver(){
        if(modifyCardReceiver != null) unRegisterReceiver();
        modifyCardReceiver = new ModifyCardReceiver(this);
        // The action strings must equal those used by whatever sends these local broadcasts, or
        // the receivers never fire.
        IntentFilter intentFilter = new IntentFilter("receiver.modify_card");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(modifyCardReceiver, intentFilter);

        newMessageReceiver = new NewMessageReceiver(this);
        IntentFilter messageFilter = new IntentFilter("receiver.have_new_message");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, messageFilter);
    }

    public void unRegisterReceiver(){
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(modifyCardReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers so the local broadcast manager stops calling back into the
        // destroyed fragment.
        unRegisterReceiver();
    }
}
