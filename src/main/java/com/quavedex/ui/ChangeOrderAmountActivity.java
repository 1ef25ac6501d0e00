/*
 * Lets the user edit the amount of one order, passed in the intent as the serializable extra
 * "entity". init fills the amount field, order number and date from that order. The OK menu item
 * calls doChangeOrderAmount, which checks the amount, opens a progress hub and sends the order id
 * with the new amount. ChangeOrderAmountActivity$1 then updates the hub and, after a success,
 * closes the screen with RESULT_OK.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.OrderEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.utils.StringUtils;

import java.util.Map;

/**
 * 修改订单价格
 */
public class ChangeOrderAmountActivity extends BaseActivity implements IBase {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tvOrderNumb)
    TextView tvOrderNumb;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.etAmount)
    EditText etAmount;
    private OrderEntity order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_amount);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, getString(R.string.change_order_amount));
        // The caller must pass an OrderEntity under "entity". Without it, order is null and init
        // fails on the next line.
        order = (OrderEntity) getIntent().getSerializableExtra("entity");
        etAmount.setText(order.amount);
        tvOrderNumb.setText(order.ordernum);
        tvDate.setText(order.datetime);
    }

    private void doChangeOrderAmount() {
        // Only emptiness is checked here; the text is sent as the amount parameter exactly as
        // typed.
        if (StringUtils.isEmptyString(StringUtils.getText(etAmount))) {
            showPromot(getString(R.string.order_amount_should_not_null));
            return;
        }
        // ChangeOrderAmountActivity$1 later moves the hub opened here to success or failure.
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
        Map<String, String> params = getTokenMap();
        params.put("id", order.id);
        params.put("amount", StringUtils.getText(etAmount));
        BaseTask task = Task.getChangeOrderAmountTask();
        task.params = params;
        task.responseListener = new ChangeOrderAmountActivity$1(this);
        task.exec();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the OK item as handled; any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_menu_ok) {
            doChangeOrderAmount();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that the amount field may have opened.
        hideSoftInputFromWindow();
    }
}
