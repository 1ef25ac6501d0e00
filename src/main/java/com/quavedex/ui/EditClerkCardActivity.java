/*
 * Screen for editing a clerk card's name, mobile number, job and portrait. On creation it hides
 * the form and requests the card; when that request succeeds, the form is filled and shown.
 * Picking a portrait opens an album screen, and its result replaces the local image path and
 * clears picUrl. Saving checks that name and mobile are filled, uploads the portrait first when a
 * picked image has no uploaded address, then sends the save task. Both tasks report to this
 * activity's onSuccess and onFail, which tell them apart by task id.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class EditClerkCardActivity extends BaseActivity implements View.OnClickListener, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.portraitView)
    View portraitView;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etMobile)
    EditText etMobile;
    @InjectView(R.id.etPosition)
    EditText etPosition;
    @InjectView(R.id.ivPic)
    ImageView ivPortrait;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    /**
     * Local file path of the picked image; only onActivityResult sets it.
     */
    private String portraitPath;
    /**
     * Uploaded picture address, which the upload listener writes. It is cleared when a new image
     * is picked, so a path with an empty picUrl means an upload is still needed.
     */
    String picUrl;
    private CardEntity card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_clerk_card);
        ButterKnife.inject(this);

        init();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            // Request code 1 matches the album screen started from onClick; only the first path in
            // the returned list is used.
            if (resultCode == RESULT_OK && reqCode == 1) {
                ArrayList<String> localArrays = (ArrayList<String>) data.getSerializableExtra("list");
                if (null != localArrays && localArrays.size() > 0) {
                    // Clearing picUrl makes doUploadPortrait upload this new image instead of
                    // reusing an earlier address.
                    picUrl = "";
                    portraitPath = localArrays.get(0);
                    Picasso.with(getApplicationContext()).load(new File(portraitPath)).config(Bitmap.Config.RGB_565).centerInside().resize(AppContext.s80dp2px, AppContext.s80dp2px).into(ivPortrait);
                }
            }

            super.onActivityResult(reqCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void init() {
        // The form stays hidden until the card request succeeds and onSuccess shows it.
        scrollView.setVisibility(View.GONE);
        setToolbar(toolbar, R.string.modify_card);
        tipsView.setNetErrorCallback(this);
        disableMenuKey();
    }

    @Override
    public void netErrorCallback() {
        disableMenuKey();
    }

    @OnClick(R.id.portraitView)
    public void doClick(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow();
        // Soft input is hidden even for clicks that are then dropped as too fast.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        if (v.equals(portraitView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            // The result returns to onActivityResult under request code 1.
            intent.putExtra("entity", getPicOptions(600, 600));
            startActivityForResult(intent, 1);
        }
    }

    // Requests the card data
    private void disableMenuKey() {
        Map<String, String> maps = getTokenMap();
        BaseTask task = Task.getCardTask();
        task.params = maps;
        task.responseListener = this;
        task.exec();
    }

    public void doUploadPortrait() {
        // Uploads only when an image was picked and has no uploaded address yet. Otherwise it
        // saves at once: for example, when nothing was picked, or on a second save after an upload
        // succeeded but the save failed, which reuses picUrl.
        if (!StringUtils.isEmptyString(portraitPath) && StringUtils.isEmptyString(picUrl)) {
            BaseTask task = getUploadPicTask(token, portraitPath);
            task.responseListener = new EditClerkCardActivity$1(this);

            task.exec();
        } else {
            showPopupAdDialog();
        }
    }

    // Saves the card data
    void showPopupAdDialog() {
        Map<String, String> maps = getTokenMap();
        // Values are sent as typed; only name and mobile were checked for emptiness, in
        // onOptionsItemSelected.
        maps.put("name", etName.getText().toString());
        maps.put("mobile", etMobile.getText().toString());
        maps.put("job", etPosition.getText().toString());
        // The picurl key is included only when an upload produced an address; otherwise it is left
        // out of the request.
        if (!StringUtils.isEmptyString(picUrl))
            maps.put("picurl", picUrl);

        BaseTask task = Task.getSaveCardTask();
        task.params = maps;
        task.responseListener = EditClerkCardActivity.this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... params) {
        BaseTask task = (BaseTask) params[0];

        switch (task.id) {
            case 51://保存名片
                // On save success, dismissing the hub triggers the listener, which broadcasts the
                // change and finishes the screen.
                setOnSuccessDismissListener(new EditClerkCardActivity$2(this));
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
                break;
            case 50: {//获取名片
                tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
                scrollView.setVisibility(View.VISIBLE);
                ResponseEntity entity = (ResponseEntity) params[1];
                card = (CardEntity) entity.obj;
                showCard(card);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Object... params) {
        BaseTask task = (BaseTask) params[0];
        ResponseEntity entity = (ResponseEntity) params[1];
        switch (task.id) {
            case 51: {
                // On a network error the progress hub stays up in its fail state with the message;
                // other failures hide the hub and show the message as a prompt.
                if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
                    return;
                }
                hideProgressHub();
                showPromot(entity.message);
            }
            break;
            case 50: {
                // Net errors and other failures show different tips-view modes; in both cases the
                // form stays hidden.
                if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                    return;
                }
                tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
            }
            break;
        }
    }

    private void showCard(CardEntity entity) {
        if (entity != null) {
            ImageUtils.showWithCenterInside(this, ivPortrait, entity.portrait_url, AppContext.s80dp2px, AppContext.s80dp2px, null);
            etName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
            etMobile.setText(StringUtils.isEmptyString(entity.mobile) ? "" : entity.mobile);
            etPosition.setText(StringUtils.isEmptyString(entity.job) ? "" : entity.job);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_menu_save) {
            // The progress hub is shown before the upload-or-save chain, so both steps report
            // their outcome into it.
            if (StringUtils.isEmptyString(etName.getText().toString())) {
                showPromot(R.string.name_not_be_empty);
            } else if (StringUtils.isEmptyString(etMobile.getText().toString())) {
                showPromot(R.string.mobile_nunber_not_be_null);
            } else {
                showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
                doUploadPortrait();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


}
