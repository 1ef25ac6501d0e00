/*
 * Lets the user enter a bank account with bank, branch, province and city, saves it to the server
 * and hands it back to the caller. Province and city are picked from two popup lists. Both are
 * fetched with one area-list request keyed by parent id ("0" for provinces, a province id for its
 * cities), and onSuccess routes each reply by that id into provinceList or cityListsByProvinceId,
 * so each province's cities are normally fetched once. After validation, bindAccount sends the
 * save request; its success moves the progress hub to LOAD_SUCCESS, and the hub's dismiss listener
 * returns a PayAccountEntity with RESULT_OK.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.PopupListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindBankActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseListener, IBase {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @InjectView(R.id.etAccountName)
    EditText etAccountName;
    @InjectView(R.id.btnBind)
    Button btnBind;
    @InjectView(R.id.etBankName)
    EditText etBankName;
    @InjectView(R.id.etBankBranch)
    EditText etBankBranch;
    @InjectView(R.id.tvProvince)
    TextView tvProvince;
    @InjectView(R.id.tvCity)
    TextView tvCity;
    @InjectView(R.id.lvProvince)
    PopupListView lvProvince;
    @InjectView(R.id.lvCity)
    PopupListView lvCity;

    /**
     * Replaced whole by the reply to the "0" request; onItemClick indexes it by popup position, so
     * it must match what lvProvince shows.
     */
    private List<AreaEntity> provinceList = new ArrayList<>();
    /**
     * Set only when the selected province's cities are put into lvCity, so popup positions in
     * onItemClick map to it.
     */
    private List<AreaEntity> cityList = new ArrayList<>();
    /**
     * City lists keyed by province id, filled by onSuccess; an empty cached list counts as missing
     * and is fetched again by showCityList.
     */
    private Map<String, List<AreaEntity>> cityListsByProvinceId = new HashMap<>();

    /**
     * Both start null; choosing a province resets selectedCity to null.
     */
    AreaEntity selectedProvince;
    AreaEntity selectedCity;

    @OnClick(R.id.btnBind)
    public void doClickBindView() {
        hideSoftInputFromWindow();
        bindAccount();
    }

    @OnClick(R.id.tvProvince)
    public void doClickProvinceView() {
        hideSoftInputFromWindow();
        showProvinceList();
    }

    @OnClick(R.id.tvCity)
    public void doClickCityView() {
        hideSoftInputFromWindow();
        // Cities are looked up by selectedProvince.id, so the city popup cannot open before a
        // province is chosen.
        if (selectedProvince == null) {
            showPromot(R.string.please_first_select_province);
        } else {
            showCityList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank);
        // Views must be injected before init, which sets listeners and titles on lvProvince and
        // lvCity.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.bind_bank);
        lvProvince.setOnItemClickListener(this);
        lvCity.setOnItemClickListener(this);
        lvProvince.setTitle(R.string.select_province);
        lvCity.setTitle(R.string.select_city);
        lvProvince.setNameKey("name");
        lvCity.setNameKey("name");
    }

    /**
     * Checks fields in a fixed order and prompts only for the first empty one; province and city
     * are checked through the TextViews' text, while the request reads selectedProvince and
     * selectedCity.
     */
    private void bindAccount() {
        if (StringUtils.isEmptyString(etAccountNumber.getText().toString())) {
            showPromot(R.string.pay_account_bank_num_not_be_null);
        } else if (StringUtils.isEmptyString(etBankName.getText().toString())) {
            showPromot(R.string.pay_account_bank_name_not_be_null);
        } else if (StringUtils.isEmptyString(tvProvince.getText().toString()) || StringUtils.isEmptyString(tvCity.getText().toString())) {
            showPromot(R.string.pay_account_bank_area_not_be_null);
        } else if (StringUtils.isEmptyString(etBankBranch.getText().toString())) {
            showPromot(R.string.pay_account_bank_branch_not_be_null);
        } else if (StringUtils.isEmptyString(etAccountName.getText().toString())) {
            showPromot(R.string.pay_account_people_name_not_be_null);
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
            // Registered before the request goes out; at dismiss time it reads the fields again
            // and returns the province and city names, while the request below sends their ids.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent();
                    PayAccountEntity entity = new PayAccountEntity();
                    entity.acc_type = 2;
                    entity.acc_name = etAccountName.getText().toString();
                    entity.acc_num = etAccountNumber.getText().toString();
                    entity.acc_open_bank = etBankName.getText().toString();
                    entity.acc_open_branch = etBankBranch.getText().toString();
                    entity.province = selectedProvince.name;
                    entity.city = selectedCity.name;
                    intent.putExtra("entity", entity);
                    setResult(RESULT_OK, intent);
                    finishCurrentActivity();
                }
            });
            // Starts from the base activity's token map; acc_type "2" matches the acc_type 2 set
            // on the returned entity.
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeID);
            map.put("acc_type", "2");
            map.put("acc_name", etAccountName.getText().toString());
            map.put("acc_num", etAccountNumber.getText().toString());
            map.put("acc_open_bank", etBankName.getText().toString());
            map.put("acc_open_branch", etBankBranch.getText().toString());
            map.put("province", selectedProvince.id);
            map.put("city", selectedCity.id);
            BaseTask task = Task.getSavePayAccountTask();
            task.params = map;
            task.responseListener = this;
            task.exec();
        }
    }

    /**
     * The parent id stays in task.params, so onSuccess can tell from the task alone whether the
     * reply holds provinces ("0") or one province's cities.
     */
    private void loadAreaList(String parentId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", parentId);
        BaseTask task = BaseTask.getAreaListTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... params) {
        // Replies with id 19 are area lists. The parent id the request was sent with decides
        // where the list goes.
        switch (((BaseTask) params[0]).id) {
        case 19:
            ResponseListEntity entity = (ResponseListEntity) params[1];
            String parentId = String.valueOf(((BaseTask) params[0]).params.get("id"));
            if ("0".equals(parentId)) {
                provinceList = entity.list;
                // The list is kept even if the popup has closed; showProvinceList then shows it
                // without a new request.
                if (lvProvince.isVisiable()) {
                    lvProvince.notifyDataSetChanged(entity.list);
                }
            } else {
                // Stored under the province the request was sent for.
                cityListsByProvinceId.put(parentId, entity.list);
                // Example: a reply for province "11" is cached under "11" and shown only if lvCity
                // is open and province 11 is still selected; a late reply for an earlier province
                // is cached but not shown.
                if (lvCity.isVisiable() && selectedProvince != null && parentId.equals(selectedProvince.id)) {
                    cityList = entity.list;
                    lvCity.notifyDataSetChanged(entity.list);
                }
            }
            break;
        // 53 is the save-account reply; only this case moves the hub to LOAD_SUCCESS.
        case 53:
            updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.bind_bank_success);
            break;
        }
    }

    @Override
    public void onFail(Object... params) {
        switch (((BaseTask) params[0]).id) {
        case 19:
            // A failed area request clears whichever popup is open, the province one first; the
            // task's parent id is not checked here.
            if (lvProvince.isVisiable()) {
                lvProvince.notifyDataSetChanged(null);
            } else if (lvCity.isVisiable()) {
                lvCity.notifyDataSetChanged(null);
            }
            break;
        case 53:
            ResponseEntity entity = (ResponseEntity) params[1];
            // A network error stays on the hub as a failure state; any other failure closes the
            // hub and shows the server message as a prompt.
            if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
                updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
            } else {
                hideProgressHub();
                showPromot(entity.message);
            }
            break;
        }
    }

    private void showProvinceList() {
        // The popup opens first so it can show while loading; provinces are requested only when
        // none are held, and null and empty both count.
        if (!lvProvince.isVisiable()) {
            lvProvince.show();
        }
        if (provinceList == null || provinceList.size() <= 0) {
            loadAreaList("0");
        } else {
            lvProvince.notifyDataSetChanged(provinceList);
        }
    }

    private void hideProvinceList() {
        if (lvProvince.isVisiable()) {
            lvProvince.hide();
        }
    }

    private void showCityList() {
        if (!lvCity.isVisiable()) {
            lvCity.show();
        }
        // Example: opening the cities of province "11" a second time finds the cached list and
        // shows it with no request; the first time the popup opens empty and onSuccess fills it.
        List<AreaEntity> lists = cityListsByProvinceId.get(selectedProvince.id);
        if (lists == null || lists.size() < 1) {
            loadAreaList(selectedProvince.id);
        } else {
            cityList = lists;
            lvCity.notifyDataSetChanged(cityList);
        }
    }

    private void hideCityList() {
        if (lvCity.isVisiable()) {
            lvCity.hide();
        }
    }

    /**
     * Shared by both popups; the visible one decides whether position indexes provinceList or
     * cityList, with the province popup checked first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvProvince.isVisiable()) {
            selectedProvince = provinceList.get(position);
            tvProvince.setText(selectedProvince.name);

            // Clearing the city keeps a city of the previous province from being sent with the new
            // one.
            selectedCity = null;
            tvCity.setText("");

            lvProvince.hide();
        } else if (lvCity.isVisiable()) {
            selectedCity = cityList.get(position);
            tvCity.setText(selectedCity.name);
            lvCity.hide();
        }
    }

    /**
     * Back closes an open popup before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (lvProvince.isVisiable()) {
            hideProvinceList();
        } else if (lvCity.isVisiable()) {
            hideCityList();
        } else {
            finishCurrentActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any popup still open is hidden as the activity is destroyed.
        hideProvinceList();
        hideCityList();
    }
}
