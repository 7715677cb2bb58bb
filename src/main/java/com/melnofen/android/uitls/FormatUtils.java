package com.melnofen.android.uitls;

/**
 * The number and text formatting of AppUtils under the name some callers use.
 */
public class FormatUtils extends AppUtils {
}
