/*
 * Handles a pick in the start-date dialog. It writes the date into the start label as
 * year-month-day, with the month shifted to one-based. It also stores that date's midnight in
 * startDateMillis, which the end-date picker uses as its minimum.
 */
package com.quavedex.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class OrderListFragment$1 implements DatePickerDialog.OnDateSetListener {

    final OrderListFragment fragment;

    OrderListFragment$1(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        fragment.tvStartDate.setText(
                String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));

        GregorianCalendar calendar =
                new GregorianCalendar(year, monthOfYear, dayOfMonth);
        fragment.startDateMillis = calendar.getTime().getTime();
    }
}
