/*
 * Pairs a display label with a WalletStatus zone.
 */
package com.tellatro.mdotcar.data.enumClass

data class WalletStatusZone(
    val label: String,
    val value: WalletStatus
)
