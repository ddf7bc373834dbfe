// Stand-in for the Tencent iLive SDK (not served): the render modes a video view keeps.
package com.tencent.ilivesdk.view;

import android.content.Context;

import com.tencent.av.opengl.ui.GLView;

public class BaseVideoView extends GLView {

    public enum BaseRenderMode {
        SCALE_TO_FIT, BLACK_TO_FILL
    }

    protected BaseRenderMode diffDirectionRenderMode = BaseRenderMode.SCALE_TO_FIT;
    protected BaseRenderMode sameDirectionRenderMode = BaseRenderMode.SCALE_TO_FIT;

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setDiffDirectionRenderMode(BaseRenderMode mode) {
        diffDirectionRenderMode = mode;
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
        sameDirectionRenderMode = mode;
    }
}
