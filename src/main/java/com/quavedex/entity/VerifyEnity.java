/*
 * Holds a store's verification data: licence fields, ordered store pictures, and the audit result.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VerifyEnity implements Serializable{
	
	public String store_id;
    public String business_license;
    public String corporate_identity;
    public String tax_reg_certificate;

	/**
	 * Filled from the JSON key realmap_res.
	 */
	@SerializedName("realmap_res")
    public List<StorePicEntity> storePics;

    /**审核状态 1需要审核 2审核成功 3审核失败**/
    public int audit_status;

	public String audit_msg;

    /**
     * One verification picture entry, itself Serializable so the outer list can be serialized with
     * it.
     */
    public static class StorePicEntity implements Serializable{
        public int rid; //本地图标笺id 唯一,identi_id
        public int sort; //累加 1-n
        public String picurl; //图片url
    }

}
