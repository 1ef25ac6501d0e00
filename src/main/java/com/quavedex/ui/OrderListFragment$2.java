/*
 * Handles a pick in the end-date dialog by writing the date into the end label as year-month-day.
 * The month is zero-based, so an index of 0 shows as 1.
 */
package com.quavedex.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class OrderListFragment$2 implements DatePickerDialog.OnDateSetListener {
    final OrderListFragment fragment;

    OrderListFragment$2(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        fragment.tvEndDate.setText(String.format("%d-%d-%d", year,
                monthOfYear + 1, dayOfMonth));
    }
}
