/*
 * Serializable holder for two settings read through getters, an integer pop-window style and a
 * drag flag, which default to 0 and false until set.
 */
package com.velmemex.course.bean;

import java.io.Serializable;

public class ClassConfigResponse implements Serializable {
    /**
     * PopWindowStyle : 0
     * IsDrag : false
     */

    private int PopWindowStyle;
    private boolean IsDrag;

    public int getPopWindowStyle() {
        return PopWindowStyle;
    }

    public void setPopWindowStyle(int PopWindowStyle) {
        this.PopWindowStyle = PopWindowStyle;
    }

    public boolean isDrag() {
        return IsDrag;
    }

    public void setDrag(boolean drag) {
        IsDrag = drag;
    }
}
