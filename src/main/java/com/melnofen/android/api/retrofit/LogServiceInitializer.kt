/*
 * Supplies the log service as a function object, returning LoginHomeServiceCreator's service on
 * each call.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.service.LoginHomeService
import com.melnofen.android.api.service.LoginHomeServiceCreator

object LogServiceInitializer : () -> LoginHomeService{
    override fun invoke()= LoginHomeServiceCreator.service
}
