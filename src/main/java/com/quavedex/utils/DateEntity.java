/*
 * Holds calendar fields; getCurrentDate fills month zero-based, with January as 0.
 */
package com.quavedex.utils;

import java.io.Serializable;

public class DateEntity implements Serializable {
    public int year;
    public int month;
    public int day;
    public int sec;
    public int hour;
    public int min;
}
