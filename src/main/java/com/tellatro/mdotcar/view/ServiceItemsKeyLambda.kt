/*
 * Adapts an (index, item) key function to take only an index by reading the item from items.
 */
package com.tellatro.mdotcar.view

import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox

private class ServiceItemsKeyLambda(
    private val key: (Int, ServiceItemWithCheckBox) -> Any,
    private val items: List<ServiceItemWithCheckBox>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
