/*
 * Keeps viewing-statistics records in memory and mirrors them as JSON in a shared-preferences
 * file, then uploads them. insertRecords opens a record and makes it current. updateRecords,
 * updateKeyId and an asynchronous IP lookup then change the current record only, and each rewrites
 * the stored JSON. checkAndSubmitLocalStatistics reads the stored JSON, collapses duplicates,
 * posts the result, and on success removes the acknowledged records by local id before notifying
 * the registered ILocalStatistics. onDestroy drops the in-memory list and current id before
 * submitting, and submission then reads from preferences instead of memory.
 */
package com.velmemex.base.statistics;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.velmemex.base.bean.ErrorRecordsBean;
import com.velmemex.base.bean.StatisticsBean;
import com.velmemex.base.request.LocalStatisticsRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserClassInfoUtils;
import com.velmemex.base.utils.UserInfoUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：本地统计数据的存储管理器
 */
public class LocalStatisticsManager {
    /**
     * Created lazily in getInstance without locking.
     */
    private static LocalStatisticsManager manager; //单例

    /**
     * Null until the first insert or reload. It becomes null again after onDestroy, and methods
     * that find it null either return early or reload it from preferences.
     */
    private CopyOnWriteArrayList<StatisticsBean> records = null;

    private static final String FORMAT_STRING_TOAST = "已为您成功提交共%d小节,总计%d条学习统计!";
    private static final String KEY = "KEY_RECORD";
    private static final String SHARED_PREFERENCE_NAME = "local_statistics";

    /**
     * A value of -1 means no record is current; deleteCurrentRecord also takes -1 as "use the
     * current record".
     */
    private BigInteger currentInsideId = BigInteger.valueOf(-1);   //当前记录的insideId
    private int lastTimeView = 0;                                   //上次记录的timeView值

    /**
     * New records get an end time this many milliseconds after their start, so their first
     * timeView is 5 seconds.
     */
    public static final long LOCAL_STATISTICS_HEART_BEAT = 5000;    //心跳:5秒(5000毫秒)

    private static final String FORMAT_TIME_TYPE = "yyyy-MM-dd HH:mm:ss.SSS" ;
    /**
     * The pattern keeps milliseconds, so getTimeView works with sub-second differences between
     * start and end.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TIME_TYPE);

    private ILocalStatistics iLocalStatistics = null;

    public static LocalStatisticsManager getInstance(){
        if(manager == null){
            manager = new LocalStatisticsManager();
        }
        return manager;
    }

    public BigInteger insertRecords(int courseSectionId,int recordTime,boolean isFinished,String courseName,String courseSectionName,int viewWay,int videoId,Context context){
        // Loads the stored records first, so the new one is appended and the list written below
        // still holds the earlier records.
        readOrNewRecords();
        StatisticsBean newRecord = new StatisticsBean();
        newRecord.setUserId(UserInfoUtils.getUserId());
        newRecord.setRecordTime(recordTime);                                        //视频起始时间
        newRecord.setIsFinished(isFinished ? 1 : 0);                                //是否结束
        newRecord.setUserName(UserInfoUtils.getRealName());
        newRecord.setPhone(UserInfoUtils.getPhone());
        newRecord.setClassId(UserClassInfoUtils.getUserSelectClassId());
        newRecord.setClassName(UserClassInfoUtils.getUserSelectClassName());
        newRecord.setCourseId(UserInfoUtils.getUserSelecCourseID());
        newRecord.setCourseName(courseName);
        newRecord.setCourseSectionId(courseSectionId);
        newRecord.setCourseSectionName(courseSectionName);
        newRecord.setViewWay(viewWay);
        newRecord.setEdition(UserInfoUtils.getVerName(context));
        newRecord.setDeviceType(android.os.Build.ID);
        newRecord.setDeviceSystemEdition(android.os.Build.VERSION.RELEASE);
        newRecord.setVideoId(videoId);
        newRecord.setStartTime(getCurrentDateStartTime());
        newRecord.setEndTime(getEnterCurrentDateEndTime());               //进入播放时结束时间为初始化开始+心跳,如果两个时间一样会误认为timeView不合法
        // Matches the 5000 ms gap set just above, so the first updateRecords call compares against
        // 5.
        newRecord.setTimeView(5);
        newRecord.setLocalId(makeANewInsideId());                                   //新增记录的insideId
        newRecord.setFromRecordTime(recordTime);
        // From here on, updates, key ids and the IP lookup all target this record.
        currentInsideId = newRecord.getLocalId();
        records.add(newRecord);
        // The IP arrives later on a network callback and is written to whatever record is current
        // at that moment; the record is saved below without it.
        getOutIp();
        insertLocalData();
        KLog.e("插入数据:" + newRecord.toString());
        KLog.e("插入数据列表大小:" + records.size());
        return newRecord.getLocalId();
    }

    //used only for test
    public void insertMockData(StatisticsBean mockData){
        if(records == null){
            records = new CopyOnWriteArrayList<>();
        }
        records.add(mockData);
    }

    public void deleteCurrentRecord(BigInteger insideId){
        // Treats -1 as "delete the current record".
        if(insideId.equals(BigInteger.valueOf(-1))){
            insideId = currentInsideId;
        }
        KLog.e("要删除的记录的insideId是:"+insideId);
        if(records != null){
            int index = -1;
            // Scans the whole list, so if several records share the id, the last qualifying one is
            // removed. Records holding more than one key id are never removed here.
            for(int i = 0;i < records.size();i++){
                if(records.get(i).getLocalId().equals(insideId) && records.get(i).getKeyId().size() <= 1){
                    index = i;
                }
            }
            if(index != -1){
                KLog.e("删除了本地的记录");
                records.remove(index);
                insertLocalData();
            }
        }
    }

    public void updateRecords(int timeView,boolean isFinished){
        if(records == null){
            return;
        }
        StatisticsBean currentStatisticsBean;
        for(int i = 0;i < records.size();i++){
            currentStatisticsBean = records.get(i);
            if(currentStatisticsBean.getLocalId().equals(currentInsideId)){
                currentStatisticsBean.setRecordTime(timeView);
                currentStatisticsBean.setIsFinished(isFinished ? 1 : 0);
                currentStatisticsBean.setEndTime(getCurrentDateEndTime());
                // This is the value stored by the previous update, or 5 on the first update after
                // an insert.
                lastTimeView = currentStatisticsBean.getTimeView();
                // Gives whole seconds from the start time to now, rounded up, or -1 if the span is
                // under one second.
                int currentTimeView = getTimeView(currentStatisticsBean.getStartTime(),currentStatisticsBean.getEndTime());
                if(currentTimeView == -1){
                    KLog.e("本地记录时间太短,删除");
                    // A record under one second long is dropped, and deleteCurrentRecord persists
                    // the list.
                    deleteCurrentRecord(currentInsideId);
                    return;
                }
                // Caps growth between two updates: with a stored value of 10 and a computed value
                // of 30, the stored value becomes 15. A computed value of 16 (a gap of exactly 6)
                // is kept.
                if(currentTimeView - lastTimeView > 6){
                    KLog.e("本次update与上一次update之间的间隔不可能超过6秒:"+currentTimeView);
                    currentTimeView = lastTimeView + 5;
                }
                currentStatisticsBean.setTimeView(currentTimeView);
                KLog.e("更新数据:" + currentStatisticsBean.toString());
                insertLocalData();
            }
        }
    }

    public void updateKeyId(String keyId,int courseSectionID){
        if(records == null){
            return;
        }
        StatisticsBean currentStatisticsBean;
        for(int i = 0;i < records.size();i++){
            currentStatisticsBean = records.get(i);
            // Only records of the given section are looked at, and among them only the current
            // record gets the key id.
            if(currentStatisticsBean.getCourseSectionId() != courseSectionID){
                continue;
            }

            if(currentStatisticsBean.getLocalId().equals(currentInsideId)){
                // If addKeyId returns false, the method returns without writing preferences.
                if(!currentStatisticsBean.addKeyId(keyId)){
                    return;
                }
                KLog.e("更新KeyId:" + keyId);
            }
        }
        KLog.e("updateKeyId插入数据列表大小:" + records.size());
        insertLocalData();
    }

    /**
     * Runs on the network client's callback thread. If onDestroy has already nulled the list, the
     * IP is dropped.
     */
    private void updateIp(String ip){
        if(records == null){
            return;
        }
        StatisticsBean currentStatisticsBean;
        for(int i = 0;i < records.size();i++){
            currentStatisticsBean = records.get(i);
            if(currentStatisticsBean.getLocalId().equals(currentInsideId)){
                currentStatisticsBean.setIpAddress(ip);
                KLog.e("更新ip:"+ip);
            }
        }
        insertLocalData();
    }

    /**
     * Nulling the list first does not lose records, because the submission below reads from
     * preferences.
     */
    public void onDestroy(){
        destroySelf();                              //清空缓存
        checkAndSubmitLocalStatistics(null);        //提交本地数据
    }

    private void destroySelf(){
        if(records != null){
            records = null;
        }
        currentInsideId = BigInteger.valueOf(-1);
    }

    private SPUtils getSP(){
        return SPUtils.getInstance(SHARED_PREFERENCE_NAME);
    }

    /**
     * Clears both the stored JSON and the in-memory list; the current insideId is left as it is.
     */
    public void clearAllRecords(){
        getSP().clear();
        if(records != null){
            records.clear();
        }
    }

    public void clearSuccessRecords(BigInteger[] insideIds){
        boolean clear = false;
        // After onDestroy the list is null, so the stored records are reloaded before the
        // acknowledged ones are removed.
        if(records == null){
            readOrNewRecords();
        }
        // The copy-on-write list iterates over a snapshot, so calling remove inside the loop does
        // not disturb the iteration.
        for(StatisticsBean aRecord : records){
            for(BigInteger successId : insideIds){
                if(aRecord.getLocalId().equals(successId)){
                    records.remove(aRecord);
                    clear = true;
                }
            }
        }
        if(clear){
            insertLocalData();
        }
    }

    private void insertLocalData(){
        String recordString = new Gson().toJson(records);
        getSP().put(KEY,recordString);
    }

    private void readOrNewRecords(){
        if(records == null){
            // When nothing can be parsed from the stored string, the list starts empty instead of
            // null.
            records =  new Gson().fromJson(getSP().getString(KEY),new TypeToken<CopyOnWriteArrayList<StatisticsBean>>(){}.getType());
            if(records == null){
                records = new CopyOnWriteArrayList<>();
            }
        }
    }

    private BigInteger makeANewInsideId(){
        // Concatenates the user id and the current milliseconds as digits; a user id of 42 at 1000
        // ms gives 421000. The user id must consist of digits only, or the BigInteger constructor
        // throws NumberFormatException.
        return new BigInteger(UserInfoUtils.getUserId() + String.valueOf(System.currentTimeMillis()));
    }

    private String getCurrentDateStartTime() {
        Date date=new Date();
        return formatter.format(date);
    }

    private String getEnterCurrentDateEndTime(){
        Date date=new Date();
        date.setTime(date.getTime() + LOCAL_STATISTICS_HEART_BEAT);
        return formatter.format(date);
    }

    private String getCurrentDateEndTime(){
        Date date=new Date();
        return formatter.format(date);
    }

    /**
     * 功能 根据开始及进入播放的结束时间计算出TimeView值
     */
    private int getTimeView(String startTime,String endTime){
        try {
            KLog.e("本地:startTime:"+startTime);
            KLog.e("本地:endTime:"+endTime);
            Date start = formatter.parse(startTime);
            Date end = formatter.parse(endTime);
            long diff = end.getTime() - start.getTime();
            KLog.e("本地:diff:"+diff);
            if(diff < 1000){
                return -1;          //timeView小于一秒认为是不合法的,丢弃
            }
            double res = (double)diff / 1000;
            KLog.e("本地:res:"+res);
            res = Math.ceil(res);
            KLog.e("本地:res:"+res);
            return (int)res;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

    }

    private void getOutIp(){
        OkHttpClient.Builder okHttpClientBuilder =
                new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS);
        OkHttpClient client =
                !(okHttpClientBuilder instanceof OkHttpClient.Builder) ? okHttpClientBuilder.build() : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) okHttpClientBuilder);
        // Plain GET with a 3-second connect timeout. Failures are ignored, which leaves the
        // record's IP unset.
        Request.Builder requestBuilder = new Request.Builder().url(BuildConfigHelper.getOutIpUrl()).method("GET",null);
        Request request = requestBuilder.build();
        okhttp3.Call mcall = client.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                dealWithIP(response.body().string());
            }
        });
    }

    private void dealWithIP(String htmlStr){
        KLog.e("response:" + htmlStr);
        // Takes the text from the first '{' to the first '}', so the response must contain a flat
        // JSON object. Text with no braces, or with a '}' before the first '{', is ignored.
        int start = htmlStr.indexOf("{");
        int end = htmlStr.indexOf("}");
        if (start < 0 || end < start) {
            return;
        }
        String jsonStr = htmlStr.substring(start, end + 1);//将json格式字符串提取出来
        KLog.e("jsonStr=" + jsonStr);
        try {
            JSONObject jsonObject = !(jsonStr instanceof String) ? new JSONObject(jsonStr) : NBSJSONObjectInstrumentation.init((String) jsonStr);
            // If cip is missing, getString throws JSONException, which is caught below, and the IP
            // is not updated.
            String ip = jsonObject.getString("cip");
            updateIp(ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能:检查并提交本地统计数据(单独的interface)
     */
    public void checkAndSubmitLocalStatistics(ILocalStatistics invoker){
        // Stored so the asynchronous result handlers can report back. A null invoker, as passed
        // from onDestroy, means nobody is notified, and each call replaces the earlier listener.
        iLocalStatistics = invoker;
        // Any key in the preferences file counts as non-empty, not only KEY.
        if(isEmptyLocalStatistics()){
            KLog.e("本地:统计数据为空,无需提交");
            if(invoker != null){
                invoker.onSubmitFinish();
            }
            return;
        }
        // Reads the persisted JSON instead of records, so submission still works after destroySelf
        // has nulled the list.
        List<StatisticsBean> statisticsBeans =  new Gson().fromJson(getSP().getString(KEY),new TypeToken<List<StatisticsBean>>(){}.getType());
        if(statisticsBeans == null || statisticsBeans.size() == 0){
            KLog.e("本地:没有取出数据,无需提交");
            if(invoker != null){
                invoker.onSubmitFinish();
            }
            return;
        }
        KLog.e("本地:准备同步本地记录");
        synLocalStudyRecord(statisticsBeans);
    }

    private boolean isEmptyLocalStatistics(){
        Map<String, ?> all =  getSP().getAll();
        return all.keySet().size() == 0;
    }

    public void synMockLocalStudyRecord(){
        // Sends the in-memory list, which includes anything added through insertMockData.
        synLocalStudyRecord(records);
    }

    public void synLocalStudyRecord(List<StatisticsBean> recordList) {
        LocalStatisticsRequest request = new LocalStatisticsRequest(UserInfoUtils.getToken());
        List<StatisticsBean> list = clearRepeatRecords(recordList);
        request.setRecordList(list);
        // The result is delivered through RxUtils' scheduler transformer. On error, no records are
        // removed, so they stay stored for the next attempt, and the listener is still notified.
        RetrofitClient.getInstance().create(MineBaseService.class).SynLocalStudyRecord(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    LocalStatisticsManager.this.dealWithSynResult(response);
                }, throwable -> {
                    KLog.e("提交失败:" + throwable.toString());
                    if(iLocalStatistics != null){
                        iLocalStatistics.onSubmitFinish();
                    }
                });
    }

    /**
     * 功能：将本地缓存的多条统计信息记录处理,保留一条最完整(timeView最大)的记录
     */
    private List<StatisticsBean> clearRepeatRecords(List<StatisticsBean> recordList){

        for (StatisticsBean aRecord : recordList) {
            KLog.e("本地:原始数据:" + aRecord.toString());
        }

        List<StatisticsBean> resultList = new ArrayList<>();

        // First pass keeps one record per localId, the one with the largest timeView; on a tie the
        // later record wins. Example: records with the same id and timeViews 5, 12, 9 leave the
        // 12.
        for(int i = 0;i < recordList.size();i++){
            if(resultList.size() == 0){
                resultList.add(recordList.get(i));
                continue;
            }
            // -2 means no record with this key has been kept yet, so the current one is appended.
            // -1 means a kept record has a larger timeView, so the current one is discarded. A
            // value of 0 or more is the slot the current record replaces.
            int location = -2;
            for(int j = 0;j < resultList.size();j++){
                if(recordList.get(i).getLocalId().equals(resultList.get(j).getLocalId())){
                    if(recordList.get(i).getTimeView() >= resultList.get(j).getTimeView()){
                        location = j;                                   //大的放到小的位置
                    }else {
                        location = -1;
                    }
                    break;
                }
            }
            if(location >= 0){
                resultList.set(location,recordList.get(i));
            }else{
                if(location == -2){//尚未找到对应项
                    resultList.add(recordList.get(i));
                }
            }
        }

        for (StatisticsBean statisticsBean : resultList) {
            KLog.e("本地:针对localId去重后:" + statisticsBean.toString());
        }

        recordList = resultList;
        resultList = new ArrayList<>();

        // Second pass repeats the same rule on the survivors, now grouping by startTime, so
        // records with different localIds but the same start keep only the one with the longest
        // viewing.
        for(int i = 0;i < recordList.size();i++){
            if(resultList.size() == 0){
                resultList.add(recordList.get(i));
                continue;
            }
            int location = -2;
            for(int j = 0;j < resultList.size();j++){
                if(recordList.get(i).getStartTime().equals(resultList.get(j).getStartTime())){
                    if(recordList.get(i).getTimeView() >= resultList.get(j).getTimeView()){
                        location = j;                                   //大的放到小的位置
                    }else{
                        //未发现更大的
                        location = -1;
                    }
                    break;
                }
            }

            if(location >= 0){
                resultList.set(location,recordList.get(i));
            }else{
                if(location == -2){
                    resultList.add(recordList.get(i));
                }
            }
        }

        for (StatisticsBean statisticsBean : resultList) {
            KLog.e("本地:针对startTime去重后:" + statisticsBean.toString());
        }

        return resultList;
    }

    private void dealWithSynResult(BaseResponse<ErrorRecordsBean> response){
        // Records are removed only when the response reports success and lists at least one
        // success id; otherwise everything stays stored.
        if(response.isMsg()){
            KLog.e(response.getInfo());
            if(response.getInfo() == null){
                KLog.e("本地:返回的ErrorRecords对象是空");
            }else{
                KLog.e("本地:成功列表:" + Arrays.toString(response.getInfo().getSuccessRecords()));
            }

            if(response.getInfo() != null
                    && response.getInfo().getSuccessRecords() != null
                    && response.getInfo().getSuccessRecords().length > 0){
                KLog.e( "准备删除本地上传成功的记录");
                clearSuccessRecords(response.getInfo().getSuccessRecords());
            }
        }

        // The listener is notified whether or not any record was removed.
        if(iLocalStatistics != null){
            iLocalStatistics.onSubmitFinish();
        }
    }

    /**
     * Callback that checkAndSubmitLocalStatistics calls once a submission attempt ends: on empty
     * storage, success or error.
     */
    public interface ILocalStatistics{
        void onSubmitFinish();
    }

    public int getRecordsSize(){
        if(records != null){
            return records.size();
        }
        return 0;
    }

}
