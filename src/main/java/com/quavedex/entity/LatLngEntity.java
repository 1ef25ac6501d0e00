/*
 * A latitude and longitude pair. The boxed Double fields allow either value to be null.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class LatLngEntity implements Serializable {
    public Double latitude;  // 纬度
    public Double longitude;  //  经度

    public LatLngEntity(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
