/*
 * Single-method contract for objects that can be asked to refresh.
 */
package com.mivorio.dev703525.app799251;

public interface Refreshable {
    public void refresh();
}
