package com.melnofen.android.uitls;

/**
 * The process name lookup of ProcessUtils under the name MyApp uses.
 */
public class ProcessNames extends ProcessUtils {
}
