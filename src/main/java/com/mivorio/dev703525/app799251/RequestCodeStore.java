/*
 * Keeps a process-wide request code in an AtomicInteger and persists it to default shared
 * preferences under last_request_code. Loading seeds the code once, from the saved value or from
 * the clock. Saving writes only when the value differs from what this process last wrote.
 */
package com.mivorio.dev703525.app799251;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeStore {
    private static final AtomicInteger requestCode = new AtomicInteger(0);
    private static int savedRequestCode = 0;

    public static void loadRequestCode(Context ctx) {
        // Seeding happens only while the counter is 0. Without a saved value, the low 32 bits of
        // the current time are used, which can come out negative.
        if (RequestCodeStore.requestCode.get() == 0) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (preferences != null) {
                final int lastRequestCode = preferences.getInt("last_request_code", 0);
                if (lastRequestCode != 0) {
                    RequestCodeStore.requestCode.set(lastRequestCode);
                } else {
                    int code = (int)(System.currentTimeMillis() & 0xffffffffL);
                    RequestCodeStore.requestCode.set(code);
                }
            }
        }
    }

    public static void saveRequestCode(Context ctx) {
        // savedRequestCode starts at 0, so a save before any load changes nothing.
        if (RequestCodeStore.requestCode.get() != RequestCodeStore.savedRequestCode) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (preferences != null) {
                if (RequestCodeStore.requestCode.get() == 0) {
                    RequestCodeStore.requestCode.incrementAndGet();
                }
                preferences.edit().putInt("last_request_code", RequestCodeStore.requestCode.get()).apply();
                RequestCodeStore.savedRequestCode = RequestCodeStore.requestCode.get();
            }
        }
    }

}
