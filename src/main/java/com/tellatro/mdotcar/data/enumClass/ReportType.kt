/*
 * Report types, each exposing value, a string equal to its constant name.
 */
package com.tellatro.mdotcar.data.enumClass

enum class ReportType(val value: String) {ALL("ALL"),
    COMPLETED("COMPLETED"),
    CANCEL_BY_CLIENT("CANCEL_BY_CLIENT"),
    CANCEL_BY_EXPERT("CANCEL_BY_EXPERT"),
    CANCEL_BY_ADMIN("CANCEL_BY_ADMIN")
}
