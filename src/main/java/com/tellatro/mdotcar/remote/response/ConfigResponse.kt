/*
 * Groups configuration values as strings, and only the two version names are nullable, so callers
 * must handle their absence.
 */
package com.tellatro.mdotcar.remote.response

data class ConfigResponse(
    val version_name: String?,
    val force_version_name: String?,
    val reverb_app_id: String,
    val reverb_app_key: String,
    val reverb_host: String,
    val reverb_port: String,
    val sentry_app_key: String,
    val wallet_danger_zone: String,
    val wallet_warning_zone: String,
    val wallet_min_inventory: String,
    val support_phone: String,
    val telegram_address: String,
    val website_url: String,
    val instagram_address: String
)
