package com.ralbetec.bbcrash;

public final class BuildConfig {
}
