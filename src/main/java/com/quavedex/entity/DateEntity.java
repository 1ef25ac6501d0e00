/*
 * Serializable date and time split into separate integer fields, year down to seconds.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class DateEntity implements Serializable {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int sec;

}
