package com.melnofen.android.uitls;

/**
 * The name most callers use for the shared helpers of AppUtils.
 */
public class MelnofenUtils extends AppUtils {
}
