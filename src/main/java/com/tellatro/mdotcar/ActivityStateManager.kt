/*
 * Two process-wide visibility flags, both false until some code sets them.
 */
package com.tellatro.mdotcar

object ActivityStateManager {
    var isMainActivityVisible = false
    var isHomeScreenVisible = false
}
