/*
 * Collects a bank account (number, bank, branch, holder name, province and city), saves it as a
 * pay account, and returns the saved values to the caller through setResult. Province and city
 * come from two PopupListView pickers laid over rootLayout. Their lists are fetched through Task
 * objects queued on BZD, and replies reach onRefreshUI, onRefreshUIFail or onNetError keyed by
 * task id: 11 for saving, 50 for an area list. Area replies carry no level, so the visible picker
 * decides whether a reply fills the province list or the city list, and the same visibility
 * decides what onItemClick selects.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.PopupListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankBindActivity extends BaseActivity implements IBaseActivity, AdapterView.OnItemClickListener{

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

    @InjectView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Both pickers are given this activity, which implements AdapterView.OnItemClickListener.
     */
    private PopupListView<AreaEntity> provincePopupView;
    private PopupListView<AreaEntity> cityPopupView;

    /**
     * Must be the list the province picker shows, because onItemClick indexes it by the tapped
     * position; whenever it is replaced, the picker is updated with the new list.
     */
    private List<AreaEntity> mProvinceList = new ArrayList<>();
    private List<AreaEntity> mCityList = new ArrayList<>();
    /**
     * City lists cached by province id, so reopening the city picker for a province that is
     * already loaded skips the request.
     */
    private Map<String,List<AreaEntity>> mCityMap = new HashMap<>();

    /**
     * Set only in onItemClick, where choosing a new province also clears mCityEntity so a city
     * from another province is not kept.
     */
    private AreaEntity mProvinceEntity;
    private AreaEntity mCityEntity;

    @OnClick(R.id.tvProvince)
    public void doClickProvinceView()
    {
        hideSoftInputFromWindow();
        showProvincePopupWindow();
        // The picker is opened before the list is checked, so on the first visit it is already
        // visible when the task 50 reply arrives and the reply is routed to it. The province list
        // is requested only while empty.
        if((mProvinceList == null) || (mProvinceList.size() < 1))
        {
            doGetArea("0");
        }else
        {
            provincePopupView.update(mProvinceList);
        }
    }

    @OnClick(R.id.tvCity)
    public void doClickCityView()
    {
        hideSoftInputFromWindow();
        // Cities depend on the chosen province, so no picker opens until one is set.
        if(mProvinceEntity == null)
        {
            showPromot(R.string.please_first_select_province);
        }else
        {
            showCityPopupWindow();

            List<AreaEntity> areaEntityList = mCityMap.get(mProvinceEntity.id);
            // A cache miss, or an empty cached list, requests this province's cities; onRefreshUI
            // stores the reply under the same id.
            if((areaEntityList == null) || (areaEntityList.size() < 1))
            {
                doGetArea(mProvinceEntity.id);
            }else
            {
                // The cached list replaces mCityList so that tapped positions index the list the
                // picker now shows.
                mCityList = areaEntityList;
                cityPopupView.update(mCityList);
            }
        }
    }

    @OnClick(R.id.btnBind)
    public void doClickBindView()
    {
        hideSoftInputFromWindow();
        doSavePayAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bind);
        // Must run before initViews, which uses toolbar and rootLayout.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar,R.string.bind_bank);
        // The pickers receive the initial empty lists; later lists arrive through update().
        provincePopupView = new PopupListView<>(this,getString(R.string.select_province),mProvinceList,"name",this);
        cityPopupView = new PopupListView<>(this, getString(R.string.select_city), mCityList, "name", this);
        addListPopupView(rootLayout,provincePopupView);
        addListPopupView(rootLayout,cityPopupView);
    }

    @Override
    public void init() {

    }

    private void doSavePayAccount()
    {
        // Checks run in this order and only the first failing one is reported; the network is
        // checked only after every field is filled.
        if(StringUtils.isEmptyString(etAccountNumber.getText().toString()))
        {
            showPromot(R.string.pay_account_bank_num_not_be_null);
        }else if(StringUtils.isEmptyString(etBankName.getText().toString()))
        {
            showPromot(R.string.pay_account_bank_name_not_be_null);
        }else if(StringUtils.isEmptyString(tvProvince.getText().toString()) || StringUtils.isEmptyString(tvCity.getText().toString()))
        {
            showPromot(R.string.pay_account_bank_area_not_be_null);
        }else if(StringUtils.isEmptyString(etBankBranch.getText().toString()))
        {
            showPromot(R.string.pay_account_bank_branch_not_be_null);
        }else if(StringUtils.isEmptyString(etAccountName.getText().toString()))
        {
            showPromot(R.string.pay_account_people_name_not_be_null);
        }
        else if(!NetWorkUtils.isNetConnect(getApplicationContext()))
        {
            showNoNetwork();
        }else
        {
            Map<String,String> tmpParams = getTokenMap();
            tmpParams.put("store_id",storeId);
            tmpParams.put("acc_type","2");
            tmpParams.put("acc_name",etAccountName.getText().toString());
            tmpParams.put("acc_num",etAccountNumber.getText().toString());
            tmpParams.put("acc_open_bank",etBankName.getText().toString());
            tmpParams.put("acc_open_branch",etBankBranch.getText().toString());
            // mProvinceEntity and mCityEntity are set only in onItemClick, together with the text
            // views checked above. Ids are sent here, while names go into the returned entity.
            tmpParams.put("province", mProvinceEntity.id);
            tmpParams.put("city", mCityEntity.id);
            Task task = Task.createSavePayAccountTask();
            task.taskParams = tmpParams;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    private void doGetArea(String id)
    {
        if(!NetWorkUtils.isNetConnect(getApplicationContext()))
        {
            showNoNetwork();
        }else
        {
            // Unlike the save request, this builds its own map holding only token and id.
            Map<String,String> tmpParams = new HashMap<>();
            tmpParams.put("token",token);
            tmpParams.put("id",id);
            Task task = Task.createGetAreaListTask();
            task.taskParams = tmpParams;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is the finished Task; for task 50, params[1] carries the area list.
        Task task = (Task)params[0];
        switch (task.taskID)
        {
            case 11: // 保存支付账户
            {
                hideProgressDialog();
                showPromot(R.string.bank_bind_success);
                // The caller receives the saved values under the extra "entity"; province and city
                // come back as names, although the save request sent their ids.
                Intent intent = new Intent();
                PayAccountEntity payAccountEntity = new PayAccountEntity();
                payAccountEntity.acc_type = 2; //银行账户默认是2
                payAccountEntity.acc_name = etAccountName.getText().toString();
                payAccountEntity.acc_num = etAccountNumber.getText().toString();
                payAccountEntity.acc_open_bank = etBankName.getText().toString();
                payAccountEntity.acc_open_branch = etBankBranch.getText().toString();
                payAccountEntity.province = mProvinceEntity.name;
                payAccountEntity.city = mCityEntity.name;
                intent.putExtra("entity",payAccountEntity);
                setResult(Activity.RESULT_OK,intent);
                finishCurrentActivity();
                break;
            }
            case 50: // 获取地区列表
            {
                ResponseListEntity<AreaEntity> response = (ResponseListEntity<AreaEntity>)params[1];
                // Routed by visibility: the province picker wins if both pickers are open, and a
                // reply that arrives when neither is open is dropped.
                if(provincePopupView.isVisiable())
                {
                    mProvinceList = response.list;
                    provincePopupView.update(mProvinceList);
                }else if(cityPopupView.isVisiable())
                {
                    mCityList = response.list;
                    // The city picker only opens once a province is chosen, so mProvinceEntity is
                    // set when this branch runs.
                    mCityMap.put(mProvinceEntity.id,mCityList);
                    cityPopupView.update(mCityList);
                }
                break;
            }
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        Task task = (Task)params[0];
        switch (task.taskID)
        {
            // Only a failed save is reported; a failed area request shows nothing.
            case 11: // 保存支付账户
                hideProgressDialog();
                showPromot(R.string.bank_bind_fail);
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors get the same handling as failures, so only save requests show a message.
        onRefreshUIFail(params);
    }

    private void showProvincePopupWindow()
    {
        if((provincePopupView != null) && (!provincePopupView.isVisiable()))
        {
            provincePopupView.show();
        }
    }

    private void hideProvincePopupWindow()
    {
        if((provincePopupView != null) && (provincePopupView.isVisiable()))
        {
            provincePopupView.hide();
        }
    }

    private void showCityPopupWindow()
    {
        if((cityPopupView != null) && (!cityPopupView.isVisiable()))
        {
            cityPopupView.show();
        }
    }

    private void hideCityPopupWindow()
    {
        if((cityPopupView != null) && (cityPopupView.isVisiable()))
        {
            cityPopupView.hide();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(provincePopupView.isVisiable())
        {
            // Picking a province clears the city, since the old city belongs to another province;
            // the new province's cities load the next time the city picker opens.
            mProvinceEntity = mProvinceList.get(position);
            tvProvince.setText(mProvinceEntity.name);
            mCityEntity = null;
            tvCity.setText("");
        }else if(cityPopupView.isVisiable())
        {
            mCityEntity = mCityList.get(position);
            tvCity.setText(mCityEntity.name);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first, province before city, and leaves the screen only when
        // neither picker is showing.
        if((provincePopupView != null) && (provincePopupView.isVisiable()))
        {
            hideProvincePopupWindow();
        }else if((cityPopupView != null) && (cityPopupView.isVisiable()))
        {
            hideCityPopupWindow();
        }else
        {
            finishCurrentActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        if(item.getItemId() == android.R.id.home)
        {
            // Home finishes the screen without setting a result.
            finish();
            hideSoftInputFromWindow();
            returnValue = true;
        }else
        {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProvincePopupWindow();
        hideCityPopupWindow();
    }
}
