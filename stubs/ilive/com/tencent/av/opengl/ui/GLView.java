// Stand-in for the Tencent iLive SDK's GL view (SDK not served): a plain Android view.
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.view.MotionEvent;

public class GLView extends android.view.View {

    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    public GLView(Context context) {
        super(context);
    }

    public void setOnTouchListener(final OnTouchListener listener) {
        super.setOnTouchListener(listener == null ? null : (v, event) -> listener.onTouch(GLView.this, event));
    }
}
