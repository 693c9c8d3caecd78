package com.tellatro.mdotcar.view.activity

import androidx.navigation.NavDeepLinkDslBuilder

object MainNavHostDeepLink20 : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        // No placeholders in the pattern, so matched links supply no destination arguments.
        navDeepLink.uriPattern = "https://app.example"
    }
}
