package com.jalnoren.plugin.webview.activity;

/** The browser screen in landscape (the orientation is set in the manifest). */
public class CommonWebViewLandscapeActivity extends CommonWebViewActivity {
}
