/*
 * Supplies one fixed list-item layout resource, set in the constructor and returned unchanged by
 * every getLayout call.
 */
package com.mivorio.dev703525.app799251;

public final class SquareTitleLayoutProvider implements LayoutProvider {

    protected final int layoutResId;

    @Override
    public final int getLayout() {
        return this.layoutResId;
    }

    public SquareTitleLayoutProvider() {
        this.layoutResId = R.layout.list_square_title_01;
    }
}
