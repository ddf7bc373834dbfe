/*
 * Reads and writes the signed-in user's values in SPUtils. saveUserInfo stores a whole sign-in
 * answer at once, the getters each read one key back, and a few setters replace a single value
 * such as the token, play speed or play mode. A getter returns whatever the last write under its
 * key stored.
 */
package com.velmemex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velmemex.base.bean.UserInfoBean;
import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.global.SPKeyGlobal;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 用户信息: the signed-in user's session and play preferences, kept in SPUtils under SPKeyGlobal's
 * keys.
 */
public class UserInfoUtils {

    /**
     * Keeps the session of a sign-in (Account/Login's answer): token, user, school and class.
     */
    public static void saveUserInfo(UserInfoBean info) {
        SPUtils sp = SPUtils.getInstance();
        sp.put(SPKeyGlobal.USER_TOKEN, info.getToken());
        sp.put(SPKeyGlobal.USER_ID, info.getUserId());
        sp.put(SPKeyGlobal.USER_REAL_NAME, info.getRealName());
        sp.put(SPKeyGlobal.USER_PHONE, info.getPhone());
        sp.put(SPKeyGlobal.USER_tLiveSig, info.getTLiveSig());
        // The same school id goes under two keys, so getCurrentTrainingId and
        // getTrainingInstitutionId return equal values after a sign-in until one of the keys is
        // written again.
        sp.put(SPKeyGlobal.USER_CURRENT_TRAINING_ID, info.getSchoolId());
        sp.put(SPKeyGlobal.TRAINING_INSTITUTION_ID, info.getSchoolId());
        // These two keys are the ones UserClassInfoUtils reads for the selected class.
        sp.put(SPKeyGlobal.USER_SELECT_CLASS_ID, info.getClassId());
        sp.put(SPKeyGlobal.USER_SELECT_CLASS_NAME, info.getClassName());
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(SPKeyGlobal.USER_TOKEN);
    }

    public static void setToken(String token) {
        SPUtils.getInstance().put(SPKeyGlobal.USER_TOKEN, token);
    }

    public static int getUserId() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.USER_ID);
    }

    public static String getRealName() {
        return SPUtils.getInstance().getString(SPKeyGlobal.USER_REAL_NAME);
    }

    public static String getPhone() {
        return SPUtils.getInstance().getString(SPKeyGlobal.USER_PHONE);
    }

    public static String getTLiveSig() {
        return SPUtils.getInstance().getString(SPKeyGlobal.USER_tLiveSig);
    }

    /**
     * The school id under "institution_id".
     */
    public static int getCurrentTrainingId() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.USER_CURRENT_TRAINING_ID);
    }

    /**
     * The school id under "Training_Institution_Id".
     */
    public static int getTrainingInstitutionId() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.TRAINING_INSTITUTION_ID);
    }

    /**
     * saveUserInfo does not write this key.
     */
    public static int getUserSelecCourseID() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.Course.USER_SELECT_COURSE_ID);
    }

    /**
     * 清晰度名称, "高清" until one is chosen.
     */
    public static String getDefinition() {
        return SPUtils.getInstance().getString(SPKeyGlobal.DEFINITION, CommonConstant.DEFAULT_DEFINITION_NAME);
    }

    public static float getUserPlaySpeed() {
        // The speed is kept as text: saveUserPlaySpeed writes String.valueOf(speed), so 1.5f is
        // stored as "1.5" and parsed back to 1.5, and a stored string that is not a number makes
        // parseFloat throw NumberFormatException.
        return Float.parseFloat(SPUtils.getInstance().getString(SPKeyGlobal.PLAY_SPEED, "1.0"));
    }

    public static void saveUserPlaySpeed(float speed) {
        SPUtils.getInstance().put(SPKeyGlobal.PLAY_SPEED, String.valueOf(speed));
    }

    /**
     * true: video, false: audio (MP3); video until changed.
     */
    public static boolean userVideoPlayMode() {
        return SPUtils.getInstance().getBoolean(SPKeyGlobal.PLAY_TYPE, true);
    }

    public static void setUserVideoPlayMode(boolean isVideo) {
        SPUtils.getInstance().put(SPKeyGlobal.PLAY_TYPE, isVideo);
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVerName(Context context) {
        try {
            // Looks up this app's own package with flags 0; a null versionName is returned as "",
            // the same as a missing package.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
