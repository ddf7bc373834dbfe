// Stand-in for the Tencent iLive SDK (not served): the frame that holds the room's video views, the first full size, the others small.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the iLive SDK's AVRootView, which draws members' video through OpenGL, this stub is a
 * plain FrameLayout of ordinary views placed by margins, and render and stopRender only mark which
 * member and source a view stands for.
 */
public class AVRootView extends FrameLayout {
    public static final int MAX_VIEW = 10;

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    private final List<AVVideoView> views = new ArrayList<>();
    private onSubViewCreatedListener subCreatedListener;
    private int gravity, subMarginX, subMarginY, subPadding, subWidth, subHeight;

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored here, whereas in the iLive SDK it sets whether the video views turn with
     * the device.
     */
    public void setAutoOrientation(boolean auto) {
    }

    /** 0 counts the small views' X margin from the left, 2 from the right. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        layoutSubViews();
    }

    public void setSubMarginX(int marginX) {
        subMarginX = marginX;
        layoutSubViews();
    }

    public void setSubMarginY(int marginY) {
        subMarginY = marginY;
        layoutSubViews();
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
        layoutSubViews();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        layoutSubViews();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        layoutSubViews();
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < views.size() ? views.get(index) : null;
    }

    /** The two views change places, and so their indexes. */
    public void swapVideoView(int a, int b) {
        AVVideoView va = views.get(a), vb = views.get(b);
        LayoutParams pa = (LayoutParams) va.getLayoutParams();
        va.setLayoutParams(vb.getLayoutParams());
        vb.setLayoutParams(pa);
        va.setTranslationX(0);
        va.setTranslationY(0);
        vb.setTranslationX(0);
        vb.setTranslationY(0);
        views.set(a, vb);
        views.set(b, va);
        vb.bringToFront();
        for (int i = 1; i < views.size(); i++)
            views.get(i).bringToFront();
    }

    /** Every view stops showing its stream. */
    public void clearUserView() {
        for (AVVideoView view : views) {
            view.stopRender();
            if (view != views.get(0))
                view.setVisibility(INVISIBLE);
        }
    }

    /** Called by the room on entering: the views are made once, then the listener hears of them. */
    public void initSubViews() {
        if (views.isEmpty()) {
            for (int i = 0; i < MAX_VIEW; i++) {
                AVVideoView view = new AVVideoView(getContext());
                views.add(view);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (i > 0)
                    view.setVisibility(INVISIBLE);
            }
            layoutSubViews();
        }
        if (subCreatedListener != null)
            subCreatedListener.onSubViewCreated();
    }

    /** Shows a stream in the first view that has none. */
    public void render(String identifier, int srcType) {
        for (AVVideoView view : views) {
            if (view.getIdentifier() == null) {
                view.render(identifier, srcType);
                return;
            }
        }
    }

    public void stopRender(String identifier, int srcType) {
        for (AVVideoView view : views) {
            if (identifier.equals(view.getIdentifier()) && view.getVideoSrcType() == srcType) {
                view.stopRender();
                if (view != views.get(0))
                    view.setVisibility(INVISIBLE);
            }
        }
    }

    public void setPaused(boolean paused) {
        for (AVVideoView view : views)
            view.setPaused(paused);
    }

    private void layoutSubViews() {
        for (int i = 1; i < views.size(); i++) {
            LayoutParams params = new LayoutParams(subWidth > 0 ? subWidth : LayoutParams.WRAP_CONTENT,
                    subHeight > 0 ? subHeight : LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | (gravity == 2 ? Gravity.RIGHT : Gravity.LEFT);
            int x = subMarginX + (i - 1) * (subWidth + subPadding);
            if (gravity == 2)
                params.rightMargin = x;
            else
                params.leftMargin = x;
            params.topMargin = subMarginY;
            views.get(i).setLayoutParams(params);
        }
    }
}
