/*
 * Holds a single int constant, rc_file_path, in a class whose private constructor blocks
 * instances.
 */
package com.melnofen.android;

public final class R$xml {
    public static final int rc_file_path = 2131951617;

    private R$xml() {
    }
}
