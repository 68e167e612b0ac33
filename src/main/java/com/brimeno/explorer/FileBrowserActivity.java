/*
 * Wraps FileBrowserFragment in a screen that hands one pick back to its caller. The fragment
 * reports status lines and picked files through FileOpenListener. The activity shows the status as
 * the action bar subtitle and finishes with the first picked file as its result. Back first climbs
 * folders inside the fragment and leaves the screen only at the top.
 */
package com.brimeno.explorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** Hosts the file browser; hands the picked file back as the result ("path" extra, Uri as data). */
public class FileBrowserActivity extends AppCompatActivity implements FileBrowserFragment.FileOpenListener {

    private FileBrowserFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it into the content view, so it is looked up by that container instead of being
        // added twice.
        if (savedInstanceState == null) {
            fragment = new FileBrowserFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (FileBrowserFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        // Set on both paths, since a recreated activity is a new object that the fragment must
        // report to.
        fragment.setFileOpenListener(this);
    }

    @Override
    public void showStatus(String status) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(status);
        }
    }

    @Override
    public void onFilesSelected(FileBrowserFragment source, ArrayList<String> paths, ArrayList<Uri> targets) {
        // Only the first path and Uri are returned; empty lists would throw
        // IndexOutOfBoundsException here.
        setResult(RESULT_OK, new Intent().putExtra("path", paths.get(0)).setData(targets.get(0)));
        finish();
    }

    @Override
    public void onBackPressed() {
        // navigateUp() goes one folder up and answers true when there is none left.
        if (fragment.navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Before super: the fragment unregisters through its activity, so it must still be attached.
        fragment.unregisterMediaReceiver();
        super.onDestroy();
    }
}
