// Stand-in for android.support.v7.internal.widget.ListPopupWindow, which appcompat 25.3.1 no
// longer has: a plain subclass handing on to android.support.v7.widget.ListPopupWindow. This app
// only declares a field of this type.
package android.support.v7.internal.widget;

import android.content.Context;

public class ListPopupWindow extends android.support.v7.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }
}
