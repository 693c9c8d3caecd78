package unnamed

import androidx.navigation.NavOptionsBuilder

// Navigation options for a drawer entry: none are set.
@Suppress("FunctionName")
internal fun DrawerNavOptions(): NavOptionsBuilder.() -> Unit = {}
