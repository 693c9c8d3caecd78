/*
 * Three wallet zones, each carrying Persian display text in value.
 */
package com.tellatro.mdotcar.data.enumClass

enum class WalletStatus(val value: String) {
    WALLET_DANGER_ZONE("کمتر از حداقل اعتبار"),
    WALLET_WARNING_ZONE("دارای حداقل اعتبار"),
    WALLET_SAFE_ZONE("دارای اعتبار مجاز")
}
