package com.tellatro.mdotcar.view

import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox

private class ServiceItemsContentTypeLambda(
    private val items: List<ServiceItemWithCheckBox>,
) : (Int) -> Any? {
    // Items share no content type; the item is still read for the index check
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here instead of quietly returning null.
        items[index]
        return null
    }
}
