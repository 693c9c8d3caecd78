/*
 * Stateless helpers used across the app for version lookup, network and location checks, mobile
 * number normalising, Persian number and Jalali date formatting, and choosing the screen to show
 * after a profile load. goToHome is the only helper that spreads its logic over several methods:
 * it takes the user and meta from a profile response and runs them through private completeness
 * checks in a fixed order, and the first check that fails picks the route. Helpers without a
 * Context parameter use ApplicationClass.context instead.
 */
package com.tellatro.mdotcar.utils

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.widget.Toast

import androidx.navigation.NavController

import com.tellatro.mdotcar.WebSocketService
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Meta
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.remote.response.UserDataResponse

import ir.alirezaivaz.numberstoletters.PersianNumbersToLettersConverter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

object GeneralUtils {

    fun getVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Both a null versionName and a missing package give an empty string, so callers never
            // get null.
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getVersionCode(context: Context): Int {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 the long version code is read and narrowed to Int. Older releases use
            // the deprecated int field. A missing package gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun isInternetOn(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A null active network (no connection) and a network that exists but is not connected
        // both give false.
        return activeNetwork?.isConnected == true
    }

    fun getAppString(str: Int): String = ApplicationClass.context.getString(str)

    fun formatRemainingTime(remainingTimeInSeconds: Long): String {
        val minutes = TimeUnit.SECONDS.toMinutes(remainingTimeInSeconds)
        // The seconds left after removing whole minutes, e.g. 125 gives 2 minutes and 5 seconds,
        // formatted as "02:05".
        val seconds = remainingTimeInSeconds - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    fun isMobileNumber(mobile: String): Boolean {
        // Only the length and the "09" prefix are checked, so "09123456789" passes and
        // "9123456789" (10 chars) fails.
        return mobile.length == 11 && mobile.substring(0, 2) == "09"
    }

    /**
     * Strips one leading zero, e.g. "09123456789" becomes "9123456789". An empty string throws,
     * because first() throws NoSuchElementException.
     */
    fun removeZeroFromMobile(mobile: String): String {
        return mobile.let { number ->
            if (number.first().toString() == "0") {
                number.substring(1)
            } else
                number
        }
    }

    fun shortToast(message: String) {
        Toast
            .makeText(
                ApplicationClass.context,
                message,
                Toast.LENGTH_SHORT
            )
            .show()
    }

    fun checkLocationStatus(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true if either the GPS provider or the network provider is enabled.
        return manager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        ) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun addZeroToMobile(mobile: String): String {
        // Inverse of removeZeroFromMobile: "9123456789" becomes "09123456789". An empty string
        // becomes "0".
        return if (!mobile.startsWith("0")) "0$mobile" else mobile
    }

    fun goToHome(
        navController: NavController,
        result: ApiResponse<BaseServerResponse<ProfileDataResponse>>,
        popUpTo: String = "splash"
    ) {
        val user = result.data?.data?.user
        val data = result.data?.data?.meta

        // Order matters because the first incomplete step wins. A null response body leaves user
        // null, so isIncomplete is true and the route is "identity". With every field filled,
        // status "ACTIVE" goes home and any other status goes to the pending screen.
        navController.navigate(
            when {
                isIncomplete(user) || isNationalCodeIncomplete(data) -> "identity"
                isIbanIncomplete(data) -> "bankAccountSetup"
                isVehicleIncomplete(data) -> "vehicleType"
                isServiceTypesIncomplete(data) -> "serviceType"
                data?.status == "ACTIVE" -> "homeScreen"
                else -> "pendingApprovalScreen/false"
            }
        ) {
            // Removes the back stack up to and including the popUpTo route, so Back cannot return
            // to the splash or to earlier setup screens.
            popUpTo(popUpTo) { inclusive = true }
        }
    }

    private fun isIncomplete(user: UserDataResponse?): Boolean {
        return user?.firstName.isNullOrBlank() || user?.lastName.isNullOrBlank()
    }

    private fun isIbanIncomplete(meta: Meta?): Boolean {
        return meta?.iban.isNullOrBlank()
    }

    private fun isNationalCodeIncomplete(meta: Meta?): Boolean {
        return meta?.nationalCode.isNullOrBlank()
    }

    private fun isVehicleIncomplete(meta: Meta?): Boolean {
        // The vehicle counts as incomplete if the plate is blank or the model title is blank,
        // including when the model itself is null.
        return meta?.vehiclePlate.isNullOrBlank() || meta?.rescueVehicleModel?.title.isNullOrBlank()
    }

    private fun isServiceTypesIncomplete(meta: Meta?): Boolean {
        // Only an empty list counts as incomplete. A null serviceTypes, or a null meta, passes
        // this check.
        return meta?.serviceTypes?.isEmpty() == true
    }

    fun formatWithCommas(number: Long): String {
        // Groups digits in threes from the right: 1234567 reversed is "7654321", chunked into
        // "765", "432" and "1", joined as "765،432،1", then reversed to "1،234،567".
        val formatted = abs(number).toString()
            .reversed()
            .chunked(3)
            .joinToString("،")
            .reversed()

        return if (number < 0) "$formatted-" else formatted
    }

    fun stopWebSocketService(ctx: Context) {
        ctx.stopService(Intent(ctx, WebSocketService::class.java))
    }

    fun isServiceRunning(serviceClass: Class<out Service>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares fully qualified class names against every running service the ActivityManager
        // reports.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun convertTimestampToJalali(timestamp: Long): String {
        // The timestamp is in seconds (Unix time), so convert it to milliseconds
        val date = Date(timestamp * 1000)

        // Convert the Date object to a Persian (Jalali) date
        val persianDate = PersianDate(date.time)

        // Format the Jalali date in the desired format
        val formatter = PersianDateFormat("Y/m/d   H:i") // Format: 1403/5/3   09:55
        return formatter.format(persianDate)
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss". A string that does not match makes parse throw
     * ParseException, which is not caught here.
     */
    fun convertToPersianDateTime(dateTime: String): String {
        // Create a SimpleDateFormat to parse the input string
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // Parse the string into a Gregorian Date object
        val gregorianDate = inputFormat.parse(dateTime)

        // Convert the Gregorian Date to a Persian date
        val persianDate = PersianDate(gregorianDate.time)

        // Format the Persian date into a readable Persian date string with date and time
        val persianFormat = PersianDateFormat("l، Y/m/d - H:i")  // Format: Day name, year/month/day, hour:minute
        return persianFormat.format(persianDate)
    }

    fun convertNumberToPersianWords(number: Long): String {
        return PersianNumbersToLettersConverter().getParsedString(number.toString())
    }

    fun convertToJalaliDateForChart(gregorianDateString: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val gregorianDate: Date? = sdf.parse(gregorianDateString)

        // A null parse result gives the literal "Invalid Date" instead of a Jalali string.
        if (gregorianDate == null) {
            return "Invalid Date"
        }

        // Convert Gregorian date to Persian date
        val calendar = Calendar.getInstance().apply { time = gregorianDate }
        val persianDate = PersianDate(calendar.time)

        val persianFormat = PersianDateFormat("EEEE dd")
        persianFormat.format(persianDate)

        // The returned text is the Persian day name, a space, and the Jalali day of the month.
        return persianDate.dayName() + " " + persianDate.shDay
    }

    fun isEndDateGreaterOrEqual(gregorianFromDate: String, gregorianEndDate: String): Boolean {
        // Define the date format
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // If either gregorianFromDate or gregorianEndDate is empty, return true by default
        if (gregorianFromDate.isEmpty() || gregorianEndDate.isEmpty()) {
            return true
        }

        // Equal dates give true, because "before" is false for identical instants. Any parse
        // exception gives false.
        return try {
            // Parse both dates into Date objects
            val fromDate: Date = sdf.parse(gregorianFromDate)
            val endDate: Date = sdf.parse(gregorianEndDate)

            // Return true if endDate is equal to or after fromDate
            !endDate.before(fromDate)
        } catch (e: Exception) {
            // Handle the parsing exception
            e.printStackTrace()
            false  // Return false if parsing fails
        }
    }

    /**
     * Heights below the base give values under 1, e.g. 421 gives 0.5.
     */
    fun calculateScreenSizePercentage(screenHeight: Double): Double {
        val baseScreenHeight = 842

        // The result equals screenHeight / 842, so 842 gives 1.0 and 1263 gives 1.5.
        val percentIncrease = screenHeight.minus(baseScreenHeight).div(baseScreenHeight)

        return 1 + percentIncrease
    }

    fun secondsToMinutes(seconds: Double): Int {
        // Truncates toward zero, so 119.0 seconds gives 1 and -59.0 gives 0.
        return (seconds / 60).toInt()
    }


}
