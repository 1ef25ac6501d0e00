/*
 * Rounds half up from the decimal string of value, so 2.675 at scale 2 gives 2.68.
 */
package com.quavedex.utils;

import java.math.BigDecimal;

public class CalculateUtils {

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static double round(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
