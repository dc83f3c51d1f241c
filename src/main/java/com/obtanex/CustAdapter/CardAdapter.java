/*
 * Lets other code read each page's CardView, the page count and a base elevation.
 */
package com.obtanex.CustAdapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;
    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();
}
