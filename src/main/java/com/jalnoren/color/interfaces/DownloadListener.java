package com.jalnoren.color.interfaces;

public interface DownloadListener {
}
