package com.google.android.gms.internal;

import android.widget.BaseAdapter;

public abstract class u1d30 extends BaseAdapter {
}
