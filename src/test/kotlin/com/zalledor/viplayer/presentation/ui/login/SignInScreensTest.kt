/*
 * The sign-in screens through their real view models against the stand-ins: signing up and then
 * logging in on AuthScreen leaves a session that starts at the playlist list, a QR code that scans
 * back to its session address and that a signed-in phone approves on its QrLogin screen signs the
 * desktop in, a wrong password shows the
 * server's message, and the direct provider login (LoginScreen), typed or pasted as a link, stores
 * the provider user with its credentials as typed and goes Home.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runComposeUiTest
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zalledor.viplayer.core.qr.ZxingQrCodeRenderer
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Login
import com.zalledor.viplayer.presentation.ui.StandInApp
import com.zalledor.viplayer.presentation.ui.button
import com.zalledor.viplayer.presentation.ui.field
import com.zalledor.viplayer.stubs.ProviderStandIn
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * Each test builds its own StandInApp in a new folder and closes it at the end; the two
 * direct-login tests share the provider in the companion.
 */
@OptIn(ExperimentalTestApi::class)
class SignInScreensTest {

    @get:Rule
    val home = TemporaryFolder()

    @Test
    fun signUpThenLogInStartsAtTheProfileList() = runComposeUiTest {
        val app = StandInApp(home.newFolder(), Auth)
        // onLoginSuccess appends each token it gets, so the list size counts completed sign-ins.
        val tokens = mutableListOf<String>()
        setContent { AuthScreen(isTv = false, onLoginSuccess = { tokens += it }, viewModel = app.authViewModel()) }

        button("No account yet? Register").performClick()
        field("Username").performTextInput("ada")
        field("Email").performTextInput("ada@mail.test")
        field("Password").performTextInput("secret")
        button("Register").performClick()
        // One token after Register alone means signing up already signs the user in.
        waitUntil(timeoutMillis = 10_000) { tokens.size == 1 }

        button("Already have an account? Log in").performClick()
        // No text is typed for this login: the fields still hold ada and secret from the
        // registration.
        button("Log in").performClick()
        waitUntil(timeoutMillis = 10_000) { tokens.size == 2 }
        // A stored session without a chosen playlist starts at the playlist list.
        assertEquals(IptvSelect, runBlocking { app.loginInteractor.getRoute() })
        app.close()
    }

    @Test
    fun aQrCodeAuthorisedFromASignedInPhoneSignsTheDesktopIn() = runComposeUiTest {
        // Desktop and phone are separate programs in separate folders; of the phone only its view
        // model is used.
        val desktop = StandInApp(home.newFolder(), Auth)
        val desktopModel = desktop.authViewModel()
        val phoneModel = StandInApp(home.newFolder(), Home).authViewModel()
        // Compose state, so setting it to true recomposes the Box and brings in the phone's
        // screen.
        var phoneSignedIn by mutableStateOf(false)
        val tokens = mutableListOf<String>()
        setContent {
            Box {
                // A real ZXing renderer is provided so the picture can be decoded back below.
                CompositionLocalProvider(LocalQrCodeRenderer provides ZxingQrCodeRenderer()) {
                    AuthScreen(isTv = true, onLoginSuccess = { tokens += it }, viewModel = desktopModel)
                }
                // The phone opens the code the desktop shows once it has a session of its own.
                val shown = desktopModel.qrState.collectAsState().value
                // The phone screen appears only once both hold: the phone has signed up and the
                // desktop has a QR session whose session_id it can approve.
                if (phoneSignedIn && shown is UIState.Data) QrLoginScreen(shown.data.session_id, phoneModel)
            }
        }
        waitUntil(timeoutMillis = 10_000) { desktopModel.qrState.value is UIState.Data }
        // The code shown can be scanned: it reads back as the session's address.
        val pixels = onNodeWithContentDescription("QR code for signing in").captureToImage().toPixelMap()
        // Pixels are laid out row by row as RGBLuminanceSource expects: index it maps to x = it %
        // width, y = it / width, so with width 200 index 450 is pixel (50, 2).
        val argb = IntArray(pixels.width * pixels.height) { pixels[it % pixels.width, it / pixels.width].toArgb() }
        // decode throws if it finds no code, which fails the test.
        val scanned = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(pixels.width, pixels.height, argb))))
        assertEquals((desktopModel.qrState.value as UIState.Data).data.qr_url, scanned.text)

        // The phone signs up through its view model directly, with no screen.
        phoneModel.signup("grace", "grace@mail.test", "pw")
        waitUntil(timeoutMillis = 10_000) { phoneModel.signupState.value is UIState.Data }
        phoneSignedIn = true
        waitUntil(timeoutMillis = 10_000) {
            onAllNodes(hasText("The other device is now signed in.")).fetchSemanticsNodes().isNotEmpty()
        }

        // The desktop receives its token only after the phone's approval.
        waitUntil(timeoutMillis = 15_000) { tokens.size == 1 }
        // The token delivered equals the stored session's access token, so the desktop also saved
        // its session.
        assertEquals(tokens.single(), runBlocking { desktop.sessions.getSession() }?.accessToken)
        desktop.close()
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() = runComposeUiTest {
        val app = StandInApp(home.newFolder(), Auth)
        setContent { AuthScreen(isTv = false, onLoginSuccess = {}, viewModel = app.authViewModel()) }

        field("Username").performTextInput("alan")
        // Log in stays disabled until the password field is filled too.
        button("Log in").assertIsNotEnabled()
        field("Password").performTextInput("wrong")
        button("Log in").performClick()
        waitUntil(timeoutMillis = 10_000) {
            onAllNodes(hasText("Incorrect username or password")).fetchSemanticsNodes().isNotEmpty()
        }
        app.close()
    }

    @Test
    fun directProviderLoginStoresTheUserAndGoesHome() = runComposeUiTest {
        val app = StandInApp(home.newFolder(), Login)
        setContent { LoginScreen(LoginViewModel(app.loginInteractor, app.navigator)) }

        // The account has a + in its name and &, space, # and % in its password, all typed raw.
        field("Server URL").performTextInput("http://127.0.0.1:${reservedProvider.port}")
        field("Username").performTextInput(reservedProvider.username)
        field("Password").performTextInput(reservedProvider.password)
        button("Log in").performClick()
        waitUntil(timeoutMillis = 10_000) { app.backStack.last() == Home }
        // The stored username matches the typed one, so nothing encoded or altered it.
        assertEquals(reservedProvider.username, runBlocking { app.loginInteractor.getCurrentUser() }?.username)
        app.close()
    }

    @Test
    fun aPastedProviderLinkStoresItsCredentialsDecoded() = runComposeUiTest {
        val app = StandInApp(home.newFolder(), Login)
        setContent { LoginScreen(LoginViewModel(app.loginInteractor, app.navigator)) }

        // Decoding gives %2B → +, %26 → &, %20 → space, %23 → #, %25 → %, so ada%2Blovelace
        // becomes ada+lovelace and p%26ss%20%231%25 becomes p&ss #1%, the account's real
        // credentials.
        field("Server URL").performTextInput(
            "http://127.0.0.1:${reservedProvider.port}/get.php?username=ada%2Blovelace&password=p%26ss%20%231%25",
        )
        button("Log in").performClick()
        waitUntil(timeoutMillis = 10_000) { app.backStack.last() == Home }
        val user = runBlocking { app.loginInteractor.getCurrentUser() }
        // Comparing a pair checks name and password in one assertion.
        assertEquals(reservedProvider.username to reservedProvider.password, user?.username to user?.password)
        app.close()
    }

    private companion object {
        /** A provider whose account holds characters that a URL query reserves. */
        val reservedProvider by lazy {
            // The catalogue is copied to a temp file with the demo credentials swapped; replace
            // matches the exact JSON text with one space after the colon, so other spacing would
            // leave demo in place.
            val catalogue = Files.createTempFile("catalogue", ".json")
            Files.writeString(
                catalogue,
                Files.readString(Paths.get("stubs/data/catalogue.json"))
                    .replace("\"username\": \"demo\"", "\"username\": \"ada+lovelace\"")
                    .replace("\"password\": \"demo\"", "\"password\": \"p&ss #1%\""),
            )
            ProviderStandIn(0, catalogue, Paths.get("target/stub-clips"))
        }
    }
}
