/*
 * Shows one web page in a WebView and hands two kinds of page request back to Android. onCreate
 * inflates the layout, sets up the WebView, attaches a chrome client and a download listener, and
 * loads the page last, so every setting is in place before the first request. Downloads leave the
 * WebView as a view intent for another app to handle.
 */
package com.example.webviewtestupi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.wild.rummy.R

class UpiActivity : Activity() {
    /**
     * Stays null until onCreate finds it in the layout, so every use goes through ?. calls.
     */
    var wv_one: WebView? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi)
        wv_one = findViewById<WebView>(R.id.wb_one)
        wv_one?.getSettings()?.setDomStorageEnabled(true)
        wv_one?.getSettings()?.setDatabaseEnabled(true)
        wv_one?.getSettings()?.setAppCacheEnabled(true)
        // These three calls keep pages from reading file URLs, whether from file pages or from the
        // view itself.
        wv_one?.getSettings()?.setAllowFileAccessFromFileURLs(false)
        wv_one?.getSettings()?.setAllowUniversalAccessFromFileURLs(false)
        wv_one?.getSettings()?.setAllowFileAccess(false)
        wv_one?.getSettings()?.setJavaScriptEnabled(true)
        wv_one?.getSettings()?.javaScriptCanOpenWindowsAutomatically = true
        wv_one?.getSettings()?.setSupportZoom(true)
        wv_one?.getSettings()?.setBuiltInZoomControls(true)
        // With a wide viewport and overview mode, the page starts zoomed out to fit its width on
        // the screen.
        wv_one?.getSettings()?.setUseWideViewPort(true)
        wv_one?.getSettings()?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        wv_one?.getSettings()?.setLoadWithOverviewMode(true)
        wv_one?.getSettings()?.setPluginState(WebSettings.PluginState.ON)
        wv_one?.getSettings()?.setSupportMultipleWindows(false)
        wv_one?.setWebChromeClient(MyWebChromeClient())
        wv_one?.setDownloadListener(MyWebViewDownLoadListener())
        findViewById<TextView>(R.id.tv_click)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
        wv_one?.loadUrl("https://203.0.113.10:85/index.html?debug=true")
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }
    }

    // Hands downloads to whichever app can view the URL
    private inner class MyWebViewDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            // Only the URL is used; the user agent, content disposition, MIME type and length are
            // ignored, so the receiving app decides how to fetch and open it.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // startActivity throws ActivityNotFoundException when no installed app can view the
            // URI, so the call is wrapped to keep the activity from crashing.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
