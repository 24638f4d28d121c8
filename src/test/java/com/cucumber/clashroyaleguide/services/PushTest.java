/*
 * Drives MyGcmListenerService with message intents and checks the notifications it posts, read
 * back through the shadowed NotificationManager. deliver builds an intent from the global topic
 * with an optional JSON "data" extra and runs one start command. await polls until a notification
 * with the JSON "id" appears, and opened recovers the intent that a notification's content
 * PendingIntent carries. message and action assemble the JSON payloads, so each test varies only
 * the fields it is about.
 */
package com.cucumber.clashroyaleguide.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.TestSupport;
import com.cucumber.clashroyaleguide.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void deliver(String data) {
        // GcmListenerService.onStartCommand removes "from" before calling onMessageReceived, so
        // the remaining extras, here only "data", become the message bundle.
        Intent intent = new Intent(app, MyGcmListenerService.class).putExtra("from", "/topics/global");
        if (data != null) {
            intent.putExtra("data", data);
        }
        // Flags 0 and start id 1. The base service calls stopSelf with that id after handing the
        // message on.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private Notification await(int id) throws Exception {
        // The notification id is the JSON "id", so await(3) waits for the message built with id 3.
        // Polling is needed because the notification is not there as soon as startCommand returns.
        TestSupport.waitFor(() -> notifications.getNotification(id) != null);
        return notifications.getNotification(id);
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String message(int id, String more) {
        // The title holds HTML that the notification is expected to show as plain "Season news".
        // The more argument is appended after "cancelable", so it must begin with a comma or be
        // empty.
        return "{\"id\":" + id + ",\"title\":\"Season <b>news</b>\",\"message\":\"New decks are in\",\"cancelable\":true"
                + more + "}";
    }

    private static String action(String type, String target, String service) {
        // Returns a comma-led "action" object to pass as the more argument of message. type and
        // target choose how the link in service is opened.
        return ",\"action\":{\"type\":\"" + type + "\",\"data\":{\"target\":\"" + target + "\",\"service\":\"" + service + "\"}}";
    }

    @Test
    public void aMessageBecomesATextOrABannerNotificationOpeningMainActivity() throws Exception {
        deliver(message(3, ""));
        // This differs from id 3 only by "banner". Together they show that plain text gets
        // BigTextStyle with no custom big view, while a banner switches the expanded view to
        // layout_notification.
        deliver(message(4, ",\"banner\":\"http://content.example/img/x.png\""));
        Notification text = await(3);
        assertEquals("android.app.Notification$BigTextStyle", text.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Season news", text.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New decks are in", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNull(text.bigContentView);
        assertEquals(MainActivity.class.getName(), opened(text).getComponent().getClassName());
        assertEquals(R.layout.layout_notification, await(4).bigContentView.getLayoutId());
    }

    @Test
    public void theActionOpensAWebPageTheBrowserOrTheStore() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers the Play Store package with the shadow package manager so that the MARKET
        // intent (id 8) can name it as its target package.
        shadowOf(app.getPackageManager()).installPackage(store);
        deliver(message(6, action("OPEN_VIEW", "VIEW_WEB", "http://content.example/page/news")));
        deliver(message(7, action("OPEN_URL", "BROWSER", "http://content.example/page/sale")));
        deliver(message(8, action("OPEN_URL", "MARKET", "market://details?id=com.example.game")));
        // No service: the action gives no intent, so MainActivity opens.
        deliver(message(9, action("OPEN_URL", "BROWSER", "")));

        Intent web = opened(await(6));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://content.example/page/news", web.getDataString());
        Intent browser = opened(await(7));
        assertEquals("http://content.example/page/sale", browser.getDataString());
        // BROWSER leaves the component unset so the system picks the handler, whereas the MARKET
        // intent names com.android.vending.
        assertNull(browser.getComponent());
        Intent market = opened(await(8));
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertEquals(MainActivity.class.getName(), opened(await(9)).getComponent().getClassName());
    }

    @Test
    public void noDataOrBrokenJsonPostsNothing() throws Exception {
        deliver(null);
        deliver("{\"id\":2,\"title\":");
        // Nothing is expected to appear, so await cannot be used. The sleep gives background work
        // time to run, and idling the main looper flushes any posted notification. A count of zero
        // means both missing data and truncated JSON are dropped.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());
    }
}
