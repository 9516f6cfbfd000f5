/*
 * Screen that lists the courses held offline, with a storage bar and an empty-state panel.
 * onBaseCreate resolves the download directory, setting up DownloadManager first if reading its
 * path fails, then wires the header and a RecyclerView backed by EnrolmentsAdapter in offline
 * mode. Each onResume starts two RxJava loads that run on the io scheduler and deliver on the main
 * thread to separate Func and Action classes that are each given this fragment. Tapping a course
 * opens CourseDownloadActivity for that course.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.android.lesson.download.DownloadPosition;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.android.lesson.view.adapter.EnrolmentsAdapter;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.CodeUtils;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.util.FileSizeUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OffLineCourseFragment extends AssistFragment implements View.OnClickListener,EnrolmentsAdapter.OnEnrolmentClickListener {

    @InjectView(R.id.btn_back)
    ImageView btBack;
    @InjectView(R.id.tv_header_title)
    TextView tvTitle;

    @InjectView(R.id.rv_course)
    RecyclerView mRvCourse;

    @InjectView(R.id.rl_network_connet_fail)
    RelativeLayout mRlNoData;

    @InjectView(R.id.iv_network_connet_fail)
    ImageView mIvNoDataIcon;

    @InjectView(R.id.tv_load_fail)
    TextView mTvNoData;

    @InjectView(R.id.tv_load_fail_retry)
    TextView mTvNoDataTip;

    @InjectView(R.id.pb_storage)
    ProgressBar mPbStorage;

    @InjectView(R.id.tv_storage_info)
    TextView mTvStorageInfo;

    private RecyclerView.LayoutManager layoutManager;
    List<EnrolmentsCourse> courses = new ArrayList<>();
    EnrolmentsAdapter courseAdapter;
    String downloadDir;
    String cacheDir = null;
    int downloadCount;
    long lastRefreshTime;

    private DownloadPosition downloadPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_off_line_course;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Restores the storage location cached for this user under a key ending in the user id. It
        // is null when nothing was saved, and the fallback below checks for that.
        this.downloadPosition = (DownloadPosition) new ObjectCache(getActivity(), "DOWNLOAD_POSITION_CACHE", DownloadPosition.class).get("DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId());
        // A RuntimeException from getDownloadPath is taken as DownloadManager not being set up
        // yet. The catch initialises it under a dot-prefixed folder on external storage and then
        // picks the path.
        try {
            cacheDir = DownloadManager.getInstance().getDownloadPath();
        } catch (RuntimeException e) {
            DownloadManager.init(getActivity(), Environment.getExternalStorageDirectory().getPath() + File.separator + "." + CodeUtils.encode(getActivity().getPackageName()));

            // The saved position wins only if its volume reports positive total space. Otherwise
            // the second cache dir is used when at least two exist. For example, if getCacheDirs
            // returns a single entry, the path given to init is kept.
            if (downloadPosition != null && StorageUtils.getTotalSpace(downloadPosition.getPath()) > 0) {

                DownloadManager.getInstance().setDownloadPath(downloadPosition.getPath() + File.separator + "." + CodeUtils.encode(getActivity().getPackageName()));
            } else {
                //获得路径
                List<String> paths = StorageUtils.getCacheDirs(getActivity());
                if (paths.size() > 1) {
                    DownloadManager.getInstance().setDownloadPath(paths.get(1) + File.separator + "." + CodeUtils.encode(getActivity().getPackageName()));
                }
            }
            // Read back after the setters so that cacheDir holds whichever path was finally
            // chosen.
            cacheDir = DownloadManager.getInstance().getDownloadPath();
        }
        mIvNoDataIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_no_course));
        mTvNoData.setText(getString(R.string.has_no_off_line_course));
        mTvNoDataTip.setText(getString(R.string.loading_off_line_course_tip));
        tvTitle.setText(getString(R.string.off_line_course));
        btBack.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRvCourse.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's items change.
        mRvCourse.setHasFixedSize(true);
        courseAdapter = new EnrolmentsAdapter(getActivity(),courses,this);
        courseAdapter.setOfflineMode(true);
        mRvCourse.setAdapter(courseAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Both loads run again on every resume, so returning from CourseDownloadActivity shows
        // current storage and course data.
        loadStorageInfo();
        loadCourses();

    }

    private void loadCourses() {
        // defer builds the source only on subscription, so OffLineLoadFunc's work runs on the io
        // thread. The result or error reaches OffLineLoadAction or OffLineErrorAction on the main
        // thread, where views may be touched.
        Observable.defer(new OffLineLoadFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OffLineLoadAction(this), new OffLineErrorAction(this));

    }
    /**
     * Adds up the byte size of every path from LocalStudyDataHelper.getDownloadDirs(false). An
     * empty list gives 0, and directories of 300 and 200 bytes give 500.
     */
    final long getCacheSize() {
        long sum = 0;
        for (String path : LocalStudyDataHelper.getDownloadDirs(false)) {
            sum += FileSizeUtils.getSize(new File(path));
        }
        return sum;
    }

    private void loadStorageInfo() {
        // Same threading as loadCourses, with OffLineCourseFunc as the deferred source and
        // OffLineCourseListAction or OffLineCourseErrorAction receiving its result on the main
        // thread.
        Observable.defer(new OffLineCourseFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OffLineCourseListAction(this), new OffLineCourseErrorAction(this));

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the back button is given this listener, so any other id falls through with no
        // effect.
        if (i == R.id.btn_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onEnrolmentClick(EnrolmentsCourse course) {
        // The CourseInfo carries only the course id and title, and the OFFLINE_FROM_COURSE_STUDY
        // extra is set to false for launches from this list.
        Intent intent = new Intent(getContext(), CourseDownloadActivity.class);
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setCourseId(course.getCourseId());
        courseInfo.setTitle(course.getCourseTitle());
        intent.putExtra("COURSE_INFO", courseInfo);
        intent.putExtra("OFFLINE_FROM_COURSE_STUDY", false);
        getContext().startActivity(intent);

    }
}
