/*
 * Reads back the selected class id and name under the same SPKeyGlobal keys that
 * UserInfoUtils.saveUserInfo writes; nothing here writes them.
 */
package com.velmemex.base.utils;

import com.velmemex.base.global.SPKeyGlobal;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 用户当前选择的班级 (saved at sign-in by UserInfoUtils.saveUserInfo).
 */
public class UserClassInfoUtils {

    public static int getUserSelectClassId() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.USER_SELECT_CLASS_ID);
    }

    public static String getUserSelectClassName() {
        return SPUtils.getInstance().getString(SPKeyGlobal.USER_SELECT_CLASS_NAME);
    }
}
