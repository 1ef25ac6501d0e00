package com.quavedex.listener;

import com.quavedex.entity.AreaEntity;

import java.util.List;

/**
 * Receives area lists one level at a time: province, city, county and district. Each method shows
 * the list for its level.
 */
public interface AddressInterface {
	/**
	 * 显示省
	 * @param provinces
	 */
	public abstract void showProvinceView(List<AreaEntity> provinces);

	/**
	 * 显示市
	 * @param cities
	 */
	public abstract void showCityView(List<AreaEntity> cities);

	/**
	 * 显示县
	 * @param counties
	 */
	public abstract void showCountyView(List<AreaEntity> counties);

	/**
	 * 显示区
	 * @param districts
	 */
	public abstract void showDistrictView(List<AreaEntity> districts);

}
