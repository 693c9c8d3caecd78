/*
 * Renders one list row by looking up the item at the given index and drawing it as a CheckBoxItem
 * bound to the view model.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel

private class ServiceItemCheckBoxContent(
    private val items: List<ServiceItemWithCheckBox>,
    private val viewModel: ServiceTypeViewModel
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // This throws if the index is outside the list.
        val item = items[index]
        CheckBoxItem(item = item, index = index, model = viewModel)
    }
}
