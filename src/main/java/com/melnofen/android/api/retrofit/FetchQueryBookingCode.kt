package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Booking
import com.melnofen.android.api.bean.Response
import okhttp3.t_2

/**
 * Returns the raw Response, so the caller must check it before using the bookings.
 */
suspend fun fetchQueryBookingCode(body : t_2): Response<List<Booking>> = HomeApi.betService.queryBookingCode(body)
