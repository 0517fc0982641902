package com.jalnoren.plugin.base;

public final class BuildConfig {
}
