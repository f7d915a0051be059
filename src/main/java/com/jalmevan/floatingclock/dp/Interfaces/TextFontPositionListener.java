/*
 * Callback that reports the font name a user picked along with its position index.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

public interface TextFontPositionListener {
    public void onFontStyleClick(String font, int position);
}
