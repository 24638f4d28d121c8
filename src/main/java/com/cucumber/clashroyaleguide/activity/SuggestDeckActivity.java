/*
 * Hosts the deck suggestion fragment and explains how to use it. The help dialog opens by itself
 * when no cards have been saved under "selected_cards" in Paper storage. The help menu item opens
 * it again at any time.
 */
package com.cucumber.clashroyaleguide.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.fragment.SuggestDeckFragment;

import io.paperdb.Paper;

import java.util.LinkedList;
import java.util.List;

public class SuggestDeckActivity extends BaseActivity {
    @Override
    protected int onLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle(R.string.suggest_deck_title);
        // Added only on a fresh start. After a restore, the fragment manager re-adds the one it held.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SuggestDeckFragment())
                    .commit();
        }

        // A missing entry reads as an empty list. The check runs on every build of the screen,
        // including after a restore, so the dialog reappears until the stored list is non-empty.
        List<String> cardStringIds = Paper.book().read("selected_cards", new LinkedList<String>());
        if (cardStringIds == null || cardStringIds.size() == 0) {
            showHelpDialog();
        }
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_suggest_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the help item is handled here; every other item goes to the base class.
        if (R.id.help == item.getItemId()) {
            showHelpDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.suggest_deck_dialog_content);
        // Cancelable, so Back or a tap outside also closes the dialog. Its button does nothing
        // more than dismiss it.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.suggest_deck_dialog_gotit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
