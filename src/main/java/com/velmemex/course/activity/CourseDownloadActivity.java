/*
 * Lists a course's video sections with their download state and lets a tap start, pause or resume
 * each download. onCreate wires the list, registers this activity as the download manager's
 * listener, then requests the course ware list for the "CourseId" extra. Each row reads its state
 * live from the manager's download list by matching video ids. Every onDownloadChanged call
 * redraws the rows, and onDestroy removes the listener.
 */
package com.velmemex.course.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lidroid.xutils.http.HttpHandler;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.bean.CourseWareBean;
import com.velmemex.base.bean.DownloadInfoBean;
import com.velmemex.base.download.DownloadService;
import com.velmemex.base.download.MyDownloadManager;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserClassInfoUtils;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;
import com.velmemex.course.request.CourseWareListRequest;
import com.velmemex.course.service.CourseService;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Download mode of a course, opened with the course's "CourseId": the sections that have a video,
 * each with its download state; tapping one starts, pauses or restarts its download.
 */
public class CourseDownloadActivity extends AppCompatActivity implements MyDownloadManager.DownloadListener {
    private MyDownloadManager downloadManager;
    /**
     * Filled only by the catalog request's success callback, which appends and never clears; the
     * adapter and the click handler index into it by list position.
     */
    private final List<CourseWareBean.CourseSection> sections = new ArrayList<>();
    /**
     * Each getView looks the download state up again, so notifyDataSetChanged is all it takes to
     * show new progress on every visible row.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the ListView passes one, and inflates a new one
            // only otherwise.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_course_download_section, parent, false);
            CourseWareBean.CourseSection section = sections.get(position);
            ((TextView) view.findViewById(R.id.download_section_name)).setText(section.getSectionName());
            ((TextView) view.findViewById(R.id.download_section_state)).setText(stateText(findDownload(section)));
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_download);
        findViewById(R.id.course_download_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.course_download_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onSectionClick(sections.get(position)));
        // Registered before the catalog request, so download changes reported while it loads still
        // refresh the list.
        downloadManager = DownloadService.getDownloadManager(this);
        downloadManager.setDownloadListener(this);
        // A missing "CourseId" extra reads as 0 and is sent as that.
        getCourseCatalog(getIntent().getIntExtra("CourseId", 0));
    }

    private void getCourseCatalog(int courseId) {
        CourseWareListRequest request = new CourseWareListRequest(UserInfoUtils.getToken(), courseId, 0,
                UserInfoUtils.getCurrentTrainingId(), UserClassInfoUtils.getUserSelectClassId());
        RetrofitClient
                .getInstance()
                .create(CourseService.class)
                .GetCourseWareList(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<CourseWareBean>(null) {
                    @Override
                    public void onSuccess(CourseWareBean t) {
                        // Keeps ware order and, within each ware, section order, and drops
                        // sections whose isHasVideo is false; rows appear only once the refresh
                        // below runs.
                        for (CourseWareBean.WareModel wareModel : t.getWareList()) {
                            for (CourseWareBean.CourseSection section : wareModel.getCourseSectionList()) {
                                if (section.isHasVideo()) {
                                    sections.add(section);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Picks the action from the current download. With none yet, it starts a new one for the
     * section's video id; a running one is stopped; any other state except SUCCESS is resumed. A
     * finished download ignores the tap.
     */
    private void onSectionClick(CourseWareBean.CourseSection section) {
        DownloadInfoBean info = findDownload(section);
        if (info == null) {
            // The new row state appears only when onDownloadChanged or another redraw runs.
            downloadManager.addNewDownload(section.getVideoId());
        } else if (MyDownloadManager.isRunning(info)) {
            downloadManager.stopDownload(info);
        } else if (info.getState() != HttpHandler.State.SUCCESS) {
            downloadManager.resumeDownload(info);
        }
    }

    private DownloadInfoBean findDownload(CourseWareBean.CourseSection section) {
        // Scans the manager's list and returns the first entry with the section's video id, or
        // null when none matches; getView runs this for every row it draws.
        for (DownloadInfoBean info : downloadManager.getDownloadInfoList()) {
            if (info.getVideoId() == section.getVideoId()) {
                return info;
            }
        }
        return null;
    }

    private String stateText(DownloadInfoBean info) {
        if (info == null) {
            return getString(R.string.download_state_none);
        }
        switch (info.getState()) {
            case WAITING:
                return getString(R.string.download_state_waiting);
            case STARTED:
            case LOADING:
                // Multiplies before dividing to keep whole percents: progress 512 of length 2048
                // gives 51200 / 2048 = 25. A length of 0 or less shows 0 rather than dividing by
                // zero.
                long percent = info.getFileLength() > 0 ? info.getProgress() * 100 / info.getFileLength() : 0;
                return getString(R.string.download_state_loading, (int) percent);
            case SUCCESS:
                return getString(R.string.download_state_success);
            case FAILURE:
                return getString(R.string.download_state_failure);
            // Every other state, such as a cancelled download, is shown as paused.
            default:
                return getString(R.string.download_state_paused);
        }
    }

    @Override
    public void onDownloadChanged(DownloadInfoBean info) {
        // Redraws all rows, not just the changed one, since each row finds its state by video id.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cleared before destruction so later download events no longer reach this activity or its
        // adapter.
        downloadManager.setDownloadListener(null);
        super.onDestroy();
    }
}
