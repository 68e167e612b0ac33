package com.google.android.gms.internal;

import android.content.Context;
import android.widget.LinearLayout;

public class u6e6u6dfu6db extends LinearLayout {
    public u6e6u6dfu6db(Context context) { super(context); }
    public void ﾠ_͏(String name, String detail, String badge, String size, String extra, int iconRes) { }
}
