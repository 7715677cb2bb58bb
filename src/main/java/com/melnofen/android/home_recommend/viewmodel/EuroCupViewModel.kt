/*
 * Loads Euro Cup groups through HomeApi and publishes the results on three shared flows: groups,
 * error and loading. getEuroCupData emits loading true, then passes HomeApi a success callback and
 * a failure callback, and each callback launches its own viewModelScope coroutine to emit.
 */
package com.melnofen.android.home_recommend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnofen.android.api.bean.Group
import com.melnofen.android.api.retrofit.HomeApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class EuroCupViewModel : ViewModel() {

    /**
     * This flow has no replay or buffer, so an emission made while nothing is collecting is
     * dropped. Collectors must subscribe before getEuroCupData runs.
     */
    private val euroCupGroups = MutableSharedFlow<ArrayList<Group>>()

    fun getEuroCupGroups(): MutableSharedFlow<ArrayList<Group>> = euroCupGroups

    private val errorState = MutableSharedFlow<Boolean>()

    private val loadingState = MutableSharedFlow<Boolean>()

    fun getEuroCupData() {
        viewModelScope.launch {
            loadingState.emit(true)
            HomeApi.listEuroCupMatch(
                {
                    viewModelScope.launch {
                        // A null result is published as an empty list.
                        euroCupGroups.emit(it ?: ArrayList<Group>())
                    }
                },
                {
                    viewModelScope.launch {
                        errorState.emit(true)
                    }
                }
            )
        }

    }

    fun getErrorState(): MutableSharedFlow<Boolean> = errorState
    fun getLoadingState(): MutableSharedFlow<Boolean> = loadingState
}
