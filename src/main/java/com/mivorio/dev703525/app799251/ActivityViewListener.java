/*
 * Callback contract that receives an activity with a view, plus a separate reset notification.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.view.View;

public interface ActivityViewListener {
    void onAttach(Activity activity, View view);
    void onReset();
}
