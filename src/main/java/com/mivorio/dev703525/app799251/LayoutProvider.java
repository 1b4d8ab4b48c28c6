/*
 * Contract for supplying a layout resource id as a plain int.
 */
package com.mivorio.dev703525.app799251;

public interface LayoutProvider {

    int getLayout();

}
