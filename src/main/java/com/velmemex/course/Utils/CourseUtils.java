/*
 * Stores the student's selected course id and name in SPUtils' default preferences under
 * SPKeyGlobal.Course keys, and reads the id back.
 */
package com.velmemex.course.Utils;

import com.velmemex.base.global.SPKeyGlobal;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * The course the student opened last, kept in the default preferences.
 */
public class CourseUtils {

    public static void saveUserSelecCourseID(int courseId) {
        SPUtils.getInstance().put(SPKeyGlobal.Course.USER_SELECT_COURSE_ID, courseId);
    }

    /**
     * Reads the value that saveUserSelecCourseID wrote, through the same key.
     */
    public static int getUserSelecCourseID() {
        return SPUtils.getInstance().getInt(SPKeyGlobal.Course.USER_SELECT_COURSE_ID);
    }

    public static void saveUserSelecCourseName(String courseName) {
        SPUtils.getInstance().put(SPKeyGlobal.Course.USER_SELECT_COURSE_NAME, courseName);
    }
}
