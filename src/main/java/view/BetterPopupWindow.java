package view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup attached to an anchor view. It closes when touched outside.
 */
public class BetterPopupWindow {

    private final View anchor;
    private final PopupWindow window;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        window = new PopupWindow(anchor.getContext());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is what lets an outside touch dismiss the window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public void setContentView(View contentView) {
        window.setContentView(contentView);
    }

    /**
     * Shows the popup just below the anchor, like a drop-down menu.
     */
    public void showLikePopDownMenu() {
        window.showAsDropDown(anchor);
    }
}
