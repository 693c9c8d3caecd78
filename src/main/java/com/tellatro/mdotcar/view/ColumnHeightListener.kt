package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref

class ColumnHeightListener(private val columnHeight: Ref.ObjectRef<MutableState<Int>>) :
    (LayoutCoordinates) -> Unit {

    /**
     * Writes the measured height, in pixels, into the shared state so the latest layout pass
     * always overwrites the old value.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        //ویژگی size رو به ویژگی height اینتول تبدیل می‌کنه.
        columnHeight.element.value = coordinates.size.height
    }
}
