// Stand-in for XPopup's DrawerPopupView: a start-edge drawer over a dimmed backdrop, added to the
// activity's content view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class DrawerPopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private View drawer;

    public DrawerPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /**
     * Attaches the drawer at once, with no slide-in or backdrop fade, unlike XPopup, which
     * animates both.
     */
    public void show() {
        if (drawer == null) {
            drawer = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            drawer.setClickable(true); // taps on the drawer do not reach the backdrop
            ((LayoutParams) drawer.getLayoutParams()).gravity = Gravity.START;
            addView(drawer);
            onCreate();
        }
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : ActivityUtils.getTopActivity();
        if (getParent() != null || activity == null) return;
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
