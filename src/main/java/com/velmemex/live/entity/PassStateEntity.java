package com.velmemex.live.entity;

/**
 * Answer of Training/GetVASStatus: whether the school's pass for the live service is in force.
 */
public class PassStateEntity {

    private boolean IsValid;

    public boolean isValid() {
        return IsValid;
    }
}
