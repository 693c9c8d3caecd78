/*
 * Supplies the deep-link URI pattern that routes an incoming link to the increase-balance
 * destination.
 */
package com.tellatro.mdotcar.view.activity

import androidx.navigation.NavDeepLinkDslBuilder
import com.tellatro.mdotcar.utils.Constants

/**
 * The object implements the builder function type, so it can be passed wherever a deep-link
 * builder block is expected.
 */
object MainNavIncreaseBalanceDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // Only the URI pattern is set, with no action or MIME type.
        navDeepLink.uriPattern = Constants.INCREASE_BALANCE_DEEP_LINK
    }
}
