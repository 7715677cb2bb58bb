/*
 * Applies the RC4 keystream to each char with XOR. Since XOR undoes itself, passing the output
 * through rc4Transform again within the same minute restores the input, while a call in a later
 * minute uses a different key.
 */
package com.melnofen.android.uitls;

import android.text.TextUtils;

/**
 * RC4 transform keyed with the current time in minutes
 */
public class Rc4Cipher {

    public static String rc4Transform(String plain) {
        if (TextUtils.isEmpty(plain))
            return "";
        // The key is the decimal text of whole minutes since the epoch, and toIntArray turns each
        // digit's char code into one key element.
        String key = System.currentTimeMillis() / 60000 + "";
        int[] intKey = toIntArray(key);
        // initKeyStream performs RC4 key scheduling. The loop below generates the output, keeping
        // i and j in 0..255 and swapping entries of s in place.
        int[] s = initKeyStream(intKey);
        char[] incoming = plain.toCharArray();

        int i = 0;
        int j = 0;

        for (int y = 0; y < incoming.length; y++) {
            i++;
            i %= 256;
            j += s[i];
            j %= 256;

            swap(s, i, j);
            int k = s[(s[i] + s[j]) % 256];
            // XOR works on the full 16-bit char, but k is at most 255, so only the low byte of
            // each char changes.
            incoming[y] = (char) ((int) incoming[y] ^ k);
        }

        return new String(incoming);
    }

    public static int[] toIntArray(String pK) {
        int[] intKey = new int[pK.length()];
        for (int g = 0; g < pK.length(); g++)
            intKey[g] = (int) pK.charAt(g);
        return intKey;
    }

    /**
     * key must be non-empty, because g % key.length throws ArithmeticException when the length is
     * zero.
     */
    public static int[] initKeyStream(int[] key) {
        int[] s = new int[256];
        int[] k = new int[256];
        int j = 0;
        for (int g = 0; g < 256; g++) {
            k[g] = key[g % key.length];
            s[g] = g;
        }
        for (int g = 0; g < 256; g++) {
            j = (j + s[g] + k[g]) % 256;
            swap(s, g, j);
        }
        return s;
    }

    public static void swap(int[] arr, int pE, int pB) {
        int tmp = arr[pE];
        arr[pE] = arr[pB];
        arr[pB] = tmp;
    }
}
