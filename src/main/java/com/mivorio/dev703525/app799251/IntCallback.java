/*
 * Single-method callback that delivers one int value to its implementer.
 */
package com.mivorio.dev703525.app799251;

public interface IntCallback {
    void onValue(int value);
}
