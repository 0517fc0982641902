package com.jalnoren.plugin.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A scheme link waiting for the app: with no page up it is kept until the home asks for it, a second link does not replace it, and a link with no route is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchemeManagerTest {
    private static final String AREA = "jalnoren://open?protocol=" + Uri.encode("jalnoren://world/gotoArea?{\"id\":\"1\"}");

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void theFirstLinkWaitsAndABadOneIsDropped() {
        SchemeManager schemes = new SchemeManager();
        schemes.handleIntent(new Intent(Intent.ACTION_VIEW));
        assertNull(schemes.pendingUrl);

        schemes.handleIntent(link(AREA));
        schemes.handleIntent(link("jalnoren://open?protocol=other"));
        assertEquals(AREA, schemes.pendingUrl);

        // A link that names no route is handled as well: it leaves nothing pending.
        SchemeManager bad = new SchemeManager();
        bad.handleIntent(link("jalnoren://open?page=home"));
        bad.handlePendingScheme();
        assertNull(bad.pendingUrl);
        bad.handleIntent(link(AREA));
        assertEquals(AREA, bad.pendingUrl);
    }
}
