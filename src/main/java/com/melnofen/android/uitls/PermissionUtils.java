package com.melnofen.android.uitls;

import android.app.Activity;

/**
 * The name the app's callers ask for permissions under. LoadingDialog holds the requests (through
 * RxPermissions): each permission is reported to the callback, 1 when granted, 2 when denied but it may
 * be asked again, 3 when denied for good.
 */
public class PermissionUtils {

    public interface PermissionCallback extends LoadingDialog.PermissionCallback {
    }

    public interface Callback extends PermissionCallback {
        void onResult(int requestCode, int result, String message);

        @Override
        default void onPermissionResult(int requestCode, int grantResult, String permission) {
            onResult(requestCode, grantResult, permission);
        }
    }

    public static void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        requestPermissions(activity, permissions, requestCode, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        LoadingDialog.requestPermissions(activity, permissions, requestCode, callback);
    }
}
