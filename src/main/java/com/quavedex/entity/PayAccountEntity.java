/*
 * A payout bank account: holder, number, bank, province, city, branch and account type.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayAccountEntity implements Serializable {
    /**
     * These JSON keys are fixed, so they still match if the fields are renamed.
     */
    @SerializedName("acc_name")
    public String acc_name;             // 名字
    @SerializedName("acc_num")
    public String acc_num;             // 账户
    public String acc_open_bank;       // 银行
    public String province;            // 省
    public String city;                // 市
    public String acc_open_branch;     // 分支
    public int acc_type;               // 账户：1：对公账户；2：对私账户
}
