package com.velmemex.base.bean;

import java.math.BigInteger;

/**
 * Answer of vod/SynLocalStudyRecord: the LocalIds of the records the server took.
 */
public class ErrorRecordsBean {
    private BigInteger[] SuccessRecords;

    public BigInteger[] getSuccessRecords() {
        return SuccessRecords;
    }
}
