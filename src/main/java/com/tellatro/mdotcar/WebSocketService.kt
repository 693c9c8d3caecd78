/*
 * Runs as a foreground service that, once a non-empty user token shows up in the data store,
 * reports the device position to the server and connects to a Pusher-protocol socket. The token
 * collector in onCreate creates the two fused location clients, calls setupPusher and starts the
 * two-minute location request, each only the first time it succeeds, then posts the foreground
 * notification again on every such emission. setupPusher routes events from the expert's private
 * channel to MessageManager flags or to reopening MainActivity. It also follows the stored
 * tracking code to switch a live-location channel that gets this device's position every ten
 * seconds. onDestroy cancels the collectors, removes both location callbacks and disconnects the
 * socket.
 */
package com.tellatro.mdotcar

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.Service
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.util.HttpChannelAuthorizer
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.DataContent
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.dataStore.DataStoreRepositoryImpl
import com.tellatro.mdotcar.repository.LocationRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.utils.LocationLiveDataManager
import com.tellatro.mdotcar.utils.MessageManager
import com.tellatro.mdotcar.utils.UserToken
import com.tellatro.mdotcar.view.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(Service::class)
class WebSocketService : Hilt_WebSocketService() {

    /**
     * Last position that was actually sent; null until the first fix, so the first fix is always
     * sent.
     */
    private var previousLocation: Location? = null

    @Inject
    lateinit var locationRepository: LocationRepository
    private var pusher: Pusher? = null
    private var userToken = ""
    /**
     * Code of the live-location channel currently subscribed; empty means no such channel and no
     * ten-second updates.
     */
    private var trackingCode = ""
    /**
     * Set when a "completed" event arrives while the home screen is hidden, so the next
     * payment-processed event on the home screen is skipped once and the flag is reset.
     */
    var serviceIsCompleted = false
    /**
     * Checked by liveLocationCallback, which only sends while this channel reports itself
     * subscribed.
     */
    var locationChannel: PrivateChannel? = null
    private var currentFusedLocationClient: FusedLocationProviderClient? = null
    private var liveFusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    // The token and tracking-code collectors live as long as this service.
    private val serviceScope = CoroutineScope(Dispatchers.IO)

    /**
     * Sends a fix only when it is more than 500 m from the last sent one, measured against
     * previousLocation rather than the previous fix. Example: previous sent at A, a fix 320 m from
     * A is dropped and previous stays A; a later fix 520 m from A is sent even if it is only 200 m
     * from the dropped one.
     */
    private val currentLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let {
                if (previousLocation == null) {
                    previousLocation = locationResult.lastLocation
                    LocationLiveDataManager.updateLocation(locationResult.lastLocation!!)
                    sendLocationToServer(locationResult.lastLocation!!)
                } else {
                    val distance = locationResult.lastLocation?.let { lastLocation ->
                        previousLocation!!.distanceTo(lastLocation)
                    }
                    if (distance != null && distance > 500) {
                        LocationLiveDataManager.updateLocation(locationResult.lastLocation!!)
                        sendLocationToServer(locationResult.lastLocation!!)
                        previousLocation = locationResult.lastLocation
                    }
                }
            }
        }
    }

    /**
     * Publishes each fix as {"newPosition":{"latitude":…,"longitude":…}} in a client event, which
     * Pusher allows only on private or presence channels. Fixes that arrive while the channel is
     * unsubscribed or the connection is not CONNECTED are dropped, not queued.
     */
    private var liveLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            if (locationChannel?.isSubscribed == true) {
                locationResult.lastLocation?.let {
                    val eventData = mapOf(
                        "newPosition" to mapOf(
                            "latitude" to locationResult.lastLocation?.latitude,
                            "longitude" to locationResult.lastLocation?.longitude
                        )
                    )
                    // Non-null here because this callback is only registered inside setupPusher
                    // after pusher has been assigned.
                    if (pusher!!.connection.state == com.pusher.client.connection.ConnectionState.CONNECTED) locationChannel?.trigger(
                        "client-driver-location",
                        Gson().toJson(eventData)
                    )
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        // Collects for the life of the service on the IO dispatcher; null or empty tokens are
        // ignored, so nothing starts until a token exists.
        serviceScope.launch {
            DataStoreRepositoryImpl(ApplicationClass.context)
                .getFlowString("USER_TOKEN")
                .collect { value ->
                    value?.let {
                        if (it.isNotEmpty()) {
                            userToken = it
                            UserToken.update(it)

                            if (currentFusedLocationClient == null)
                                currentFusedLocationClient = LocationServices.getFusedLocationProviderClient(this@WebSocketService)
                            if (liveFusedLocationClient == null)
                                liveFusedLocationClient = LocationServices.getFusedLocationProviderClient(this@WebSocketService)
                            // A missing EXPERT_ID gives an empty id, and the channel name then
                            // ends right after "private-experts.".
                            if (pusher == null) setupPusher(DataStoreRepositoryImpl(ApplicationClass.context).getString("EXPERT_ID") ?: "")
                            // locationRequest stays null when permission or location checks fail,
                            // so a later token emission tries again.
                            if (locationRequest == null) startLocationUpdates()
                            startForegroundService()
                        }
                    }
                }
        }
    }

    private fun startForegroundService() {
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent;
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)

        // Notification channels exist only from API 26; creating one with an existing ID does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel("MDotCar_Service_Channel", "MDotCar Service", NotificationManager.IMPORTANCE_HIGH).apply {
                getSystemService(NotificationManager::class.java)?.createNotificationChannel(this)
            }
        }

        val notification = NotificationCompat.Builder(this, "MDotCar_Service_Channel")
            .setContentTitle(getString(R.string.your_status_is_on))
            .setSmallIcon(R.drawable.ic_logo_primary_color)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .build()
        try {
            // The fixed id 100 means each call replaces the same notification; if the platform
            // refuses to start the foreground service, the service stops itself.
            startForeground(100, notification)
        } catch (e: Exception) {
            stopSelf()
        }
    }

    private fun startLocationUpdates() {
        // Without fine location permission or with location turned off, no request is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (GeneralUtils.checkLocationStatus(ApplicationClass.context)) {
                locationRequest = LocationRequest.create().apply {
                    setInterval(120000) // Update location every 2 minutes
                    setFastestInterval(120000) // Fastest update interval to receive current location
                    setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) // High accuracy priority
                }

                // Results are delivered on the main looper, where currentLocationCallback reads
                // and writes previousLocation.
                currentFusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!, currentLocationCallback, Looper.getMainLooper()
                )
            }
        }
    }

    private fun sendLocationToServer(location: Location) {
        // Each upload runs in its own new scope, separate from serviceScope, so cancelling
        // serviceScope in onDestroy does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            locationRepository.updateLocation(location.latitude.toString(), location.longitude.toString())
        }
    }

    fun setupPusher(expertId: String) {
        // A mdotcar.server system property overrides the build-config base URL;
        // "broadcasting/auth" is appended directly, so the base must end with a slash.
        val authorizer = HttpChannelAuthorizer((System.getProperty("mdotcar.server") ?: BuildConfig.BASE_WEB_SOCKET_URL) + "broadcasting/auth")
        // The bearer header uses userToken as it is when setupPusher runs.
        authorizer.setHeaders(mapOf("Authorization" to "Bearer $userToken", "Accept" to "application/json"))

        val options = PusherOptions().apply {
            channelAuthorizer = authorizer
            setHost(AppConfig.REVERBSHOST)
            // The same port is used for plain and TLS sockets.
            setWsPort(AppConfig.REVERBSPORT.toInt())
            setWssPort(AppConfig.REVERBSPORT.toInt())
        }

        pusher = Pusher(AppConfig.REVERBAPPSKEY, options)
        pusher!!.connect()

        val expertChannel = pusher!!.subscribePrivate("private-experts.$expertId")

        // bindGlobal delivers every event on the expert channel, whatever its name.
        expertChannel.bindGlobal(object : PrivateChannelEventListener {
            override fun onEvent(event: PusherEvent?) {
                val response = Gson().fromJson(event?.data, DataContent::class.java)

                // With MainActivity and its home screen both visible, events only set
                // MessageManager flags; otherwise MainActivity is opened to show the push.
                if (ActivityStateManager.isMainActivityVisible && ActivityStateManager.isHomeScreenVisible) {
                    if (response.type == "broadcast.service-request-payment-processed-notification") {
                        if (!serviceIsCompleted) {
                            // Payment status is flagged only when the profile holds a service
                            // request being processed.
                            ProfileData.profileData.value?.meta?.processingServiceRequest?.let {
                                MessageManager.setPaymentStatus(true)
                            }
                        } else serviceIsCompleted = false
                    } else {
                        serviceIsCompleted = false
                        // The profile is read after the 7000 ms delay, so the decision uses
                        // whatever profile state exists by then.
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(7000)
                            if (needToGetProfile(response.title ?: ""))
                                MessageManager.setMessage(true)
                        }
                    }
                } else {
                    if (response.title?.contains(GeneralUtils.getAppString(R.string.completed)) == true) serviceIsCompleted = true
                    openMainActivity()
                }
            }

            override fun onAuthenticationFailure(message: String?, e: java.lang.Exception?) {

            }

            override fun onSubscriptionSucceeded(channelName: String?) {

            }
        })

        // Live tracking is set up only if permission is granted and location is on when
        // setupPusher runs; otherwise the tracking-code collector never starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (GeneralUtils.checkLocationStatus(ApplicationClass.context)) {
                serviceScope.launch {
                    DataStoreRepositoryImpl(ApplicationClass.context)
                        .getFlowString("TRACKING_CODE")
                        .collect { value ->
                            if (value.isNullOrEmpty() && trackingCode.isNotEmpty()) {
                                // The code was cleared, so the live channel and its updates are
                                // dropped and trackingCode goes back to empty.
                                pusher!!.unsubscribe("private-live-location.$trackingCode")
                                liveFusedLocationClient!!.removeLocationUpdates(liveLocationCallback)
                                trackingCode = ""
                            } else if (!value.isNullOrEmpty()) {
                                // Guards against subscribing and requesting updates twice when
                                // the same code is emitted again, also while its subscription is pending.
                                if (value == trackingCode) return@collect
                                // A new code replaces the old channel and its updates.
                                if (trackingCode.isNotEmpty()) {
                                    pusher!!.unsubscribe("private-live-location.$trackingCode")
                                    liveFusedLocationClient!!.removeLocationUpdates(liveLocationCallback)
                                }

                                // trackingCode is set before subscribing, so an emission of the
                                // same code that arrives while the subscription is still pending
                                // returns early.
                                trackingCode = value
                                locationChannel = pusher!!.subscribePrivate("private-live-location.$value")
                                locationChannel?.bindGlobal(object : PrivateChannelEventListener {
                                    override fun onAuthenticationFailure(message: String?, e: java.lang.Exception?) {}
                                    override fun onSubscriptionSucceeded(channelName: String?) {}
                                    override fun onEvent(event: PusherEvent?) {}
                                })

                                // Setup location updates
                                val request = LocationRequest.create().apply {
                                    // 10000 ms, twelve times as often as the two-minute request
                                    // used for server uploads.
                                    interval = 10000 // Update location every 10 seconds
                                    fastestInterval = 10000 // Fastest update interval to receive current location
                                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY // High accuracy priority
                                }
                                liveFusedLocationClient!!.requestLocationUpdates(
                                    request, liveLocationCallback, Looper.getMainLooper()
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * Decides whether a delayed event should raise the message flag. A title containing the
     * canceled string yields true only if a service request is being processed. A title equal to
     * the expert string, or containing the completed string, yields false. Any other title yields
     * true unless it contains the current request's status_label. With no request, the label falls
     * back to the literal "null", so most titles yield true.
     */
    private fun needToGetProfile(title: String): Boolean {
        return when {
            title.contains(GeneralUtils.getAppString(R.string.canceled)) -> {
                ProfileData.profileData.value?.meta?.processingServiceRequest?.let {
                    true
                } ?: false
            }

            title == GeneralUtils.getAppString(R.string.expert) || title.contains(GeneralUtils.getAppString(R.string.completed)) || title.contains(
                GeneralUtils.getAppString(R.string.canceled)
            ) -> false

            else -> {
                !title.contains(ProfileData.profileData.value?.meta?.processingServiceRequest?.status_label ?: "null")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * START_STICKY asks the system to recreate the service after it is killed; onCreate then
     * starts the token collector again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * Cancelling serviceScope stops both collectors before the callbacks are removed and the
     * socket is disconnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
        currentFusedLocationClient?.removeLocationUpdates(currentLocationCallback)
        liveFusedLocationClient?.removeLocationUpdates(liveLocationCallback)
        pusher?.disconnect()
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task is reused and any activities above
        // it are finished; the extra tells it the launch came from a socket event.
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("isFromSocket", "SHOW_PUSH")
        startActivity(intent)
    }
}
