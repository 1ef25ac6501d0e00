/*
 * Callbacks that show area lists one level at a time: province, city, district and county.
 */
package com.quavedex.interfaces;

import com.quavedex.entity.AreaEntity;

import java.util.List;

public interface AddressInterface {
    void showProvinceView(List<AreaEntity> areaList);
    void showCityView(List<AreaEntity> areaList);
    void showDistrictView(List<AreaEntity> areaList);
    void showCountyView(List<AreaEntity> areaList);
}
