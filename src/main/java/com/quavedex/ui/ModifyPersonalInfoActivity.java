/*
 * Lets the user edit a profile card. On creation it fetches the card from the server while the
 * form stays hidden, then fills the portrait, name and phone fields from the result. Tapping the
 * portrait opens an album picker with request code 1, and the first returned path is previewed and
 * kept in imagePaths. Saving uploads that picture first when one was picked, and sends the save
 * request only after a non-empty picture URL comes back; with no picked image it saves at once.
 * The fetch and save both report to this activity's onSuccess and onFail, which tell them apart by
 * task id, and a successful save broadcasts locally and closes the screen.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyPersonalInfoActivity extends BaseActivity implements View.OnClickListener, ResponseListener, IBase {
    private Toolbar toolbar;
    private ImageView portraitImage;
    private View portraitView;
    private EditText nameInput, phoneInput;
    private ScrollView contentScroll;
    /**
     * Paths returned by the picker; only the first is previewed and uploaded. It is null until a
     * picker result arrives.
     */
    private List<String> imagePaths;
    /**
     * Relative picture URL from the upload; when non-empty it is sent with the save and used to
     * build the card's portrait URL.
     */
    String uploadedPicUrl;
    /**
     * Card loaded by the fetch, set in the id 50 success branch.
     */
    private CardEntity cardEntity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker launch in onClick; a canceled result leaves any
        // earlier pick in place.
        if ((resultCode == RESULT_OK)&&(requestCode == 1)) {
            try {
                // A null Intent throws here and the catch swallows it; an absent extra sets
                // imagePaths to null, so a later save skips the upload.
                imagePaths = (ArrayList<String>) data.getSerializableExtra("list");
                if (null != imagePaths && imagePaths.size() > 0) {
                    File file = new File(imagePaths.get(0));
                    // RGB_565 uses two bytes per pixel, and the resize keeps the preview to an
                    // 80dp square.
                    Picasso.with(getApplicationContext()).load(file).config(Bitmap.Config.RGB_565).centerInside().resize(AppContext.s80dp2px, AppContext.s80dp2px).into(portraitImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_personal_info);
        init();
    }

    @Override
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        portraitView = findViewById(R.id.portraitView);
        portraitImage = (ImageView) findViewById(R.id.ivPic);
        nameInput = (EditText) findViewById(R.id.etName);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        contentScroll = (ScrollView) findViewById(R.id.scrollView);

        setToolbar(toolbar, R.string.modify_personal_info);
        // The form stays hidden until the card fetch succeeds, so a failed fetch or missing
        // network leaves it hidden.
        contentScroll.setVisibility(View.GONE);
        portraitView.setOnClickListener(this);
        doGetCardInfo();
    }

    @Override
    public void onClick(View view) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        hideSoftInputFromWindow();
        if (view.equals(portraitView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            // Options for a 600 by 600 picture are passed to the picker under "entity".
            intent.putExtra("entity", getPicOptions(600, 600));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Save entry point from the menu. With a picked image it uploads first and chains to
     * doSaveCardInfo from the upload callback; otherwise it saves directly. The progress dialog
     * opened here stays up across both requests and is hidden by whichever callback ends the
     * chain.
     */
    public void uploadPortrait() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            return;
        }
        showProgressDialog(this, "", getString(R.string.card_saving));
        if (null != imagePaths && imagePaths.size() > 0) {
            BaseTask baseTaskPhoto = getUploadPicTask(token, imagePaths.get(0));
            baseTaskPhoto.responseListener = new ResponseListener() {
                @Override
                public void onSuccess(Object... result) {
                    // Index 1 of the result carries the response entity, whose obj holds the
                    // uploaded picture URL.
                    ResponseEntity resEntity = (ResponseEntity) result[1];
                    uploadedPicUrl = ((QueryEntity) resEntity.obj).picurl;
                    // An empty URL counts as a failed upload, so the save is not attempted.
                    if (StringUtils.isEmptyString(uploadedPicUrl)) {
                        hideProgressDialog();
                        showPromot(R.string.portrait_upload_fail);
                    } else {
                        doSaveCardInfo();
                    }
                }

                @Override
                public void onFail(Object... result) {
                    hideProgressDialog();
                    showPromot(R.string.portrait_upload_fail);
                }

            };
            baseTaskPhoto.exec();
        } else {
            doSaveCardInfo();
        }
    }


    public void doGetCardInfo() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            return;
        }
        Map<String, String> tokenMap = getTokenMap();
        BaseTask baseTask = Task.getCardTask();
        baseTask.params = tokenMap;
        baseTask.responseListener = this;
        baseTask.exec();
    }

    /**
     * Has no network check or dialog of its own and relies on uploadPortrait having done both.
     */
    public void doSaveCardInfo() {
        Map<String, String> tokenMap = getTokenMap();
        // Field values are sent as typed, including empty strings.
        tokenMap.put("name", nameInput.getText().toString());
        tokenMap.put("mobile", phoneInput.getText().toString());
        if (!StringUtils.isEmptyString(uploadedPicUrl)) {
            tokenMap.put("picurl", uploadedPicUrl);
            // The local card's portrait URL changes only when a new picture was uploaded;
            // otherwise picurl is left out of the request.
            cardEntity.portrait_url = "http://api.shop.example/" + uploadedPicUrl;
        }
        BaseTask baseTask = Task.getSaveCardTask();
        baseTask.params = tokenMap;
        baseTask.responseListener = this;
        baseTask.exec();
    }


    @Override
    public void onSuccess(Object... result) {
        hideProgressDialog();
        // Index 0 is the finished task, and its id chooses the branch; other ids do nothing beyond
        // hiding the dialog.
        BaseTask task = (BaseTask) result[0];
        switch (task.id) {
            case 50:
                ResponseEntity resEntity = (ResponseEntity) result[1];
                contentScroll.setVisibility(View.VISIBLE);
                this.cardEntity = (CardEntity) resEntity.obj;
                setCardValue(cardEntity);
                break;
            case 51:
                showPromot(getString(R.string.save_card_success));
                // Receivers registered for "receiver.modify_card" get result 1 before this screen
                // finishes.
                Intent intentResult = new Intent("receiver.modify_card");
                intentResult.putExtra("result", 1);
                LocalBroadcastManager.getInstance(this.getApplicationContext())
                        .sendBroadcast(intentResult);
                finishCurrentActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Object... result) {
        hideProgressDialog();
        BaseTask task = (BaseTask) result[0];
        switch (task.id) {
            case 50:
                showPromot(R.string.person_profile_get_fail);
                break;
            case 51:
                showPromot(getString(R.string.card_save_fail));
                break;
            default:
                break;
        }
    }

    public void setCardValue(CardEntity entity) {
        if (entity == null) return;
        // The portrait is loaded into the same 80dp square that a picked preview uses.
        ImageUtils.showWithCenterInside(this, portraitImage, entity.portrait_url, AppContext.s80dp2px, AppContext.s80dp2px, null);
        // Values that StringUtils treats as empty are shown as an empty field.
        nameInput.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
        phoneInput.setText(StringUtils.isEmptyString(entity.mobile) ? "" : entity.mobile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // Save goes through uploadPortrait so that a picked image is uploaded before the card
            // is saved.
            uploadPortrait();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
