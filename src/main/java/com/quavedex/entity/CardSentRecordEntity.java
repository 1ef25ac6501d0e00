/*
 * Plain serializable record pairing sender fields (uid, mobile, name) with their receive_
 * counterparts, plus total, datetime and content.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CardSentRecordEntity implements Serializable {
    public String id;
    public String uid;
    public String mobile;
    public String name;
    public String receive_uid;
    public String receive_mobile;
    public String receive_name;
    public int total;
    public String datetime;
    public String content;
}
