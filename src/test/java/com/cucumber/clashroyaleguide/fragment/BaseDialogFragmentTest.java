/*
 * Checks, under Robolectric, that BaseDialogFragment shows its title and items as a list dialog,
 * passes the tapped position to its listener and then closes. It also checks that a copy restored
 * with a recreated activity does not survive. Each test builds a SuggestDeckResultActivity and
 * shows the fragment through its support fragment manager. It then idles the main looper so the
 * fragment commit and dialog creation finish before anything is looked up.
 */
package com.cucumber.clashroyaleguide.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.activity.SuggestDeckResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {
    @Test
    public void listsItsItemsAndHandsATapToItsListener() {
        // With no saved cards this screen sends no request.
        SuggestDeckResultActivity activity = Robolectric.buildActivity(SuggestDeckResultActivity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        new BaseDialogFragment("Share", Arrays.asList("Mail", "Chat"), (d, which) -> taps.add(which))
                .show(activity.getSupportFragmentManager(), "share");
        // The fragment transaction is posted to the main looper, and idling runs it so the dialog
        // exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Share", title.getText().toString());
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chat", list.getAdapter().getItem(1).toString());
        // Position 1 is the second item, "Chat". The listener receives the position, not the
        // label, so taps becomes [1], and the dialog must have dismissed itself after the tap.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(1), taps);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogRecreatedByTheSystemCloses() {
        ActivityController<SuggestDeckResultActivity> controller =
                Robolectric.buildActivity(SuggestDeckResultActivity.class).setup();
        new BaseDialogFragment("Share", Arrays.asList("Mail"), (d, which) -> { })
                .show(controller.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, which restores saved fragments. The second
        // idle lets the restored fragment's transactions run, and the assertion then requires that
        // no fragment tagged "share" remains.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("share"));
    }
}
