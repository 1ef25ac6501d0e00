/*
 * Card view counts for today, yesterday, the last seven days and the last thirty days.
 */
package com.quavedex.entity;

import java.io.Serializable;

/**
 * 名片浏览总量
 */
public class CardTotalEntity implements Serializable {
    public int sevenDayNum;         // 七天
    public int yesterdayNum;        // 昨天
    public int thirtyDayNum;        // 三十天
    public int todayNum;            // 今天
}
