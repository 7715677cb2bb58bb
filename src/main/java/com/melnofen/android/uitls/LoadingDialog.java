/*
 * Requests runtime permissions through RxPermissions and reports the outcome of each permission to
 * a PermissionCallback as 1, 2 or 3. Guards return before asking for a null or finishing activity,
 * a destroyed fragment manager, or a null or empty array, and in those cases the callback is never
 * invoked.
 */
package com.melnofen.android.uitls;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;
import app.notification2.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 工具类 - 申请权限及结果回调
 */
public class LoadingDialog {

    /**
     * 申请相应的权限
     *
     * @param mActivity   调用申请权限的Activity
     * @param permissions 要申请的权限数组
     * @param requestCode 申请权限发起时传入的请求码
     * @param callback    权限申请结果处理回调
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(Activity mActivity, final String[] permissions, final int requestCode,
                                          final PermissionCallback callback) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The activity must be a FragmentActivity for RxPermissions; any other Activity makes this
        // cast throw ClassCastException.
        FragmentActivity fa = (FragmentActivity) mActivity;
        if (fa.getSupportFragmentManager().isDestroyed()) {
            //处理对于destroy状态无法申请权限的bug
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(fa);
        if (permissions != null && permissions.length != 0) {
            // Only the first entry is checked. If it is WRITE_EXTERNAL_STORAGE on Q or later,
            // nothing is requested and one callback reports 1 for that name, even when the array
            // holds other permissions.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (callback !=null){
                    callback.onPermissionResult(requestCode , 1 , permissions[0]);
                }
                // Android Q 及以上不申请外部存储写权限，直接按已授权回调
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // checkSelfPermission exists only from API 23, hence the version check. The
                    // log shows the current state of the first permission only.
                    Logger.logDefault("requestEachPermissions:" + mActivity.checkSelfPermission(permissions[0]) + " ,  " );
                }

                // requestEach emits one Permission per requested name, so the callback runs once
                // for each. For example, denying with "don't ask again" gives granted false and
                // shouldShowRationale false, so the result is 3.
                rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (callback != null) {
                            int result;
                            if (permission.granted) {// 已获权
                                result = 1;
                            } else if (permission.shouldShowRationale) {// 被拒绝，可再次询问
                                result = 2;
                            } else {// 被拒绝且不再询问
                                result = 3;
                            }
                            callback.onPermissionResult(requestCode, result, permission.name);
                        }
                    }
                });
            }

        }
    }

    public interface PermissionCallback {
        /**
         * 权限申请结果
         *
         * @param requestCode 申请请求码
         * @param result      1已授权，2被拒绝（可再次询问），3被拒绝并不再询问
         * @param permission  申请权限
         */
        void onPermissionResult(int requestCode, int result,String permission);
    }
}
