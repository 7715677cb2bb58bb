/*
 * Shows letters in one case without changing the stored text: the framework swaps each character
 * in getOriginal for the one at the same index in getReplacement, and toUpper picks the direction.
 */
package com.melnofen.android.uitls

import android.text.method.ReplacementTransformationMethod

class CaseSwapTransformationMethod(private val toUpper: Boolean) : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray {
        return if (toUpper) "abcdefghijklmnopqrstuvwxyz".toCharArray() else "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
    }

    override fun getReplacement(): CharArray {
        return if (toUpper) "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray() else "abcdefghijklmnopqrstuvwxyz".toCharArray()
    }
}
