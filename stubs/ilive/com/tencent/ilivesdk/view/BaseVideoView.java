// Stand-in for the Tencent iLive SDK (not served): a video view's render modes.
package com.tencent.ilivesdk.view;

import android.content.Context;

import com.tencent.av.opengl.ui.GLView;

public class BaseVideoView extends GLView {

    public enum BaseRenderMode {
        SCALE_TO_FIT, BLACK_TO_FILL
    }

    public BaseVideoView(Context context) {
        super(context);
    }

    /** The stand-in's picture always fills the view. */
    public void setDiffDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
    }
}
