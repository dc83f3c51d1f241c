/*
 * Callback given a selected item's text and its position.
 */
package com.obtanex.Common;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
