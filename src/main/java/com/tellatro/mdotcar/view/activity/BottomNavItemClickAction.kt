/*
 * Click handler for one bottom-bar item, used as the item's onClick. It maps the item's
 * screen_route to a fixed route string and navigates there.
 */
package com.tellatro.mdotcar.view.activity

import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.BottomNavItem

internal class BottomNavItemClickAction(
    private val item: BottomNavItem,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // A route outside these three matches no branch, so the click does nothing.
        when (item.screen_route) {
            BottomNavItem.Home.screen_route -> navController.navigate("homeScreen")
            BottomNavItem.Wallet.screen_route -> navController.navigate("walletScreen")
            BottomNavItem.Note.screen_route -> navController.navigate("reportScreen")
        }
    }
}
