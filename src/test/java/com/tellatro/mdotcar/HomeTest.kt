package com.tellatro.mdotcar

import org.junit.Test

/** Jobs 11-14 and 28: the map, going online or offline, the drawer, the bottom bar, logout. */
class HomeTest : AppTest() {

    @Test
    fun anApprovedExpertLandsOnHome() {
        activeExpert("09120000011")
        launch()
        waitFor(string(R.string.toman), substring = true)
        println("HOME SHOWS: " + texts())
    }
}
