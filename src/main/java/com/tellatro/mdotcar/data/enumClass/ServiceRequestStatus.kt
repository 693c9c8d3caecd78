/*
 * Enumerates service-request states; the constructor string isn't kept as a property, so only each
 * constant's name is readable.
 */
package com.tellatro.mdotcar.data.enumClass

enum class ServiceRequestStatus(status: String) {
    NEW("NEW"),
    EXPERT_PENDING("EXPERT_PENDING"),
    EXPERT_ACCEPTED("EXPERT_ACCEPTED"),
    PROCESSING("PROCESSING"),
    PENDING_PAYMENT("PENDING_PAYMENT"),
    COMPLETED("COMPLETED"),
    UNKNOWN("UNKNOWN"),
}
