/*
 * Callback that receives the index of the tapped text piece from IndexClickSpan.
 */
package com.melnofen.android.uitls;

public interface OnSpanClickListener {
    void onSpanClick(int index);
}
