package com.tellatro.mdotcar

/**
 * Configuration values for the application.
 * Contains app-wide settings like versioning, connection keys, support information, and wallet thresholds.
 */
object AppConfig {
    // Version Information
    var VERSIONNAME: String = "1.0.0"
    var FORCEVERSIONNAME: String = "1"

    // Connection Configuration
    var REVERBAPPID: String = ""
    /**
     * Like every field here, a var: any runtime assignment replaces the value for all readers.
     */
    var REVERBAPPSKEY: String = "YOUR_REVERB_APP_KEY"
    var REVERBSHOST: String = "realtime.example"
    /**
     * Port is kept as a String, so callers must parse it before numeric use.
     */
    var REVERBSPORT: String = "443"

    var SENTRY_APP_KEY: String = ""

    // Contact Information
    var SUPPORT_PHONE: String = "02100000000"
    var TELEGRAM_ADDRESS: String = "https://t.me/sample_app"
    var WEBSITE_URL: String = "https://sample.example"
    var INSTAGRAM_ADDRESS: String = "https://instagram.com/sample_app"
    
    var DOWNLOAD_URL: String = "https://api.sample.example/storage/apps/sample-expert.apk"

    // Wallet Thresholds
    /** Amount below which wallet is in warning zone (100,000) */
    var WALLET_WARNING_ZONE: Int = 100_000
    /** Minimum wallet balance (350,000) */
    var WALLET_MIN_INVENTORY: Int = 350_000
    /** Danger zone threshold */
    var WALLET_DANGER_ZONE: Int = 0
}
