/*
 * Reads the settings-screen switches from SPUtils, each a single lookup by its SPKeyGlobal.Setting
 * key.
 */
package com.velmemex.base.utils;

import com.velmemex.base.global.SPKeyGlobal;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * Setting界面的开关, off until set.
 */
public class SettingUtils {

    /**
     * 是否自动播放下一小节
     */
    public static boolean getIsAutoPlay() {
        return SPUtils.getInstance().getBoolean(SPKeyGlobal.Setting.IsAutoPlay, false);
    }
}
