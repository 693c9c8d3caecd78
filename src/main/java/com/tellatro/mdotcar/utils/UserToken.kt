package com.tellatro.mdotcar.utils

object UserToken {
    var token: String? = null
        private set  // Only allow this class to modify the value

    /**
     * Passing null clears the stored token.
     */
    fun update(token: String?) {
        this.token = token
    }
}
