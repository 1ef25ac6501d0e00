/*
 * Response shape read by Gson: a result code, a message and area entries under the query key.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityEntity_R {
    public int result;
    public String message;
    @SerializedName("query")
    public List<AreaEntity> areaEntityList;
}
