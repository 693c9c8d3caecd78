/*
 * Draws a bottom-bar item's vector icon, tinted according to whether the item's route equals the
 * route currently shown.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.BottomNavItem

internal class BottomNavItemIconContent(
    private val item: BottomNavItem,
    private val currentRoute: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vector = ImageVector.vectorResource(id = item.icon)
        // The matching item gets the primary colour and every other item the grey text colour. The
        // title doubles as the icon's accessibility description.
        val color = colorResource(
            if (item.screen_route == currentRoute) R.color.primary_color
            else R.color.grey_text_color
        )
        Icon(imageVector = vector, contentDescription = item.title, tint = color)
    }
}
