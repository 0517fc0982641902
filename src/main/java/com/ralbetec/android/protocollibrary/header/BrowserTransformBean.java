package com.ralbetec.android.protocollibrary.header;

/** What BrowserTransformListener is handed when a page is turned over to the browser; the listener reads no field. */
public class BrowserTransformBean {
}
