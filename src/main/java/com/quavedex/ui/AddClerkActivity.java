/*
 * Screen where a store manager enters a new clerk's name, mobile number and password and saves
 * them to the server. The save menu item calls doAddClerk, which validates the inputs, shows a
 * progress hub and starts an add-clerk task with this activity as listener. The task reports back
 * through onSuccess or onFail. On success, dismissing the hub returns a ClerkEntity to the calling
 * screen as the activity result and closes this screen.
 */
package com.quavedex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

import java.util.Map;

/**
 * Implements ResponseListener so that the add-clerk task can call onSuccess and onFail on it
 * directly.
 */
public class AddClerkActivity extends BaseActivity implements ResponseListener,IBase{
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etMobile)
    EditText etMobile;
    @InjectView(R.id.etPasswd)
    EditText etPasswd;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * name and mobile are kept in fields because the success dismiss callback reads them after the
     * request finishes, long after doAddClerk returns.
     */
    String name,mobile;
    private String passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clerk);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.add_clerk);
    }

    /**
     * Checks run in a fixed order: name, mobile, empty password, then password length. Only the
     * first failure is shown, and the request is skipped.
     */
    public void doAddClerk(){
        name=etName.getText().toString();
        mobile=etMobile.getText().toString();
        passwd=etPasswd.getText().toString();

        if(StringUtils.isEmptyString(name)){
            showPromot(getString(R.string.name_not_be_null));
        }else if(StringUtils.isEmptyString(mobile)){
            showPromot(getString(R.string.mobile_nunber_not_be_null));
        }else if(StringUtils.isEmptyString(passwd)){
            showPromot(getString(R.string.passwd_not_be_empty));
        }else if(passwd.length()<6){
            showPromot(R.string.passwd_length_error);
        }else {
            // The hub is shown before the request starts, so onSuccess and onFail have a hub to
            // update or hide.
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
            // getTokenMap builds a fresh map holding only the token, so adding the clerk fields
            // here changes no other request.
            Map<String,String> paramMap=getTokenMap();
            paramMap.put("mobile",mobile);
            paramMap.put("name",name);
            paramMap.put("password",passwd);
            // storeID comes from user preferences, loaded by BaseActivity.checkToken during
            // onCreate.
            paramMap.put("store_id",storeID);
            BaseTask addClerkTask=Task.getAddClerkTask();
            // The listener and params are set on the task before exec so they are in place when
            // the request runs.
            addClerkTask.responseListener=this;
            addClerkTask.params=paramMap;
            addClerkTask.exec();
        }
    }

    /**
     * params[1] is expected to be the ResponseEntity, and its obj a QueryEntity carrying the new
     * clerk's uid.
     */
    @Override
    public void onSuccess(Object... params) {
        final ResponseEntity responseEntity= (ResponseEntity) params[1];
        // The result is built only once the success hub is dismissed, so the user sees the success
        // state before the screen closes.
        setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
            @Override
            public void onDismiss() {
                Intent intent=new Intent();
                ClerkEntity clerkEntity=new ClerkEntity();
                QueryEntity queryEntity= (QueryEntity) responseEntity.obj;
                clerkEntity.uid=queryEntity.clerk_uid;
                clerkEntity.name=name;
                clerkEntity.mobile=mobile;
                // A newly added clerk is marked enabled (is_able 1) without a further server
                // query.
                clerkEntity.is_able=1;

                // The caller reads the new clerk from the "entity" extra when it gets RESULT_OK.
                intent.putExtra("entity",clerkEntity);
                setResult(RESULT_OK,intent);
                finishCurrentActivity();
            }
        });
        updateProgressHub(ProgressHub.State.LOAD_SUCCESS,R.string.add_success);
    }
    /**
     * A network error keeps the hub open in its fail state with the message. Any other failure
     * closes the hub and shows the server message as a toast instead.
     */
    @Override
    public void onFail(Object... params) {
        final ResponseEntity responseEntity= (ResponseEntity) params[1];
        if(responseEntity.result==HttpResultCode.RESULT_NET_ERROR){
            updateProgressHub(ProgressHub.State.LOAD_FAIL,responseEntity.message);
        }else {
            hideProgressHub();
            showPromot(responseEntity.message);
        }
    }


    /**
     * Builds a dialog that cannot be dismissed by touching outside it. The positive button clears
     * the name and mobile fields for another entry; the negative button finishes the activity.
     */
    private void showContinueAddDialog(){
        AppCompatDialog dialog=new AlertDialog.Builder(this)
                .setMessage("店员已添加成功，是否继续添加?")
                .setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        etName.setText("");
                        etMobile.setText("");
                    }
                }).setNegativeButton("暂不添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_save, menu);
            return true;
    }

    /**
     * The save item starts doAddClerk and consumes the event. Every other item, such as toolbar
     * navigation, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.action_menu_save) {
            doAddClerk();
            result=true;
        }else {
            result=super.onOptionsItemSelected(item);
        }

        return result;
    }

}
