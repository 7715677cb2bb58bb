package logger

import android.util.Log

/** Logs the string under the "logt" tag. */
fun String.logt() {
    Log.d("logt", this)
}
