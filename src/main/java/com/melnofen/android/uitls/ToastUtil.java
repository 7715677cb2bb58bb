package com.melnofen.android.uitls;

public class ToastUtil extends ToastUtils {

    public static void show(String msg) {
        showToast(msg);
    }
}
