/*
 * Carries one public institution id, set once by the constructor.
 */
package com.velmemex.course.request;

/**
 * Request body for Training/GetSchoolConfig.
 */
public class GetInstitutionSetting {
    public int InstitutionId;

    public GetInstitutionSetting(int institutionId) {
        this.InstitutionId = institutionId;
    }
}
