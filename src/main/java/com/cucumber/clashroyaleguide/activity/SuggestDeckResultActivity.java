package com.cucumber.clashroyaleguide.activity;

import android.os.Bundle;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.fragment.SuggestDeckResultFragment;

/**
 * Shows SuggestDeckResultFragment in the shared list layout and reads no extras.
 */
public class SuggestDeckResultActivity extends BaseActivity {

    @Override
    protected int onLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        // The action bar may be absent, so the title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.suggest_deck_result_title);
        }
        // Added only on a fresh start. After a restore, the fragment manager re-adds the one it held.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SuggestDeckResultFragment())
                    .commit();
        }
    }

    @Override
    protected void readExtras(Bundle extras) {

    }
}
