/*
 * Call state: Success holds data, Error a throwable, and Loading nothing; Error and Loading fit
 * any CallState<T>.
 */
package com.tellatro.mdotcar.remote

sealed class CallState<out R> {
    data class Success<out T>(val data: T) : CallState<T>()
    data class Error(val e: Throwable) : CallState<Nothing>()
    data object Loading : CallState<Nothing>()
}
