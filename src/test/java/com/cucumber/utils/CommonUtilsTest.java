/*
 * Pins the string rules of CommonUtils and the intents its link openers start. linkRules covers
 * Play Store link detection, domain-ending matching, query encoding and URL validation with sample
 * inputs. The second test calls openLink and openMarket on the application and reads each started
 * activity intent back from the ShadowApplication queue, in call order.
 */
package com.cucumber.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void linkRules() {
        assertTrue(CommonUtils.isGooglePlayLink("https://play.google.com/store/apps/details?id=a.b"));
        assertTrue(CommonUtils.isGooglePlayLink("market://details?id=a.b"));
        // A bare package name counts as a Play link, while an ordinary web URL and the empty
        // string do not.
        assertTrue(CommonUtils.isGooglePlayLink("com.example.app"));
        assertFalse(CommonUtils.isGooglePlayLink("http://content.example/page/x"));
        assertFalse(CommonUtils.isGooglePlayLink(""));

        assertTrue(CommonUtils.isLinkContains("http://a.com", "com"));
        assertTrue(CommonUtils.isLinkContains("http://a.com?x=1", ".com"));
        // The domain must end either at the end of the link or just before "?". So "a.community"
        // fails, and so does a path after ".com".
        assertFalse(CommonUtils.isLinkContains("http://a.community", "com"));
        assertFalse(CommonUtils.isLinkContains("http://a.com/x", "com"));

        // The part before "?" is kept and only the query is URL-encoded, so "=" becomes %3D and
        // "&" becomes %26. A link with no query still gets a trailing "?".
        assertEquals("http://a.com/x?b%3D1%26c%3D2", CommonUtils.encodeUrl("http://a.com/x?b=1&c=2"));
        assertEquals("http://a.com?", CommonUtils.encodeUrl("http://a.com"));

        assertFalse(CommonUtils.isUrlValid(null));
        assertTrue(CommonUtils.isUrlValid("http://content.example/page/x"));
        assertFalse(CommonUtils.isUrlValid("not a url"));
    }

    @Test
    public void openLinkSendsWebLinksToTheBrowserAndStoreLinksToTheMarket() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        // Both started intents carry NEW_TASK and CLEAR_TASK. The web call, made with true, also
        // carries CLEAR_TOP, and the store call, made with false, does not.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

        CommonUtils.openLink(app, "http://content.example/page/x", true);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://content.example/page/x", web.getDataString());
        assertEquals(task | Intent.FLAG_ACTIVITY_CLEAR_TOP, web.getFlags());

        CommonUtils.openLink(app, "com.example.app", false);
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertEquals(task, market.getFlags());

        CommonUtils.openMarket(app, "market://details?id=a.b", false);
        // An existing market URI is passed through unchanged.
        assertEquals("market://details?id=a.b", shadow.getNextStartedActivity().getDataString());
    }
}
