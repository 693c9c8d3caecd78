/*
 * Bottom navigation entries, each pairing a localized title with a drawable icon and a route
 * string. The titles are read through GeneralUtils when each object is first accessed.
 */
package com.tellatro.mdotcar.data.enumClass

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils

sealed class BottomNavItem(var title: String, var icon: Int, var screen_route: String) {
    object Home : BottomNavItem(GeneralUtils.getAppString(R.string.home),
        R.drawable.ic_home,"homeScreen")
    object Note : BottomNavItem(GeneralUtils.getAppString(R.string.service_report_menu),
        R.drawable.ic_note,"reportScreen")
    object Wallet : BottomNavItem(GeneralUtils.getAppString(R.string.wallet),
        R.drawable.ic_wallet,"walletScreen")
}
