/*
 * Fetches the signing certificates of an installed package and turns the first one into an
 * uppercase hex MD5 string. Lookup failures become null or an empty string.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.melnofen.android.MyApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类 - 包签名相关
 */
public class SignatureUtils {

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        // Returns null for a null or empty name, and also when the package is not installed,
        // because NameNotFoundException is swallowed below.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return null;
    }

    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        return toHex(md.digest());
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder((data.length) * 2);
        for (int i = 0; i < data.length; i++) {
            // & 0xFF maps a signed byte to 0..255, so -1 becomes 255 ("ff"). One-digit results
            // such as 10 ("a") are padded to "0a", giving two characters per byte.
            String s = Integer.toString(data[i] & 0xFF, 16);
            if (s.length() == 1) {
                s = "0" + s;
            }
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }

    public static String getMd5ForPackage(String packageName) {
        Signature[] array = getSignatures(MyApp.instance, packageName);
        String md5 = "";
        try {
            // Only the first signature is hashed. A null array gives "", and any exception,
            // including one from an empty array, is caught and also leaves "".
            md5 = array == null ? ""
                    : md5(array[0].toByteArray());
        } catch (Exception ex) {
        }
        return md5;
    }
}
