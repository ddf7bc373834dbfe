package com.velmemex.base.utils;

import com.velmemex.base.global.CommonConstant;

/**
 * Reads the app's BuildConfig fields by the names in CommonConstant. The system property
 * {@link #BASE_URL_PROPERTY} replaces the server address (BuildConfig.BaseUrl) in every value that
 * starts with it, so tests and the start command point the app at the server they started.
 */
public class BuildConfigHelper {

    public static final String BASE_URL_PROPERTY = "educationapp.baseUrl";

    public static String getBaseUrl() {
        return getString(CommonConstant.Field_Base_Url);
    }

    public static String getH5SectionExamUrl() {
        return getString(CommonConstant.Field_H5_Section_Exam_Url);
    }

    /** The web socket address of the online checks while a course plays. */
    public static String getVodOnlineCheckUrl() {
        return getString(CommonConstant.Field_Vod_Online_Check);
    }

    /** Where the study records' public address is looked up. */
    public static String getOutIpUrl() {
        return getString("OutIpUrl");
    }

    public static int getSdkAppId() {
        return (Integer) getField(CommonConstant.Field_Sdk_App_Id);
    }

    public static int getAccountType() {
        return (Integer) getField(CommonConstant.Field_Account_Type);
    }

    private static String getString(String fieldName) {
        String value = String.valueOf(getField(fieldName));
        String baseUrl = String.valueOf(getField(CommonConstant.Field_Base_Url));
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && value.startsWith(baseUrl)) {
            value = override + value.substring(baseUrl.length());
        }
        return value;
    }

    private static Object getField(String fieldName) {
        try {
            return Class.forName(CommonConstant.BuildConfigPath).getField(fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("BuildConfig has no field " + fieldName, e);
        }
    }
}
