// Stand-in for the InMobi ads SDK (not served in the needed version): the SDK's base class of its error models.
package com.inmobi.media;

public class bi0 {
}
