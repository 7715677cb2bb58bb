/*
 * Looks up a booking code on a background thread, then reports on the main thread whether any
 * returned booking is active.
 */
package com.melnofen.android.uitls

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melnofen.android.api.bean.Booking
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.api.service.ApiRetrofitInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RebetUtils {

    fun tryToRebet(
        activity: AppCompatActivity?,
        bookingCode: String,
        inter: ApiRetrofitInterface<List<Booking>>
    ) {
        // Nothing runs when activity is null, and the lookup is cancelled if the activity's
        // lifecycle ends before it finishes.
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            val bookingList = HomeApi.queryBookingCode(bookingCode)
            if (bookingList.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { inter.onFailed("", "") }
            } else if (bookingList.any { isActive(it) }) {
                withContext(Dispatchers.Main) { inter.onSuccess(bookingList) }
            } else {
                withContext(Dispatchers.Main) { inter.onFailed("", "") }
            }
        }
    }

    fun isActive(booking: Booking): Boolean {
        return booking.active
    }
}
