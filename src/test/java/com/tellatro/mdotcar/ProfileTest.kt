/*
 * Walks a newly signed-in expert through the profile steps: identity, bank account, vehicle and
 * plate, service types, photo, and the pending approval screen. Each test seeds the profile
 * through the API so the app opens on the step under test. It then types or ticks through Compose
 * and reads what the server stored through expert. The camera and crop apps are played by answer,
 * which replies to the activity's last start-for-result. file maps the uris those apps receive to
 * real files, so a generated JPEG can pass through the crop and the upload.
 */
package com.tellatro.mdotcar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.tellatro.mdotcar.application.ApplicationClass
import com.yalantis.ucrop.UCrop
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Jobs 5-10: the profile steps after sign-in, and the pending approval screen (real JPEG coding: native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : AppTest() {
    /**
     * next lives in the companion, so each test instance takes a new number ending 0000, 0001 and
     * so on. The backend lasts the whole JVM, so a reused phone would find an earlier test's
     * expert.
     */
    private val phone = "0912111%04d".format(next++)
    /**
     * Read from the backend on each access, so asserts see the latest save.
     */
    private val expert get() = backend.expertByPhone(phone)
    /**
     * The one resumed activity; single throws if there is none or more than one.
     */
    private val activity get() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as Activity
    private val save get() = string(R.string.str_save_and_continue)

    /** Signs in, sets the given profile fields through the server's API, then starts the app. */
    private fun start(profile: String = "{}") {
        // Uses call, so a rejected profile stops the test before launch; the seeded JSON decides
        // which step the app opens on.
        call(signIn(phone), "PUT", "expert/profile", profile)
        launch()
    }

    private fun type(vararg texts: String) {
        // Lets the step's fields appear. Index i counts enabled text fields only, in screen order,
        // and each text is added to what the field already holds.
        pass(600)
        texts.forEachIndexed { i, t -> compose.onAllNodes(hasSetTextAction() and isEnabled())[i].performTextInput(t) }
    }

    /**
     * Fragments without braces, each extending the previous one, so a test can wrap any of them in
     * {} along with more fields.
     */
    private val identity = """"first_name":"Ali","last_name":"Rezaei","national_code":"0012345678""""
    private val bank = """$identity,"iban":"IR123456789012345678901234""""
    private val vehicle = """$bank,"rescue_vehicle_id":2,"vehicle_plate":"12-34-567-ج""""

    private fun toPhotoStep() {
        // A full vehicle but no service types opens the service types step; one tick then leads on
        // to the photo.
        start("{$vehicle}")
        waitFor("یدک‌کشی")
        compose.onAllNodes(isToggleable())[0].performClick()
        click(save)
        waitFor(string(R.string.upload_image))
    }

    /** Plays an app started for a result: takes its intent and answers it. */
    private fun answer(code: Int = Activity.RESULT_OK, reply: (Intent) -> Intent? = { null }) {
        // The next activity started for a result; answer is called once per app in the chain,
        // first the camera and then the crop.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, code, reply(started.intent))
        pass(300)
    }

    private fun openCamera() {
        // Granted in advance, so the camera opens without a permission prompt.
        shadowOf(ApplicationClass.context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        click(string(R.string.upload_image))
        click(string(R.string.camera))
    }

    private fun jpeg(): ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB)
        // A fixed seed makes the image the same on every run; random noise compresses poorly,
        // which gives the 300 KB check below something to test.
        val random = Random(1)
        for (x in 0 until 1200) for (y in 0 until 900) image.setRGB(x, y, random.nextInt())
        ImageIO.write(image, "jpg", out)
    }.toByteArray()

    /** The file behind a uri the app handed out: its FileProvider's pictures path, or a plain file. */
    private fun file(uri: Uri) = if (uri.scheme == "file") File(uri.path!!)
        else File(ApplicationClass.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)

    @Test
    fun identityIsSavedAndOpensTheBankAccountStep() {
        start()
        waitFor(string(R.string.name_sample))
        // Name, surname and national code, in screen order.
        type("Ali", "Rezaei", "0012345678")
        click(save)
        waitFor(string(R.string.bank_account_data))
        assertEquals(listOf("Ali", "Rezaei", "0012345678"), listOf(expert.firstName, expert.lastName, expert.nationalCode))
    }

    @Test
    fun aBlankNameOrAShortNationalCodeSendsNothing() {
        start()
        waitFor(string(R.string.name_sample))
        // The first name is a lone space.
        type(" ", "Rezaei", "0012345678")
        click(save)
        pass(1000)
        assertFalse(shows("نام را وارد کنید")) // the server's answer, had the form been sent
        val fields = compose.onAllNodes(hasSetTextAction() and isEnabled())
        fields[0].performTextInput("Ali")
        // Nine digits, one short, now with the name filled in: still nothing may be sent and the
        // step must not change.
        fields[2].performTextClearance()
        fields[2].performTextInput("001234567")
        click(save)
        pass(1000)
        assertFalse(shows("کد ملی معتبر نیست") || shows(string(R.string.bank_account_data)))
    }

    @Test
    fun twentyFourDigitsAreSavedAsTheIbanAndFewerKeepTheButtonOff() {
        start("{$identity}")
        waitFor(string(R.string.bank_account_data))
        type("12345678901234567890123")
        // With 23 digits save stays off; the next type adds the 24th digit to the same field.
        compose.onNodeWithText(save).assertIsNotEnabled()
        type("4")
        click(save)
        waitFor(string(R.string.vehicle_type_data))
        assertEquals("123456789012345678901234", expert.iban)
    }

    @Test
    fun thePickedVehicleAndTheCarPlateAreSavedAndOpenTheServiceTypesWithTheProfilesTicks() {
        start("{$bank,\"service_type_ids\":[3]}")
        click(string(R.string.vehicle_sample))
        click("خودروی سواری")
        click("ب")
        click("ج")
        // The parts are typed in screen order, yet the assert below expects 12-34-567-ج, so the
        // app puts them together in its own order.
        type("12", "567", "34")
        click(save)
        waitFor(string(R.string.service_type_data))
        assertEquals(2 to "12-34-567-ج", expert.vehicleId to expert.plate)
        waitFor("پنچرگیری")
        // The third toggle is on because the profile was seeded with service_type_ids [3].
        compose.onAllNodes(isToggleable())[2].assertIsOn()
    }

    @Test
    fun theServersServiceTypesNeedOneTickAndAreSavedBeforeThePhotoStep() {
        start("{$vehicle}")
        waitFor("بازکردن قفل")
        // With no tick save is off; ticking the second toggle then saves the ids as [2].
        compose.onNodeWithText(save).assertIsNotEnabled()
        compose.onAllNodes(isToggleable())[1].performClick()
        click(save)
        waitFor(string(R.string.upload_image))
        assertEquals(listOf(2), expert.serviceTypeIds)
    }

    @Test
    fun aCameraPhotoIsCroppedUploadedAsASmallJpegAndSavedThenApprovalIsAwaitedButACancelledOrEmptyCaptureIsNot() {
        toPhotoStep()
        openCamera()
        // The camera answers RESULT_CANCELED.
        answer(Activity.RESULT_CANCELED) // no crop follows a cancelled camera
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        // The camera reports a photo but wrote none, and the crop is left: nothing is uploaded.
        openCamera()
        answer()
        // The crop starts even though no photo file was written, and is then cancelled; save must
        // report a format error and upload nothing.
        answer(Activity.RESULT_CANCELED)
        click(save)
        waitFor(string(R.string.format_error))
        assertEquals(null, expert.imageId)
        openCamera()
        answer { camera ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // Writes the JPEG to the file the app asked the camera to fill.
            file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!).writeBytes(jpeg())
            null
        }
        answer { crop ->
            val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            // Plays the crop app: it copies the input to the output unchanged and returns the
            // output uri, as UCrop does.
            file(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)!!).copyTo(file(output))
            Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
        }
        click(save)
        waitFor(string(R.string.pre_registration_done))
        val image = backend.images[expert.imageId!!]!!.bytes
        // At most 307,200 bytes, and it starts with FF D8, the JPEG start-of-image marker.
        assertTrue(image.size <= 300 * 1024 && image[0] == 0xFF.toByte() && image[1] == 0xD8.toByte())
    }

    @Test
    fun aSaveCutShortByRecreationLeavesNoSpinner() {
        start()
        waitFor(string(R.string.name_sample))
        type("Ali", "Rezaei", "0012345678")
        // held tells the test that the thread owns the lock; release lets the thread give it up.
        val (held, release) = CountDownLatch(1) to CountDownLatch(1)
        // The server holds the request while the activity is recreated (as on a rotation).
        thread { synchronized(backend.lock) { held.countDown(); release.await() } }
        try {
            // Waits until the lock is held, so the save's request is sure to block.
            held.await()
            click(save)
            pass(500)
            // Recreated while the request still hangs.
            scenario!!.recreate()
        } finally {
            // Released in finally, so the backend never stays locked for later tests.
            release.countDown()
        }
        waitFor(string(R.string.identity_description))
        pass(1000)
        // No node carries progress range info, so no spinner is left from the save that was cut
        // short.
        assertTrue(compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun laterSkipsThePhotoToPendingApproval() {
        toPhotoStep()
        click(string(R.string.do_later))
        waitFor(string(R.string.pre_registration_done))
        // Skipping uploads nothing, so no image id is stored.
        assertEquals(null, expert.imageId)
    }

    @Test
    fun pendingApprovalDialsSupportAndOpensTheSocialLinks() {
        // A complete profile with a service type opens the checking screen.
        start("{$vehicle,\"service_type_ids\":[1]}")
        waitFor(string(R.string.checking_information))
        click(string(R.string.call_support))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:${AppConfig.SUPPORT_PHONE}", dial.action to dial.dataString)
        val links = compose.onAllNodes(hasClickAction())
        (1..3).forEach { links[it].performClick() }
        val opened = List(3) { shadowOf(activity).nextStartedActivity.dataString }
        assertEquals(setOf(AppConfig.INSTAGRAM_ADDRESS, AppConfig.TELEGRAM_ADDRESS, AppConfig.WEBSITE_URL), opened.toSet())
    }

    companion object {
        /**
         * Shared by every instance in the JVM, which keeps phone unique per test.
         */
        private var next = 0
    }
}
