/*
 * Collects app-wide constants in one place: preference keys, extra names, navigation route names,
 * notification channel ids, deep link bases and preset balance amounts. Code that writes a key and
 * code that reads it can then share one spelling.
 */
package com.tellatro.mdotcar.utils

object Constants {
    //<editor-fold desc="NAMES">
    const val PREFERENCES_NAME = "my_preferences"
    //</editor-fold>
    //<editor-fold desc="KEYS">
    const val PREF_USER_TOKEN = "USER_TOKEN"
    /**
     * Changing any key value here means data saved under the old string is no longer found under
     * that key.
     */
    const val PREF_EXPERT_ID = "EXPERT_ID"

    const val PREF_TRACKING_CODE = "TRACKING_CODE"

    const val PREF_SHOW_ONBOARDING = "SHOW_ONBOARDING"


    const val PREF_IS_ONLINE = "IS_ONLINE"

    const val FCM_TOKEN = "fcmToken"
    const val IS_FROM_SOCKET = "isFromSocket"
    //</editor-fold>
    //<editor-fold desc="KEYS FROM AND TO">
    const val FROM = "FROM"
    //</editor-fold>
    //<editor-fold desc="ACTIVITIES">
    const val MARKET_ADDRESS = "market://details?id=com.tellatro.mdotcar"
    /**
     * This equals BASE_DEEP_LINK plus a slash and INCREASE_BALANCE_SCREEN, so the three values
     * must change together.
     */
    const val INCREASE_BALANCE_DEEP_LINK = "https://carservice.example/increaseBalanceScreen"


    const val VERIFICATION_ACTIVITY = "verification"
    const val LOGIN_ACTIVITY = "login"
    const val ONBOARDING_ACTIVITY = "onboarding"
    const val SPLASH_ACTIVITY = "splash"

    const val MDOTCAR_SERVICE = "MDotCar Service"
    const val LOCATION_SERVICE_CHANNEL = "Location_Service_Channel"
    const val MDOTCAR_SERVICE_CHANNEL = "MDotCar_Service_Channel"

    /**
     * Route values do not follow one pattern in case or suffix (for example, serviceType versus
     * ServiceReportListScreen), so they must be copied exactly and cannot be derived from the
     * constant names.
     */
    const val WALLET_SCREEN = "walletScreen"
    const val HOME_SCREEN = "homeScreen"
    const val PENDING_APPROVAL_SCREEN = "pendingApprovalScreen"
    const val USER_ACCOUNT_SCREEN = "userAccountScreen"
    const val BASE_BILL_SCREEN = "baseBillScreen"
    const val SERVICE_TYPE_SCREEN = "serviceType"
    const val BANK_ACCOUNT_SETUP_SCREEN = "bankAccountSetup"
    const val IDENTITY_SCREEN = "identity"
    const val VEHICLE_SCREEN = "vehicleScreen"
    const val VEHICLE_TYPE_SCREEN = "vehicleType"
    const val REPORT_SCREEN = "reportScreen"
    const val SERVICE_REPORT_LIST_SCREEN = "ServiceReportListScreen"
    const val INCREASE_BALANCE_SCREEN = "increaseBalanceScreen"
    const val TRANSACTION_LIST_SCREEN = "transactionListScreen"
    const val UPLOAD_AVATAR_SCREEN = "uploadAvatarScreen"
    const val SERVICE_SCREEN = "serviceScreen"
    const val FINAL_BILL_SCREEN = "finalBillScreen"

    const val EXTRA_BOTTOM_MENU_IS_SHOWING = "bottomMenuIsShowing"
    /**
     * This value differs from PREF_TRACKING_CODE's value, so an extra key and the stored
     * preference key are not interchangeable.
     */
    const val EXTRA_TRACKING_CODE = "trackingCode"
    const val EXTRA_PHONE_NUMBER = "phoneNumber"
    const val EXTRA_EXPIRE_AT = "expireAt"
    const val EXTRA_IS_FROM_UPLOAD_AVATAR_SCREEN = "isFromUploadAvatarScreen"

    // deepLinks
    const val BASE_DEEP_LINK = "https://carservice.example"
    //</editor-fold>
    //<editor-fold desc="STATES">
    const val ONLINE = "ONLINE"
    const val ACTIVE_STATUS = "ACTIVE"
    //</editor-fold>
    //<editor-fold desc="WAKELOCK">
    const val WAKE_LOCK = "WakeLock"
    /**
     * Holds the application id with a package: scheme prefix, not the bare id.
     */
    const val PACKAGE_NAME = "package:com.tellatro.mdotcar"
    //</editor-fold>

    //<editor-fold desc="MAP STRINGS">
    val tagNumbers = listOf(
        "ب", "ت", "ج", "د", "س", "ص", "ط", "ع",
        "ق", "ک", "ل", "م", "ن", "و", "ه", "ی"
    )



    const val CLIENT_DRIVER_LOCATION = "client-driver-location"
    const val END = "END"
    //</editor-fold>


    const val BALANCE_200000 = 200000L
    /**
     * Preset amounts are Long values, and each name repeats its own number, so a changed amount
     * needs a renamed constant.
     */
    const val BALANCE_500000 = 500000L
    const val BALANCE_1000000 = 1000000L
}
