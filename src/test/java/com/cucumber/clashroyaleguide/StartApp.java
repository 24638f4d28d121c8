package com.cucumber.clashroyaleguide;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.activity.MainActivity;
import com.cucumber.stubs.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not part of the test suite: starts the stand-in servers before the
 * app starts, opens the app as a user would, prints what the first screen shows, then stops the
 * servers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView tabs = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> tabs.getAdapter().getItemCount() > 0);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 1920);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.title);
            System.out.println("Tab: " + title.getText());
        }
    }
}
