/*
 * Drives UpiActivity under Robolectric and checks its WebView setup: JavaScript is on and a fixed
 * page loads at start, downloads become ACTION_VIEW intents, and the chrome client accepts file
 * chooser requests.
 */
package com.example.webviewtestupi

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpiActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created and resumed
     * activity.
     */
    private val activity = Robolectric.buildActivity(UpiActivity::class.java).setup().get()
    private val webView = activity.wv_one!!

    @Test
    fun opensThePageFromItsLayout() {
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("https://203.0.113.10:85/index.html?debug=true", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun handsADownloadToAViewer() {
        shadowOf(webView).downloadListener.onDownloadStart("upi://pay", "", "", "", 0)
        assertTrue(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")).filterEquals(shadowOf(activity).nextStartedActivity))
        // Once activity checking is on, starting an intent that no app resolves throws, so the
        // repeated call passes only if the listener copes with that.
        shadowOf(activity.application).checkActivities(true)
        shadowOf(webView).downloadListener.onDownloadStart("upi://pay", "", "", "", 0)
    }

    @Test
    fun claimsTheFileChooser() {
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf<String>()
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        // A true return means the client has taken the request; the empty callback never receives
        // a result.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { }, params))
    }
}
