/*
 * Checks which parts of LoadingView each state method makes visible and which texts it sets. shown
 * reports a part by its NAMES entry only when that part and every ancestor up to the view itself
 * are VISIBLE, so hiding a container hides its children too. text reads a TextView by id. The
 * states are called in one sequence, so each check also proves that a call undoes what the
 * previous one showed.
 */
package com.cucumber.clashroyaleguide.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    /**
     * PARTS and NAMES are parallel arrays. shown lists names in this array order, so an expected
     * string such as "icon text retry" follows the arrays, not the layout.
     */
    private static final int[] PARTS = {R.id.progress_bar_layout, R.id.icon, R.id.loadingerror,
            R.id.loadingerror_subtext, R.id.btn_retry, R.id.empty_layout};
    private static final String[] NAMES = {"progress", "icon", "text", "subtext", "retry", "empty"};

    /** The parts shown on screen: each with its parents up to the LoadingView visible. */
    private static String shown(LoadingView view) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < PARTS.length; i++) {
            boolean visible = true;
            // Walks from the part up through its parents and stops after reaching the LoadingView,
            // so visibility outside the view is ignored.
            for (View v = view.findViewById(PARTS[i]); v != null; v = v == view ? null : (View) v.getParent()) {
                // Once any view on the path is GONE or INVISIBLE, visible stays false.
                visible &= v.getVisibility() == View.VISIBLE;
            }
            if (visible) {
                s.append(s.length() > 0 ? " " : "").append(NAMES[i]);
            }
        }
        return s.toString();
    }

    private static String text(LoadingView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStateShowsItsPartsAndTexts() {
        Context context = RuntimeEnvironment.getApplication();
        LoadingView view = new LoadingView(context);
        view.loadEmpty();
        assertEquals("empty", shown(view));
        view.loadBegin();
        assertEquals("progress", shown(view));
        view.loadError();
        assertEquals("icon text retry", shown(view));
        view.loadFinish();
        assertEquals("", shown(view));

        view.restricted();
        assertEquals("icon text retry", shown(view));
        assertEquals(context.getString(R.string.restricted), text(view, R.id.loadingerror));
        assertEquals(context.getString(R.string.signin), text(view, R.id.btn_retry));
        view.loadError("<b>Server</b> down");
        assertEquals("icon text retry", shown(view));
        // loadError with a string renders its HTML as styled text, so the plain text reads "Server
        // down". The icon and retry button stay shown, as after restricted.
        assertEquals("Server down", text(view, R.id.loadingerror));

        view.notice("<b>Soon</b>");
        assertEquals("text", shown(view));
        // notice keeps the tags literally and shows only the text line. noticeWIcon adds the icon
        // but still no retry button.
        assertEquals("<b>Soon</b>", text(view, R.id.loadingerror));
        view.noticeWIcon("Nothing yet");
        assertEquals("icon text", shown(view));
        assertEquals("Nothing yet", text(view, R.id.loadingerror));

        // loadBegin resets the error text and button label to their defaults after restricted,
        // loadError(String) and the notices replaced them.
        view.loadBegin();
        assertEquals(context.getString(R.string.loading_error), text(view, R.id.loadingerror));
        assertEquals(context.getString(R.string.btn_retry_label), text(view, R.id.btn_retry));
    }
}
