package com.google.android.gms.internal;

import android.widget.BaseAdapter;

/** Base of the list adapters. */
public abstract class BaseListAdapter extends BaseAdapter {
}
