// Stand-in for Google's next-gen Mobile Ads SDK (not served): the app id given to initialisation.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class InitializationConfig {
    private final String applicationId;

    InitializationConfig(String applicationId) { this.applicationId = applicationId; }

    public String getApplicationId() { return applicationId; }

    public static class Builder {
        private final String applicationId;

        public Builder(String applicationId) { this.applicationId = applicationId; }

        public InitializationConfig build() { return new InitializationConfig(applicationId); }
    }
}
