/*
 * Carries the signed-in user's identity, session token, school and class as the login answer gives
 * them; with getters only, nothing in this class can change a value once it is filled.
 */
package com.velmemex.base.bean;

/**
 * Answer of Account/Login: the signed-in user as UserInfoUtils.saveUserInfo keeps the session.
 */
public class UserInfoBean {
    private int UserId;
    private String Token;
    private String RealName;
    private String Phone;
    private String TLiveSig;
    private int SchoolId;
    private int ClassId;
    private String ClassName;

    public int getUserId() {
        return UserId;
    }

    public String getToken() {
        return Token;
    }

    public String getRealName() {
        return RealName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getTLiveSig() {
        return TLiveSig;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public int getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }
}
