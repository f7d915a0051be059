/*
 * Callback that reports the timezone string a user picked along with its position index.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

public interface TextTimezonePositionListener {
    public void onTimezoneClick(String Timezone, int position);
}
