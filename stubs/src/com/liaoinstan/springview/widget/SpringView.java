// Stand-in for the SpringView library (com.liaoinstan.springview): pull-to-refresh container with
// one content child and a header; no load-more, no animations (offsets are set directly).
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends FrameLayout {
    public enum Type { FOLLOW, OVERLAP }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Type type = Type.FOLLOW;
    private BaseHeader header;
    private View headerView;
    private OnFreshListener listener;
    private final int slop;
    private float downY;
    private boolean dragging, pastLimit, refreshing;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    public BaseHeader getHeader() { return header; }

    public void setListener(OnFreshListener listener) { this.listener = listener; }

    public void setHeader(BaseHeader header) {
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        if (headerView.getParent() == null) addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        move(0);
    }

    /** Ends a refresh; may be called from any thread. */
    public void onFinishFreshAndLoad() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refreshing && header != null) header.onFinishAnim();
            refreshing = false;
            move(0);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    View content = content();
                    if (header == null || refreshing || e.getY() - downY < slop || content == null || content.canScrollVertically(-1)) return false;
                    dragging = true;
                    pastLimit = false;
                    downY = e.getY();
                    header.onPreDrag(headerView);
                    return true;
                }
                int offset = (int) Math.max(0, (e.getY() - downY) / header.getMovePara());
                move(offset);
                if (offset > headerHeight() != pastLimit) {
                    pastLimit = !pastLimit;
                    header.onLimitDes(headerView, !pastLimit);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (pastLimit && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    move(headerHeight());
                    header.onStartAnim();
                    if (listener != null) listener.onRefresh();
                } else {
                    move(0);
                }
                pastLimit = false;
                return true;
        }
        return dragging;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != headerView) return getChildAt(i);
        return null;
    }

    private int headerHeight() {
        if (headerView.getMeasuredHeight() == 0) {
            int w = getWidth();
            headerView.measure(MeasureSpec.makeMeasureSpec(w, w > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return headerView.getMeasuredHeight();
    }

    private void move(int offset) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (headerView == null) return;
        headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        headerView.setTranslationY(type == Type.FOLLOW ? offset - headerHeight() : 0);
        header.onDropAnim(headerView, offset);
    }
}
