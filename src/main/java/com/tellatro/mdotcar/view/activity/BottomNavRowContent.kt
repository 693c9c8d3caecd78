/*
 * Fills the bottom navigation row with one BottomNavigationItem per entry in homeSheetItems,
 * wiring each entry to the click, icon and label objects defined alongside it. An item counts as
 * selected when its screen_route equals currentRoute, the same test the icon uses for its tint.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.BottomNavItem

internal class BottomNavRowContent(
    private val homeSheetItems: List<BottomNavItem>,
    private val currentRoute: String,
    private val navController: NavController
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // Items appear in list order, and an empty list leaves the row blank. Because
        // alwaysShowLabel is false, the label may be hidden on unselected items.
        homeSheetItems.forEach { item ->
            BottomNavigationItem(
                selected = item.screen_route == currentRoute,
                onClick = BottomNavItemClickAction(item, navController),
                icon = BottomNavItemIconContent(item, currentRoute),
                label = BottomNavItemLabelContent(item),
                alwaysShowLabel = false,
                selectedContentColor = colorResource(R.color.primary_color),
                unselectedContentColor = colorResource(R.color.grey_text_color)
            )
        }
    }
}
