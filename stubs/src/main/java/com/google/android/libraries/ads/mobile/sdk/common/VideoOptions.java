// Stand-in for Google's next-gen Mobile Ads SDK (not served): video settings of a native request.
package com.google.android.libraries.ads.mobile.sdk.common;

public class VideoOptions {
    private final boolean startMuted;

    VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public boolean getStartMuted() { return startMuted; }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) { this.startMuted = startMuted; return this; }

        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
