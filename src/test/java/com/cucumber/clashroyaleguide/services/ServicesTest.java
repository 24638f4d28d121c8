/*
 * Checks two entry points through the log lines the Play services classes write.
 * RegistrationIntentService must subscribe the instance token to "/topics/global", which
 * GcmPubSub.subscribe logs under "GcmPubSub". AffilateReferralReceiver must turn an install
 * referrer broadcast into exactly one analytics event, which Tracker.send logs under "GAv4" with
 * its keys sorted.
 */
package com.cucumber.clashroyaleguide.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static final String REFERRER = "com.android.vending.INSTALL_REFERRER";

    @Test
    public void registrationSubscribesToTheGlobalTopic() {
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).create().get();
        // Calling onHandleIntent directly runs the work synchronously on the test thread, so the
        // log line is ready at once.
        service.onHandleIntent(new Intent(service, RegistrationIntentService.class));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GcmPubSub");
        assertEquals(1, logs.size());
        // The token is InstanceID's name-based UUID string: 36 characters of hex digits and
        // hyphens, fixed for a given package, sender and scope. Only its shape is matched.
        assertTrue(logs.get(0).msg.matches("subscribed /topics/global token=[0-9a-f-]{36}"));
    }

    @Test
    public void referrerBroadcastTracksANonEmptyReferrerOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast goes through normal delivery, and idling the main looper runs the
        // receiver.
        app.sendBroadcast(new Intent(REFERRER).putExtra("referrer", "utm_source=friend"));
        ShadowLooper.idleMainLooper();
        List<String> tracked = referrerHits();
        // Keys come out in TreeMap order (ea, ec, el, t). No "cd" appears, so the tracker had no
        // screen name set.
        assertEquals(Collections.singletonList("{ea=referrer, ec=CucumberTracker, el=utm_source=friend, t=event}"), tracked);

        AffilateReferralReceiver receiver = new AffilateReferralReceiver();
        // Each of the next three calls must add no hit: a wrong action, an empty referrer, and no
        // referrer at all. The list must therefore still equal the single hit already seen.
        receiver.onReceive(app, new Intent("other.ACTION").putExtra("referrer", "utm_source=friend"));
        receiver.onReceive(app, new Intent(REFERRER).putExtra("referrer", ""));
        receiver.onReceive(app, new Intent(REFERRER));
        assertEquals(tracked, referrerHits());
    }

    private static List<String> referrerHits() {
        // Only messages containing "ea=referrer" are kept, so other GAv4 hits logged during the
        // test do not affect the comparison.
        return ShadowLog.getLogsForTag("GAv4").stream().map(hit -> hit.msg)
                .filter(msg -> msg.contains("ea=referrer")).collect(Collectors.toList());
    }
}
