/*
 * Turns a choice in the order-state popup into the numeric code that the list request sends as
 * order_status. The chosen item's title goes into the state label, the code is stored on the
 * fragment, and the menu closes. Nothing reloads here; the next list request picks up the code.
 */
package com.quavedex.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quavedex.R;

class OrderListFragment$3 implements PopupMenu.OnMenuItemClickListener {
    final OrderListFragment fragment;
    final PopupMenu menu;
    OrderListFragment$3(OrderListFragment fragment, PopupMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // The all item maps to -1, and so does any item id not listed below.
        int orderState = -1;
        if (item.getItemId() == R.id.action_menu_order_all) {
            orderState = -1;
        } else if (item.getItemId() == R.id.action_menu_order_delivery) {
            orderState = 4;
        } else if (item.getItemId() == R.id.action_menu_order_unpaid) {
            orderState = 2;
        } else if (item.getItemId() == R.id.action_menu_order_paid) {
            orderState = 3;
        } else if (item.getItemId() == R.id.action_menu_order_completed) {
            orderState = 10;
        } else if (item.getItemId() == R.id.action_menu_order_cancelled) {
            orderState = 9;
        }

        fragment.tvOrderState.setText(item.getTitle());
        fragment.orderStateFilter = orderState;
        menu.dismiss();
        // Returning true marks the click as handled.
        return true;
    }
}
