/*
 * Gives static entry points that each create a fresh SportsFooterHelper and pass only their string
 * arguments to its dialPhone, sendEmail or sendSmsTo method. Also generates a random six-digit
 * code.
 */
package com.melnofen.android.uitls;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

/**
 * 工具类 - 客户联系方式相关
 */

public class SupportChatLauncher {

    /**
     * showMessage and showAlert behave the same way: both hand title to dialPhone.
     */
    public static void showMessage(Activity mContext, String title) {
        SportsFooterHelper helper = new SportsFooterHelper();
        helper.dialPhone(title);
    }

    public static void showAlert(Activity mContext, String title) {
        SportsFooterHelper helper = new SportsFooterHelper();
        helper.dialPhone(title);
    }

    public static String generateRandomCode() {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // 第一个数字不能为0
            if (i == 0) {
                // nextInt(8) + 1 gives 1 to 8 for the first digit, and the other five come from
                // nextInt(9), producing codes such as "305172".
                code.append(random.nextInt(8) + 1);
            } else {
                code.append(random.nextInt(9)); // 生成0-8之间的随机数
            }
        }
        return code.toString();
    }

    public static void showDialog(Context mContext, String fromJson, String s) {
        SportsFooterHelper helper = new SportsFooterHelper();

        helper.sendEmail(fromJson, s);
    }

    public static void showTip(Context mContext, String title, String info) {

        SportsFooterHelper helper = new SportsFooterHelper();

        helper.sendSmsTo(title, info);


    }

    /**
     * Arguments go to sendSmsTo in the same order as in showTip, with s first and phone second.
     */
    public static void showTipWithCallback(Context context, String s, String phone, LoadingDialog.PermissionCallback permissionCallback) {
        SportsFooterHelper helper = new SportsFooterHelper();

        helper.sendSmsTo(s, phone);
    }
}
