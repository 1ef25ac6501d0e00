/*
 * Reports whether the device has an available active network. On a mobile connection whose extra
 * info is "cmwap" it also shows a short hint toast, which never changes the result. Any exception
 * during the check counts as connected.
 */
package com.quavedex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetWorkUtils {

    /**
     * 检测当前网络是否可用
     */
    public static boolean isNetConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connectivity service means no network, so the answer is false.
            if (connectivity == null) {
                return false;
            } else {
                // 获取当前活动的网络信息
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    if (info.getTypeName().equalsIgnoreCase("MOBILE")
                            && !StringUtils.isEmptyString(info.getExtraInfo())) {
                        // cmwap（中国移动wap代理）是对移动手机用户使用的WAP访问点的通称
                        if (info.getExtraInfo().equalsIgnoreCase("cmwap")) {
                            try {
                                Toast.makeText(
                                        context,
                                        "检测到当前接入点为CMWAP，建议进入[移动网络设置]-[>接入点]->选择[CMNET]类型",
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.e("", "", e);
                            }
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // The error is logged at warn level and reported as connected, so a failed check never
            // blocks the caller.
            Log.w("", "Skip it!", e);
            return true;
        }
        // Reached only when there is no active network or it is not available.
        return false;
    }
}
