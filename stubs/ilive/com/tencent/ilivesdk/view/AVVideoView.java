// Stand-in for the Tencent iLive SDK (not served): one video view; a stream shows as a solid colour with its source and member id.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.ilivesdk.ILiveConstants;

public class AVVideoView extends BaseVideoView {
    private String identifier;
    private int srcType;
    private boolean paused;
    private boolean dragable;
    private float downX, downY;
    private GestureDetector gestureDetector;
    private VideoListener videoListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVVideoView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    /** The stand-in's picture has no orientation of its own to follow. */
    public void setRotate(boolean rotate) {
    }

    public void setPosWidth(int width) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            requestLayout();
        }
    }

    public void setPosHeight(int height) {
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVideoSrcType() {
        return srcType;
    }

    /** The room hands this view a member's stream: it shows at once and its first frame is told. */
    void render(String identifier, int srcType) {
        this.identifier = identifier;
        this.srcType = srcType;
        setVisibility(VISIBLE);
        invalidate();
        // Here the first-frame and has-video callbacks fire as soon as the view is handed a
        // stream, with angle 0 and the view's current size, rather than when the SDK receives a
        // real frame and reports its size and angle.
        if (videoListener != null) {
            videoListener.onFirstFrameRecved(getWidth(), getHeight(), 0, identifier);
            videoListener.onHasVideo(identifier, srcType);
        }
    }

    void stopRender() {
        String id = identifier;
        int type = srcType;
        identifier = null;
        srcType = 0;
        invalidate();
        if (id != null && videoListener != null)
            videoListener.onNoVideo(id, type);
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (identifier == null) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        boolean camera = srcType == ILiveConstants.VIDEO_SRC_TYPE_CAMERA;
        canvas.drawColor(paused ? Color.DKGRAY : camera ? Color.rgb(0x1B, 0x5E, 0x20) : Color.rgb(0x0D, 0x47, 0xA1));
        String text = (paused ? "已暂停 " : "") + (camera ? "摄像头 " : "屏幕分享 ") + identifier;
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        if (dragable) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
            }
        }
        return dragable || gestureDetector != null || super.onTouchEvent(event);
    }
}
