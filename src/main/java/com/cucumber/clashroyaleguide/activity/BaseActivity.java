package com.cucumber.clashroyaleguide.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every screen. onCreate sets the layout from onLayout, binds the views, keeps the saved
 * state and the intent's extras, hands the extras to readExtras when there are any, then calls
 * initView. The action bar shows Up, which closes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Bundle savedInstanceState;
    protected Bundle extras;

    protected abstract int onLayout();

    protected abstract void initView();

    protected abstract void readExtras(Bundle extras);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the default font MyApp sets with CalligraphyConfig.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayout());
        ButterKnife.bind(this);
        this.savedInstanceState = savedInstanceState;
        extras = getIntent().getExtras();
        // Set before initView, so a screen can turn it off there.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (extras != null) {
            readExtras(extras);
        }
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
