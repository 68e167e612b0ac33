/*
 * Base for screens that name their layout through getLayoutId: onCreate inflates that layout and,
 * when the theme provides an action bar, shows the Up arrow. getLayoutId is called during
 * onCreate, so subclasses must be able to answer it by then.
 */
package com.google.android.gms.internal;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity: shows the layout that {@link #getLayoutId()} names, with Up in the action bar. */
public abstract class BaseActivity extends AppCompatActivity {

    /** The layout resource id of the screen. */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
