// Stand-in for Google's next-gen Mobile Ads SDK (not served): the global request settings (test devices, child-directed tags), kept as set.
package com.google.android.libraries.ads.mobile.sdk.common;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public enum TagForChildDirectedTreatment { TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE }
    public enum TagForUnderAgeOfConsent { TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE }

    public final List<String> testDeviceIds;
    public final TagForChildDirectedTreatment tagForChildDirectedTreatment;
    public final TagForUnderAgeOfConsent tagForUnderAgeOfConsent;

    RequestConfiguration(Builder b) {
        testDeviceIds = b.testDeviceIds;
        tagForChildDirectedTreatment = b.child;
        tagForUnderAgeOfConsent = b.underAge;
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private TagForChildDirectedTreatment child = TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private TagForUnderAgeOfConsent underAge = TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;

        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = ids; return this; }
        public Builder setTagForChildDirectedTreatment(TagForChildDirectedTreatment tag) { child = tag; return this; }
        public Builder setTagForUnderAgeOfConsent(TagForUnderAgeOfConsent tag) { underAge = tag; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
