/*
 * Builds a list row in code, without a layout file. A square icon and a grey badge of the same
 * size share the left slot, a weighted middle column holds name and detail, and a right column
 * holds size and extra. bind fills the row each time it is reused, choosing icon or badge by
 * iconRes and hiding empty texts so the columns shrink.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list row: an icon (or a text badge in its place), name and detail, size and extra on the right. */
public class ListRowView extends LinearLayout {

    private final ImageView icon;
    private final TextView badge, name, detail, size, extra;

    public ListRowView(Context context) {
        super(context);
        // 8 dp in pixels, e.g. 16 px at density 2, which makes the icon and the badge 80 px (40
        // dp) square.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(5 * pad, 5 * pad));
        badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.GRAY);
        addView(badge, new LayoutParams(5 * pad, 5 * pad));
        LinearLayout texts = column(context, Gravity.START);
        texts.setPadding(pad, 0, pad, 0);
        name = text(texts, 16);
        detail = text(texts, 12);
        // Width 0 with weight 1 gives the middle column all the space that the icon and the right
        // column leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = column(context, Gravity.END);
        size = text(right, 12);
        extra = text(right, 12);
        addView(right);
    }

    private static LinearLayout column(Context context, int gravity) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(gravity);
        return column;
    }

    private static TextView text(LinearLayout parent, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(sp);
        view.setSingleLine();
        // Long texts keep their start and end and lose the middle.
        view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        parent.addView(view);
        return view;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Empty or null text takes the view out of the layout rather than leaving a blank line.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Fills the row; an iconRes of 0 shows the badge text instead of an icon. */
    public void bind(String name, String detail, String badge, String size, String extra, int iconRes) {
        // The icon resource is set only when given; the badge text is always set, even while the
        // badge is hidden.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        icon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        this.badge.setVisibility(iconRes != 0 ? GONE : VISIBLE);
        this.badge.setText(badge);
        // The name stays visible even when empty, unlike detail, size and extra.
        this.name.setText(name);
        show(this.detail, detail);
        show(this.size, size);
        show(this.extra, extra);
    }
}
