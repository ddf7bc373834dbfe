package com.velmemex.educationapp;

/**
 * The build's configuration, in the shape of the generated one; the app reads its own fields by
 * the names in CommonConstant through BuildConfigHelper.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.velmemex.educationapp";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // The school server: the replacement in stubs/server on this machine (see BuildConfigHelper
    // for pointing the app at another address).
    public static final String BaseUrl = "http://127.0.0.1:18080/";
    public static final String H5SectionExamUrl = "http://127.0.0.1:18080/h5/SectionExam";
    // The online checks' web socket (the server hands the upgrade on to its socket endpoint).
    public static final String VodOnlineCheck = "http://127.0.0.1:18080/VodOnlineCheck";
    // The public-address lookup of the study records (a cityjson answer): the server replacement's.
    public static final String OutIpUrl = "http://127.0.0.1:18080/cityjson";
    // The live SDK's app ids: the stand-in in stubs/ilive takes any.
    public static final int SdkAppId = 1;
    public static final int AccountType = 1;
}
