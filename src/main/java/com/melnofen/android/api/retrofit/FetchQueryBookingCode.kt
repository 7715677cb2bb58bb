/*
 * Posts the form body to the bet service and returns the list of bookings in its response.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Booking
import com.melnofen.android.api.bean.Response
import okhttp3.FormBody

suspend fun fetchQueryBookingCode(body : FormBody): Response<List<Booking>> = HomeApi.betService.queryBookingCode(body)
