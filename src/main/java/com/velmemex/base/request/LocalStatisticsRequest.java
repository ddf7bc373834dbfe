package com.velmemex.base.request;

import com.velmemex.base.base.BaseRequest;
import com.velmemex.base.bean.StatisticsBean;

import java.util.List;

/**
 * Request body for vod/SynLocalStudyRecord: the token goes to BaseRequest, RecordList holds the
 * local study records to submit.
 */
public class LocalStatisticsRequest extends BaseRequest {

    private List<StatisticsBean> RecordList;

    public LocalStatisticsRequest(String token) {
        super(token);
    }

    public void setRecordList(List<StatisticsBean> recordList) {
        RecordList = recordList;
    }
}
