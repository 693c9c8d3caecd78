/*
 * Three authentication stages: login, verification and profile completion.
 */
package com.tellatro.mdotcar.data.enumClass

enum class AuthenticationState {
    Login, Verification, CompleteProfile
}
