/*
 * Store-wide totals shown by AchievementsSumFragment; amountTotal is a string, the rest are ints.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class StoreReportEntity implements Serializable {
    public int orderTotal;
    public int cardSendTotal;
    public int userRegTotal;
    public String amountTotal;
    public int shopTotal;
}
