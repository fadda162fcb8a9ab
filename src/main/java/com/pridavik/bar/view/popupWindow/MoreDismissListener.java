/*
 * Closes the MorePopWindow it was built with on any click of the view it is attached to.
 */
package com.pridavik.bar.view.popupWindow;

import android.view.View;

class MoreDismissListener implements View.OnClickListener {
    final MorePopWindow window;

    MoreDismissListener(MorePopWindow popupWindow) {
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
