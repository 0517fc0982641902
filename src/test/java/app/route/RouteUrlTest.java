package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a game's route link is read: only jalnoren://module/api passes, a query must be a JSON object, and what passes keeps its arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteUrlTest {

    @Test
    public void linksOfAnotherShapeAreParseErrors() {
        assertEquals(3, new RouteUrl("https://base/getPackageName").response.status);
        assertEquals(3, new RouteUrl("jalnoren://base/get/packageName").response.status);
        assertEquals(3, new RouteUrl("jalnoren://?{\"id\":1}").response.status);
        // A query that is no JSON object is a parameter error, not a parse error.
        assertEquals(2, new RouteUrl("jalnoren://world/gotoArea?id=1").response.status);
    }

    @Test
    public void aGoodLinkKeepsItsModuleApiAndArguments() throws Exception {
        RouteUrl route = new RouteUrl("jalnoren://world/youTubeVideo?{\" url \":\"https://a.b/v?x=1\",\"ad\":true}");
        assertNull(route.response);
        assertEquals("world", route.module);
        assertEquals("youTubeVideo", route.api);
        // A '?' inside the arguments stays; a key's padding is trimmed.
        assertEquals("https://a.b/v?x=1", route.params.getString("url"));
        assertEquals(2, route.params.length());
        // No arguments, or a bare '?', give empty ones.
        assertEquals(0, new RouteUrl("jalnoren://base/getPackageName?").params.length());
    }
}
