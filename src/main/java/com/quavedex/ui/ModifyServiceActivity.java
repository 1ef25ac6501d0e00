/*
 * Lets the user edit an existing product received under the "entity" extra: its name, price,
 * description and picture, then saves the changes to the server. The save button copies the form
 * into the entity and calls uploadPicture. If a new local picture was picked, uploadPicture first
 * uploads it on a worker thread and hands the remote URL back through mUploadHandler.
 * doModifyProduct then posts the edit with Volley. The fields mPiclist, picWebUrl and
 * mProductName/mProductPrice/mDesc carry state between these steps, so the save click must fill
 * them before doModifyProduct runs. On success the updated entity is returned to the caller with
 * RESULT_OK.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.quavedex.R;
import com.quavedex.base.AppContext;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ModifyServiceActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener {

    private Toolbar         toolbar;
    private View            mAddPicView;
    private ImageView       mIvAddProduct;
    private EditText        mEtProductName;
    private EditText        mEtProductPrice;
    private EditText        mEtProductDescrible;
    private Button          mBtnSave;
    private Button          mBtnCancel;
    private ProductEntity   mProductEntity;

    /**
     * Local file paths returned by the album screen. Only index 0 is ever used. The list is
     * cleared after a successful upload, so the next save does not upload the same file again.
     */
    private ArrayList<String> mPiclist      = new ArrayList<String>();

    private String            mProductName;
    private String            mProductPrice;
    private String            mDesc;

    /**
     * Every edit sends a fixed stock of "1"; the form has no stock field.
     */
    private String            stock         = 1 + "";

    /**
     * Remote URL of the last uploaded picture. uploadPicture reuses it when mPiclist is empty, for
     * example when the user saves again after the edit request failed.
     */
    private String            picWebUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                mPiclist = (ArrayList<String>) data.getSerializableExtra("list");
                if (mPiclist != null) {
                    File file = new File(mPiclist.get(0));
                    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The thumbnail is
                    // resized to an 80dp square, matching the size used by initViewValue.
                    Picasso.with(getApplicationContext()).load(file).config(Bitmap.Config.RGB_565).centerInside().resize(AppContext.s80dp2px, AppContext.s80dp2px)
                            .into(mIvAddProduct);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_service);
        initFindView();
        initViewEvent();
        initViewValue();
    }

    @Override
    public void initFindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAddPicView = findViewById(R.id.addPhotoView);
        mIvAddProduct = (ImageView) findViewById(R.id.imgViewThumb);
        mEtProductName = (EditText) findViewById(R.id.edtName);
        mEtProductPrice = (EditText) findViewById(R.id.edtPrice);
        mEtProductDescrible = (EditText) findViewById(R.id.edtDesc);
        mBtnSave = (Button) findViewById(R.id.btnSave);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.modify_service);
        mProductEntity = (ProductEntity) getIntent().getSerializableExtra("entity");
        if (!StringUtils.isEmptyString(mProductEntity.picurl)) {
            ImageUtils.showWithCenterInside(getApplicationContext(), mIvAddProduct, mProductEntity.picurl, AppContext.s80dp2px, AppContext.s80dp2px, getResources()
                    .getDrawable(R.drawable.pic_default));
        }

        mEtProductName.setText(StringUtils.isEmptyString(mProductEntity.name) ? "" : mProductEntity.name);
        mEtProductDescrible.setText(StringUtils.isEmptyString(mProductEntity.desc) ? "" : mProductEntity.desc);
        // String.valueOf turns whatever type price holds into text, so a null price is shown as
        // "null".
        mEtProductPrice.setText(String.valueOf(mProductEntity.price));
    }

    @Override
    public void initViewEvent() {
        mAddPicView.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.equals(mAddPicView)) {
                Intent intent = new Intent(this, CustomAlbumActivity.class);
                intent.putExtra("entity", getPicSizeEntity(1, 1));
                startActivityForResult(intent, 1);
            } else if (v.equals(mBtnSave)) {
                // Name is checked before price, and only for emptiness; the price text is sent as
                // typed, without being parsed.
                if (StringUtils.isEmptyString(mEtProductName.getText().toString())) {
                    showPromot(getString(R.string.product_name_not_be_empty));
                    return;
                }
                if (StringUtils.isEmptyString(mEtProductPrice.getText().toString())) {
                    showPromot(getString(R.string.product_price_not_be_empty));
                    return;
                }
                mProductName = mEtProductName.getText().toString();
                mProductPrice = mEtProductPrice.getText().toString();
                mDesc = mEtProductDescrible.getText().toString();

                // The entity is changed before the request is sent. If saving fails, these values
                // stay in memory but are not returned, because setResult is only called on
                // success.
                mProductEntity.name = mProductName;
                mProductEntity.price = mProductPrice;
                mProductEntity.desc = mDesc;

                // The local path goes into picurl, and picEntityList is replaced by a one-element
                // list, so the returned entity shows the new picture without a reload.
                if (mPiclist != null && mPiclist.size() > 0) {
                    mProductEntity.picurl = mPiclist.get(0);
                    ProductEntity.PicEntity p= new ProductEntity.PicEntity();
                    p.src_pic = mProductEntity.picurl;
                    mProductEntity.picEntityList = new ArrayList<ProductEntity.PicEntity>();
                    mProductEntity.picEntityList.add(p);
                }
                uploadPicture();
            } else if (v.equals(mBtnCancel)) {
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes one of three paths. A pending local picture is uploaded first. A cached remote URL is
     * reused. Otherwise an empty URL is passed, which makes doModifyProduct leave picurl out of
     * the form.
     */
    public void uploadPicture() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            return;
        }

        // The dialog is shown before branching. It is hidden by the handler's failure branch or by
        // either Volley callback.
        showProgressDialog(ModifyServiceActivity.this, "", "保存中...", "");

        if (mPiclist != null && mPiclist.size() > 0) {
            //先将文件上传到服务器获取远程URL以供修改信息使用
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload call blocks, so it runs off the main thread. A null or empty
                    // result counts as a failure (what = 2).
                    String picurl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), mPiclist.get(0), 1);
                    Message message = Message.obtain();
                    if (StringUtils.isEmptyString(picurl)) {
                        message.what = 2;//上传图片失败
                    } else {
                        picWebUrl = picurl;

                        // Clearing the list makes a retry after a failed edit take the cached
                        // picWebUrl branch.
                        mPiclist.clear();

                        message.what = 1;

                        Bundle bundle = new Bundle();
                        bundle.putString("picurl", picurl);
                        message.setData(bundle);
                    }
                    // The result goes through the handler so that doModifyProduct and the dialog
                    // calls run on the main thread, not the worker thread.
                    mUploadHandler.sendMessage(message);
                }
            }).start();
        } else if (!StringUtils.isEmptyString(picWebUrl)){//缓存中已有上传到服务器的图片
            doModifyProduct(picWebUrl);
        } else {
            doModifyProduct("");
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper. what == 1 continues the save; any other value reports an upload
     * failure.
     */
    Handler mUploadHandler = new Handler() {
                               @Override
                               public void handleMessage(Message msg) {
                                   super.handleMessage(msg);
                                   if (msg.what == 1) {
                                       doModifyProduct(msg.getData().getString("picurl"));
                                   } else {
                                       hideProgressDialog();
                                       showPromot(getString(R.string.pic_upload_fail));
                                   }
                               }
                           };

    /**
     * Adds id, the form values captured by the save click, and fixed type/stock/on-sale values to
     * the token map. picurl is added only when non-empty, so the server's existing picture is kept
     * otherwise.
     */
    public void doModifyProduct(String picurl) {
        Map<String, String> map = getTokenMap();
        map.put("id", mProductEntity.id);
        map.put("name", mProductName);
        map.put("price", mProductPrice);
        map.put("desc", mDesc);
        map.put("stock", stock);
        map.put("type", "1");
        if (!StringUtils.isEmptyString(picurl)) {
            map.put("picurl", picurl);
        }
        map.put("is_on_sale", "1 ");

        String url = StringUtils.formatApi("%s/api/goods/edit");
        GsonRequest<ResponseEntity> gsonRequest = new GsonRequest<ResponseEntity>(url, 
        		                                                                  ResponseEntity.class,
                                                                                  new Response.Listener<ResponseEntity>() {
                                                                                      @Override
                                                                                      public void onResponse(ResponseEntity response) {
                                                                                          hideProgressDialog();
                                                                                          // Only HttpResultCode.RESULT_OK counts as success.
                                                                                          // Any other result keeps the screen open so the user
                                                                                          // can retry.
                                                                                          if (response.result != HttpResultCode.RESULT_OK) {
                                                                                              showPromot(getString(R.string.save_fail));
                                                                                          } else {
                                                                                              showPromot(getString(R.string.save_success));

                                                                                              Intent intent = new Intent();
                                                                                              intent.putExtra("entity", mProductEntity);
                                                                                              setResult(RESULT_OK, intent);
                                                                                              finish();
                                                                                          }
                                                                                      }
                                                                                  }, new Response.ErrorListener() {
                                                                                      @Override
                                                                                      public void onErrorResponse(VolleyError error) {
                                                                                          error.printStackTrace();
                                                                                          hideProgressDialog();
                                                                                          showPromot(getString(R.string.save_fail));
                                                                                      }
                                                                                  }, 
        		                                                                  map);

        // Volley calls the listeners on the main thread, so they can update the UI directly.
        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            flag = super.onOptionsItemSelected(item);
            break;
        }
        return flag;
    }

}
