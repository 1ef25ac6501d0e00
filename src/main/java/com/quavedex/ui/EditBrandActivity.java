/*
 * Lets the user edit or delete one existing brand record, which arrives as the "entity" intent
 * extra. The user can change its name, pick a nav from a popup list that is fetched on first open,
 * and pick a new picture from an album screen. Save and delete each run a BaseTask with this
 * activity as listener, and onSuccess/onFail route each reply by task id into the progress hub.
 * After a successful save or delete, the dismiss callback updates the shared brand object,
 * broadcasts it locally under "receiver.modify_category" with type 2 for edit or 3 for delete, and
 * closes the screen.
 */
package com.quavedex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.PopupListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseListener, IBase {
    @InjectView(R.id.tvNav)
    TextView tvNav;
    @InjectView(R.id.addPhotoView)
    View addPhotoView;
    @InjectView(R.id.navView)
    View navView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ivPic)
    ImageView ivIco;
    @InjectView(R.id.etName)
    EditText  etName;
    @InjectView(R.id.btnDelete)
    Button    btnDelete;
    @InjectView(R.id.btnCancel)
    Button    btnCancel;
    @InjectView(R.id.lvNav)
    PopupListView lvNav;
    /**
     * Only the first path is ever used; null or empty means no new picture was chosen, so saving
     * keeps the existing picture and sends no file.
     */
    List<String>     photoPaths;
    BrandEntity brand;
    /**
     * Current nav choice; starts as a copy of the brand's own nav id and name, so saveBrand can
     * tell whether it changed by comparing ids.
     */
    NavEntity    nav;
    private AppCompatDialog dialog;
    /**
     * Empty until the first nav-list reply arrives, then replaced by that reply's list, which may
     * be null.
     */
    private List<NavEntity> navList = new ArrayList<NavEntity>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a "list" extra sets
        // photoPaths; a null intent or empty list throws and is only printed, and an empty list
        // still leaves photoPaths empty, which saveBrand treats as no new picture.
        if (resultCode == RESULT_OK) {
            try {
                photoPaths = (ArrayList<String>) data.getSerializableExtra("list");
                if (photoPaths != null) {
                    File file = new File(photoPaths.get(0));
                    // Preview is cropped to a 100dp square in RGB_565, which uses two bytes per
                    // pixel instead of four.
                    Picasso.with(getApplicationContext()).load(file).config(Bitmap.Config.RGB_565).centerCrop().resize(AppContext.s100dp2px, AppContext.s100dp2px).into(ivIco);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.addPhotoView, R.id.btnDelete, R.id.navView, R.id.btnCancel})
    public void doClick(View v) {
        if (v.equals(addPhotoView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            intent.putExtra("entity", getPicOptions(600, 300, 2, 1));
            startActivityForResult(intent, 1);
        } else if (v.equals(navView)) {
            toggleNavList();
        } else if (v.equals(btnDelete)) {
            showDeleteDialog();
        } else if (v.equals(btnCancel)) {
            // The popup is closed before leaving so it is not left showing.
            hideNavList();
            finishCurrentActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_brand);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.modify_category);
        // The "entity" extra is required; without it brand is null and the next line throws.
        brand = (BrandEntity) getIntent().getSerializableExtra("entity");
        nav = new NavEntity();
        nav.id = brand.nav_id;
        nav.name = brand.nav_name;
        lvNav.setTitle(R.string.select_ownto_nav);
        lvNav.setNameKey("name");
        lvNav.setOnItemClickListener(this);
        etName.setText(brand.name);
        // An empty nav name shows as a blank label rather than the raw value.
        tvNav.setText(StringUtils.isEmptyString(nav.name) ? "" : nav.name);
        ImageUtils.showWithCenterInside(getApplicationContext(), ivIco, brand.picurl, AppContext.s100dp2px, AppContext.s100dp2px);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes navList, so this assumes the popup shows the same list that navList
        // holds; both are set together in onSuccess and toggleNavList.
        nav = navList.get(position);
        tvNav.setText(nav.name);
        hideNavList();
    }

    private void saveBrand() {
        // Checks run in order: name present, nav chosen, then an unchanged check that skips the
        // network, e.g. same name, same nav id and no new photo shows "saved" and closes without
        // broadcasting anything.
        if (StringUtils.isEmptyString(etName.getText().toString())) {
            showPromot(R.string.please_input_category_name);
        } else if (StringUtils.isEmptyString(nav.id)) {
            showPromot(R.string.please_select_ownto_nav);
        } else if ((photoPaths == null || photoPaths.size() < 1) && etName.getText().toString().equals(brand.name) && nav.id.equals(brand.nav_id)) {
            showPromot(R.string.save_success);
            finish();
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
            // The callback is set before the request starts so it already exists when the save
            // reply (id 82) moves the hub to success.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(new Intent("receiver.modify_category"));
                    intent.putExtra("type", 2);
                    // The brand is changed only in the success path, so a failed save leaves the
                    // passed-in entity untouched; picurl becomes the local file path, not a server
                    // address.
                    brand.nav_id = nav.id;
                    brand.nav_name = nav.name;
                    brand.name = StringUtils.getText(etName);
                    if (photoPaths != null && photoPaths.size() > 0) {
                        brand.picurl = photoPaths.get(0);
                    }
                    intent.putExtra("entity", brand);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    finish();
                }
            });
            BaseTask task = Task.getEditBrandTask();
            RequestParams params = new RequestParams();
            params.put("token", token);
            params.put("store_id", storeID);
            params.put("name", StringUtils.getText(etName));
            params.put("nav_id", nav.id);
            params.put("id", brand.id);
            try {
                if (photoPaths != null && photoPaths.size() > 0) {
                    // If the file is missing the error is printed and the request still goes out
                    // with no picture.
                    params.put("picurl", new File(photoPaths.get(0)), "application/octet-stream");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            task.responseListener = this;
            task.requestParams = params;
            task.exec();
        }
    }

    private void loadNavList() {
        Map<String, String> params = getTokenMap();
        params.put("type", "0");
        BaseTask task = Task.getLocalNavListTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    /**
     * Reached only from the confirm button of the delete dialog; the request sends just the token
     * map and the brand id.
     */
    final void deleteBrand() {
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.delete_going);
        setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
            @Override
            public void onDismiss() {
                Intent intent = new Intent(new Intent("receiver.modify_category"));
                intent.putExtra("type", 3);
                intent.putExtra("entity", brand);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finishCurrentActivity();
            }
        });
        Map<String, String> params = getTokenMap();
        params.put("id", brand.id);
        BaseTask task = Task.getDelBrandTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... objects) {
        BaseTask task = (BaseTask) objects[0];
        // Replies are routed by task id: 88 carries a ResponseListEntity holding the nav list, 80
        // is the delete reply and 82 the save reply; any other id is ignored.
        switch (task.id) {
            case 88:
                ResponseListEntity entity = (ResponseListEntity) objects[1];
                navList = entity.list;
                // The popup is given the same list that navList now holds, which keeps positions
                // in onItemClick aligned.
                lvNav.notifyDataSetChanged(entity.list);
                break;
            case 80:
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.delete_success);
                break;
            case 82:
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
                break;
        }
    }

    @Override
    public void onFail(Object... objects) {
        BaseTask task = (BaseTask) objects[0];
        switch (task.id) {
            case 88:
                // A failed load empties the popup but leaves navList as it was, so the next toggle
                // tries to load again if it is still empty.
                lvNav.notifyDataSetChanged(null);
                break;
            case 80:
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.delete_fail);
                break;
            case 82:
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
                break;
        }
    }

    private void toggleNavList() {
        // Despite the name this never hides the list; it only shows it and refreshes the contents.
        if (!lvNav.isVisiable()) lvNav.show();
        // A cached non-empty list is reused; an empty or null list triggers a fresh fetch.
        if (navList != null && navList.size() >= 1) {
            lvNav.notifyDataSetChanged(navList);
        } else {
            loadNavList();
        }
    }

    private void hideNavList() {
        if (lvNav.isVisiable()) lvNav.hide();
    }

    private void showDeleteDialog() {
        // Any dialog that is still open is cancelled before the field is replaced, so no orphaned
        // window stays on screen.
        if (dialog != null && dialog.isShowing()) dialog.cancel();
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.sure_to_delete_category)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This parameter shadows the field; only the clicked dialog is dismissed
                        // before the delete starts.
                        dialog.dismiss();
                        deleteBrand();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True means handled; other items fall through to the base class.
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            // Home closes an open nav popup first and leaves the screen only on a second press.
            if (lvNav.isVisiable()) lvNav.hide();
            else finishCurrentActivity();
        } else if (item.getItemId() == R.id.action_menu_save) {
            saveBrand();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same way as home: first it closes the popup, then it falls through to
        // default handling.
        if (lvNav.isVisiable()) hideNavList();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the popup and any open delete dialog so neither outlives the activity's window.
        hideNavList();
        dismissDialog();
    }
}
