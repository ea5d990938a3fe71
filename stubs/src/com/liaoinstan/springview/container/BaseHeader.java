// Stand-in for SpringView's BaseHeader (com.liaoinstan.springview): the header callbacks SpringView drives.
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader {
    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    public abstract float getMovePara();

    public abstract SpringView.Type getType();

    public void onPreDrag(View rootView) {}

    public void onDropAnim(View rootView, int dy) {}

    public void onLimitDes(View rootView, boolean upORdown) {}

    public void onStartAnim() {}

    public void onFinishAnim() {}
}
