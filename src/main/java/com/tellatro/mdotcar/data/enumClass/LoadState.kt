/*
 * Three singleton loading phases: before loading, while loading, and finished.
 */
package com.tellatro.mdotcar.data.enumClass

sealed class LoadState {
    object PrepareToLoad : LoadState()
    object IsLoading : LoadState()
    object LoadingIsOver : LoadState()
}
