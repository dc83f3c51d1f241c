package com.obtanex.Common;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A thin line between the rows of a vertical list. */
public class SimpleDividerItemDecoration extends DividerItemDecoration {
    public SimpleDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
