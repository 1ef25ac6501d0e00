/*
 * Lets the user edit a business card: fetch it from the server, fill the form, and save it with
 * any new images. init hides the form, sets up a three-column product grid and an address picker
 * popup, then requests the card (task id 50); on success the form is shown and filled. The save
 * menu item checks the required fields, shows a progress hub and runs a chain of three steps:
 * upload the portrait if needed, then the poster if needed, then post the card (task id 51). The
 * image and product pickers return their results through onActivityResult, which updates the paths
 * and the product list that saveCard later reads.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.CardGoodsAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.OnAreaSelectFinishedListener;
import com.quavedex.listener.OnDrawListenner;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.AddressSelectView;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object acts as the click handler, the grid item listener, the address picker callback, the
 * grid cell draw callback, the response listener for both the load and save tasks, and the retry
 * target for the tips view.
 */
public class EditCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnAreaSelectFinishedListener, OnDrawListenner, ResponseListener , IBase , TipsView.NetErrorCallback {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the portrait
     * picker, poster picker and product picker results apart.
     */
    private static final int KEY_CHOICE_PORTRAIT = 1;
    private static final int KEY_CHOICE_POSTER = 4;
    private static final int KEY_SELETE_GOODS_SINGLE = 13;
    //修改名片
    @OnClick({R.id.tvStoreAddress, R.id.portraitView, R.id.posterView})
    public void doClick(View view) {
        // ButterKnife sends clicks on the address text, portrait and poster views here, so they
        // share the keyboard hiding and double-click check in onClick.
        onClick(view);
    }

    @InjectView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    @InjectView(R.id.portraitView)
    View portraitView;
    @InjectView(R.id.posterView)
    View posterView;
    @InjectView(R.id.etName)
    EditText etName;        //明片名称
    @InjectView(R.id.etPhone)
    EditText etPhone;       //座机号码
    @InjectView(R.id.etMobile)
    EditText etMobile;      //手机号码
    @InjectView(R.id.etStoreWebUrl)
    EditText etStoreWebUrl; //店铺网址
    @InjectView(R.id.etStoreDesc)
    EditText etStoreDesc;   //店铺描述
    @InjectView(R.id.etAddressDetail)
    EditText etAddressDetail;   //详细地址
    @InjectView(R.id.etPosition)
    EditText etPosition;    //职位
    @InjectView(R.id.etStoreTitle)
    EditText etStoreTitle;
    @InjectView(R.id.etPlaybillTitle)
    EditText etPlaybillTitle;
    @InjectView(R.id.etRecommendGoodsTitle)
    EditText etRecommendGoodsTitle;
    @InjectView(R.id.ivPic)
    ImageView ivPortrait;
    @InjectView(R.id.ivPoster)
    ImageView ivPoster;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.etWeixin)
    EditText etWeixin;
    @InjectView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The province/city/county/district popup; its AddressEntity comes back through
     * onAreaSelectFinished.
     */
    private AddressSelectView addressSelectView;//省市区选择
    private CardEntity cardEntity;
    private CardGoodsAdapter goodsAdapter;
    /**
     * The products shown in the grid, in display order; saveCard derives each product's sort value
     * from its position here.
     */
    private List<ProductEntity> productList;
    /**
     * The tallest cell height reported so far through onDrawComplete. It only grows, and every
     * grid row is sized to it.
     */
    private int maxDrawHeight;//用于计算recyclerview的高度
    /**
     * Set only when the user picks an area; while null, saveCard sends no province, city, county
     * or district.
     */
    private AddressEntity addressEntity;
    /**
     * Local file paths of newly picked images. A non-empty path paired with an empty URL marks an
     * image that still needs uploading.
     */
    private String portraitPath, posterPath;
    /**
     * Server URLs of uploaded images. They are cleared when a new image is picked, so the next
     * save uploads it; once set, a repeated save skips that upload.
     */
    String portraitUrl, posterUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in handling a result, such as a null data Intent or an extra of the wrong
        // type, is printed and otherwise ignored.
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == KEY_CHOICE_PORTRAIT) {
                    // The album picker returns its selection as a serializable "list" extra; only
                    // the first path is used.
                    final ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("list");
                    if (list != null && list.size() > 0) {
                        // Clearing the URL makes doUploadPortrait treat this new file as not yet
                        // uploaded.
                        portraitUrl="";
                        portraitPath = list.get(0);

                        // The preview is decoded in RGB_565 and resized to fit within an 80dp
                        // square, which keeps the thumbnail small in memory.
                        Picasso.with(getApplicationContext())
                                .load(new File(portraitPath))
                                .config(Bitmap.Config.RGB_565)
                                .centerInside()
                                .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                                .into(ivPortrait);
                    }
                } else if (requestCode == KEY_CHOICE_POSTER) {
                    final List<String> list = (List<String>) data.getSerializableExtra("list");
                    if (list != null && list.size() > 0) {
                        posterPath = list.get(0);
                        posterUrl = "";
                        Picasso.with(getApplicationContext())
                                .load(new File(posterPath))
                                .config(Bitmap.Config.RGB_565)
                                .centerInside()
                                .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                                .into(ivPoster);
                    }
                } else if (requestCode == KEY_SELETE_GOODS_SINGLE) {
                    final List<ProductEntity> newProductList = (List<ProductEntity>) data.getSerializableExtra("list");
                    // The list is refilled in place rather than replaced, so productList keeps the
                    // same object that the adapter was created with.
                    productList.clear();
                    productList.addAll(newProductList);
                    refreshGoodsList(productList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        // The form stays hidden until the card load succeeds in onSuccess, so the user never edits
        // empty fields.
        scrollView.setVisibility(View.GONE);
        setToolbar(toolbar, R.string.modify_card);
        addressSelectView = new AddressSelectView(getApplicationContext(), token, this);
        addSelectAddressPopupView(parentLayout, addressSelectView);
        tipsView.setNetErrorCallback(this);
        // Three columns, which matches the three items per row that
        // setListViewHeightBasedOnChildren assumes.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        loadCardData();
    }

    @Override
    public void netErrorCallback() {
        // Called by the tips view when it is in its network error state, and retries the same card
        // request.
        loadCardData();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the double-click check, so it closes even when a click is
        // ignored as too fast.
        hideSoftInputFromWindow();
        if (!SystemUtils.isFastDoubleClick()) {
            if (view.equals(portraitView)) {
                Intent intent = new Intent(this, CustomAlbumActivity.class);
                // The portrait picker gets picture options built with 600 by 600; the poster
                // picker gets the default options.
                intent.putExtra("entity", getPicOptions(600, 600));
                startActivityForResult(intent, KEY_CHOICE_PORTRAIT);
            } else if (view.equals(posterView)) {
                Intent intent = new Intent(this, CustomAlbumActivity.class);
                intent.putExtra("entity", getPicOptions());
                startActivityForResult(intent, KEY_CHOICE_POSTER);
            } else if (view.equals(tvStoreAddress)) {
                hideSoftInputFromWindow();
                showAddressSelect();
            }
        }
    }

    private void loadCardData() {
        // The request carries only the token map from getTokenMap; the response comes back to
        // onSuccess or onFail with task id 50.
        final Map<String, String> params = getTokenMap();
        BaseTask cardTask = Task.getCardTask();
        cardTask.params = params;
        cardTask.responseListener = this;
        cardTask.exec();
    }

    /**
     * First step of the save chain. It uploads the portrait only when a new local file exists and
     * has no URL yet; otherwise it goes straight to the poster step.
     */
    public void doUploadPortrait() {
        if (!StringUtils.isEmptyString(portraitPath) && StringUtils.isEmptyString(portraitUrl)) {
            BaseTask uploadTask = getUploadPicTask(token, portraitPath);
            uploadTask.responseListener = new ResponseListener() {
                @Override
                public void onSuccess(Object... params) {

                    // params[1] carries the ResponseEntity, and its obj is a QueryEntity whose
                    // picurl is the uploaded image address.
                    ResponseEntity responseEntity = (ResponseEntity) params[1];
                    portraitUrl = ((QueryEntity) responseEntity.obj).picurl;
                    // An empty picurl counts as a failure and stops the chain, so the card is
                    // never saved with a missing portrait URL.
                    if (!StringUtils.isEmptyString(portraitUrl)) {
                        doUpLoadVPoster();
                    } else {
                        updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_portrait_fail);
                    }
                }

                @Override
                public void onFail(Object... params) {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_portrait_fail);
                }
            };
            uploadTask.exec();
        } else {
            doUpLoadVPoster();
        }
    }

    /**
     * Second step of the save chain. It uploads the poster in the same way as the portrait and
     * only calls saveCard after a non-empty URL comes back.
     */
    public void doUpLoadVPoster() {
        if (!StringUtils.isEmptyString(posterPath) && StringUtils.isEmptyString(posterUrl)) {
            BaseTask uploadTask = getUploadPicTask(token, posterPath);
            uploadTask.responseListener = new ResponseListener() {
                @Override
                public void onSuccess(Object... params) {
                    ResponseEntity responseEntity = (ResponseEntity) params[1];
                    posterUrl = ((QueryEntity) responseEntity.obj).picurl;
                    if (!StringUtils.isEmptyString(posterUrl)) {
                        saveCard();
                    } else {
                        updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_vposter_fail);
                    }
                }

                @Override
                public void onFail(Object... params) {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_vposter_fail);
                }
            };
            uploadTask.exec();
        } else {
            saveCard();
        }

    }

    /**
     * Last step of the save chain. It builds the form parameters on top of the token map and posts
     * them; the result arrives in onSuccess or onFail with task id 50.
     */
    final void saveCard() {
        final Map<String, String> params = getTokenMap();
        params.put("name", etName.getText().toString());
        params.put("mobile", etMobile.getText().toString());
        params.put("job", etPosition.getText().toString());
        params.put("shop_phone", StringUtils.getText(etPhone));
        params.put("address", StringUtils.getText(etAddressDetail));
        params.put("intro_title", StringUtils.getText(etStoreTitle));
        params.put("goods_title", StringUtils.getText(etRecommendGoodsTitle));
        params.put("poster_title", StringUtils.getText(etPlaybillTitle));
        // WeChat ID, description, image URLs and area IDs are added only when present. Name,
        // mobile, job, phones, address and titles are always sent, even when empty.
        if (!StringUtils.isEmptyString(etWeixin.getText().toString())) {
            params.put("wechat_no", etWeixin.getText().toString());
        }

        String webUrl = etStoreWebUrl.getText().toString();
        webUrl = !StringUtils.isEmptyString(webUrl) && !webUrl.startsWith("http") ? "http://" + webUrl : webUrl;
        params.put("website", "" + webUrl);
        if (addressEntity != null) {
            params.put("province", addressEntity.provinceID);
            params.put("city", addressEntity.cityID);
            params.put("county", addressEntity.countyID);
            params.put("district", addressEntity.districtID);
        }
        if (!StringUtils.isEmptyString(etStoreDesc.getText().toString())) {
            params.put("desc", etStoreDesc.getText().toString());
        }

        // The portrait and poster fields are sent only while their URLs are non-empty; in the code
        // shown, that means after an upload made on this screen.
        if (!StringUtils.isEmptyString(portraitUrl)) {
            params.put("picurl", portraitUrl);
        }
        if (!StringUtils.isEmptyString(posterUrl)) {
            params.put("goods_poster", posterUrl);
        }
        final Gson gson = new Gson();
        final List<Map<String, String>> goodsList = new ArrayList<>();
        // Each product becomes a map of goods_id and a one-based sort from its list position. For
        // products with ids "a" and "b" this gives
        // [{"goods_id":"a","sort":"1"},{"goods_id":"b","sort":"2"}]. An empty or null list sends
        // an empty string.
        if (productList != null && productList.size() > 0) {
            final int len = productList.size();
            for (int i = 0; i < len; i++) {
                final Map<String, String> goodsParams = new HashMap<>();
                goodsParams.put("goods_id", productList.get(i).id);
                goodsParams.put("sort", "" + (i + 1));
                goodsList.add(goodsParams);
            }
            params.put("goods_list", gson.toJson(goodsList));
        } else {
            params.put("goods_list", "");
        }
        BaseTask saveCardTask = Task.getSaveCardTask();
        saveCardTask.params = params;
        saveCardTask.responseListener = this;
        saveCardTask.exec();
    }

    /**
     * Copies the loaded card into the form. Each empty server field becomes an empty string, and
     * the goods grid is built from the card's products.
     */
    private void fillCardData(CardEntity entity) {
        if (entity != null) {
            ImageUtils.showWithCenterInside(this, ivPortrait, entity.portrait_url, AppContext.s80dp2px, AppContext.s80dp2px, null);
            ImageUtils.showWithCenterCrop(this, ivPoster, entity.goods_poster, AppContext.s80dp2px, AppContext.s80dp2px, null);
            etName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
            etMobile.setText(StringUtils.isEmptyString(entity.mobile) ? "" : entity.mobile);
            etPosition.setText(StringUtils.isEmptyString(entity.job) ? "" : entity.job);
            etWeixin.setText(StringUtils.isEmptyString(entity.wechat_no) ? "" : entity.wechat_no);
            etStoreTitle.setText(StringUtils.isEmptyString(entity.intro_title) ? "" : entity.intro_title);
            etRecommendGoodsTitle.setText(StringUtils.isEmptyString(entity.goods_title) ? "" : entity.goods_title);
            etPlaybillTitle.setText(StringUtils.isEmptyString(entity.poster_title) ? "" : entity.poster_title);
            StringBuilder strBuilder = new StringBuilder();
            // StringBuilder appends a null part as the text "null", which the replace below
            // removes. For example, province "A", city "B" and county and district both null give
            // "ABnullnull", shown as "AB".
            strBuilder.append(entity.province).append(entity.city).append(entity.county).append(entity.district);
            tvStoreAddress.setText(StringUtils.isEmptyString(strBuilder.toString()) ? "" : strBuilder.toString().replace("null", ""));
            etPhone.setText(StringUtils.isEmptyString(entity.company_tel) ? "" : entity.company_tel);
            etStoreWebUrl.setText(StringUtils.isEmptyString(entity.company_url) ? "" : entity.company_url);
            etStoreDesc.setText(StringUtils.isEmptyString(entity.company_desc) ? "" : entity.company_desc);
            etAddressDetail.setText(StringUtils.isEmptyString(entity.company_address) ? "" : entity.company_address);
            productList = entity.productEntityList;
            if (productList != null && productList.size() > 0) {
                for (ProductEntity productEntity : productList) {
                    // Loaded products carry their key in goods_id. Copying it into id lets
                    // onItemClick and saveCard, which read id, treat loaded and newly picked
                    // products the same way.
                    productEntity.id = productEntity.goods_id;
                }
            } else {
                // An empty list stands in for a missing one, so the size checks and clear/addAll
                // elsewhere do not meet null.
                productList = new ArrayList<>();
            }
            refreshGoodsList(productList);
        }
    }

    /**
     * The first call creates the adapter. Later calls swap in the data and resize the grid at once
     * using the current maxDrawHeight, because no new draw callback may arrive to do it.
     */
    private void refreshGoodsList(List<ProductEntity> list) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (goodsAdapter == null) {
            createGoodsAdapter(list);
        } else {
            goodsAdapter.setDataSet(list);
            goodsAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(recyclerView, maxDrawHeight);
        }
    }

    private void createGoodsAdapter(List<ProductEntity> list) {
        // The activity is passed in several roles: context, item click listener and draw listener.
        goodsAdapter = new CardGoodsAdapter(this, list, this, this);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions inside the product list open that product's detail page. Any position past the
        // end, meaning any extra cell the adapter adds, opens the product selector instead.
        if (position < productList.size()) {//查看产品详情
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("id", productList.get(position).id);
            startActivity(intent);
        } else {//选择产品
            Intent intent = new Intent(this, SelectProductActivity.class);
            // The selector gets the current list along with "num" 6 and "type" 1. Its result comes
            // back under KEY_SELETE_GOODS_SINGLE and replaces productList.
            intent.putExtra("list", (Serializable) productList);
            intent.putExtra("num", 6);
            intent.putExtra("type", 1);
            startActivityForResult(intent, KEY_SELETE_GOODS_SINGLE);
        }
    }

    @Override
    public void onAreaSelectFinished(AddressEntity entity) {
        if (entity != null) {
            this.addressEntity = entity;
            // The four names are joined with no separator, in the same way fillCardData shows the
            // loaded address.
            tvStoreAddress.setText(entity.province+entity.city+entity.county+entity.district);
        }
    }

    private void showAddressSelect() {
        // The visibility checks keep show and hide from being called twice in a row.
        if (addressSelectView != null && !addressSelectView.isVisiable()) {
            addressSelectView.show();
        }
    }

    private void hideAddressSelect() {
        if (addressSelectView != null && addressSelectView.isVisiable()) {
            addressSelectView.hide();
        }
    }

    @Override
    public void onSuccess(Object... params) {
        // params[0] is the finished task; its id tells the card load (50) apart from the card save
        // (51).
        int taskId = ((BaseTask) params[0]).id;
        switch (taskId) {
            case 50:
                // The tips view switches to its success state and the form is shown before
                // fillCardData runs, so the form appears only after a successful load.
                tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
                scrollView.setVisibility(View.VISIBLE);
                final ResponseEntity responseEntity = (ResponseEntity) params[1];
                cardEntity = (CardEntity) responseEntity.obj;
                fillCardData(cardEntity);
                break;
            case 51:
                // The success hub ends the save flow; the dismiss listener set in
                // onOptionsItemSelected then stores the name, broadcasts and finishes.
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
                break;
        }
    }

    @Override
    public void onFail(Object... params) {
        int taskId = ((BaseTask) params[0]).id;
        switch (taskId) {
            case 50:
                final ResponseEntity responseEntity = (ResponseEntity) params[1];
                // Only a network error shows the retry state that leads back to netErrorCallback;
                // other failures show the general load failure state.
                if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case 51:
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
                break;
        }
    }

    public void updateRecyclerViewHeight() {
        setListViewHeightBasedOnChildren(recyclerView, maxDrawHeight);
    }
    /**
     * Sets the RecyclerView height by hand from a row count and a fixed row height. It returns
     * without change while no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(RecyclerView listView, int maxHeight) {

        RecyclerView.Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Row count is the item count divided by three, rounded up: 7 items give 7/3 + 1 = 3 rows,
        // and 6 items give 2.
        int len = listAdapter.getItemCount();
        int line = 0;
        // three items per row
        if (len % 3 == 0) {
            line = len / 3;
        } else {
            line = len / 3 + 1;
        }
        Mylog.e("len----------" + len);
        // Each row gets a 16dp gap plus maxHeight. With 3 rows, maxHeight 200px and 16dp equal to
        // 48px, the height is 3*48 + 3*200 = 744px.
        int totalHeight = line * SystemUtils.dp2pxInt(getApplicationContext(), 16) + (maxHeight * line);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    @Override
    public void onDrawComplete(int drawHeight) {
        // Only a taller cell raises the stored maximum, so rows are always sized to the tallest
        // cell drawn so far.
        if (maxDrawHeight < drawHeight) {
            maxDrawHeight = drawHeight;
        }
        setListViewHeightBasedOnChildren(recyclerView, maxDrawHeight);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's home button closes the address popup first when it is open, and only
        // leaves the screen otherwise.
        if (id == android.R.id.home) {
            if(addressSelectView.isVisiable()){
                addressSelectView.hide();
            }else {
                finishCurrentActivity();
            }
            return true;
        }if (id == R.id.action_menu_save) {

            // Required fields are checked in order: name, mobile, store title, playbill title,
            // recommended goods title. Only the first empty one is reported, and nothing is sent.
            if (StringUtils.isEmptyString(etName.getText().toString())) {
                showPromot(R.string.name_not_be_null);
            } else if (StringUtils.isEmptyString(etMobile.getText().toString())) {
                showPromot(R.string.mobile_nunber_not_be_null);
            }else if (StringUtils.isEmptyString(etStoreTitle.getText().toString())) {
                showPromot(R.string.store_title_not_be_null);
            }else if (StringUtils.isEmptyString(etPlaybillTitle.getText().toString())) {
                showPromot(R.string.playbill_title_not_be_null);
            }else if (StringUtils.isEmptyString(etRecommendGoodsTitle.getText().toString())) {
                showPromot(R.string.recommend_goods_title_not_be_null);
            } else {
                showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
                // The listener is registered before the chain starts. When it runs it stores the
                // new card name in user preferences, sends the local "receiver.modify_card"
                // broadcast and closes the screen.
                setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        userPreference.edit().putString("card_name", etName.getText().toString()).apply();
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("receiver.modify_card"));
                        finish();
                    }
                });
                // Starts the chain portrait upload, then poster upload, then saveCard. Each step
                // runs from the previous step's success callback.
                doUploadPortrait();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        if (addressSelectView != null && addressSelectView.isVisiable()) {
            // Back steps the address popup back one level while it can go back, then closes it,
            // and only leaves the screen once the popup is closed.
            if (addressSelectView.canGoback()) {
                addressSelectView.back();
            } else {
                addressSelectView.hide();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the address popup, if it is still showing, as the activity is torn down.
        hideAddressSelect();
    }
}
