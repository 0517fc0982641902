package com.jalnoren.bbwebview;

/** Progress, title and file-chooser events of an IBaseWebView. */
public interface IWebViewChromClient {

    void onProgressChanged(IBaseWebView view, int newProgress);

    void onReceivedTitle(IBaseWebView view, String title);

    /** The page asked for a file; the answer comes back through IBaseWebView.upload. */
    void openFileChooser();
}
