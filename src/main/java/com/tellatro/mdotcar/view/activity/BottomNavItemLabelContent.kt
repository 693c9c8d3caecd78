/*
 * Renders a bottom-bar item's title as text in the app's primary book style, for the item's label
 * slot.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tellatro.mdotcar.data.enumClass.BottomNavItem
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

internal class BottomNavItemLabelContent(
    private val item: BottomNavItem
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = item.title, style = TextStylePrimaryBook())
    }
}
