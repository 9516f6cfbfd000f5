/*
 * Fills the app's side drawer. onBaseCreate finds the views, sets up the course list and starts
 * two loads: courses from the local database through a loader, and the drawer's ad. onResume
 * rereads the package title from the per-user cache each time the fragment resumes. The ad path
 * tries the first-party Advertisement and falls back to the third-party AdResDealAction when the
 * first returns no items. A course-select event stores the new current course, highlights it, and
 * posts ECourseChangedRunnable 300 ms later.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.Special;
import com.hy.up91.android.edu.view.activity.CoursePackageActivity;
import com.hy.up91.android.edu.view.adapter.DrawerCourseListAdapter;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.hy.android.hermes.frame.data.ResultCallback;
import com.nd.up91.p137.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏: the chosen course package with the way to switch it, the package's courses (a tap makes
 * one the current course) and the drawer's ad banner.
 */
public class LeftDrawerFragment extends AssistFragment implements View.OnClickListener, ResourceListener {

    private static final int COURSE_LOADER_ID = genLoaderId();

    LinearLayout mLlHeaderRoot;
    AdView vpBanner;
    AdWebView thirdAdBanner;
    TextView tvCoursePackage;
    RecyclerView rvCourses;

    /**
     * This slot value is passed both to AdvertisementAction and to thirdAdBanner.showAds, so both
     * ad sources target the same position.
     */
    int bannerPosition = 8;
    int bannerWidth = 16;
    int bannerHeight = 5;

    private DrawerCourseListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_left_drawer;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        View root = getView();
        mLlHeaderRoot = (LinearLayout) root.findViewById(R.id.ll_header_root);
        vpBanner = (AdView) root.findViewById(R.id.vp_banner);
        thirdAdBanner = (AdWebView) root.findViewById(R.id.third_ad_banner);
        tvCoursePackage = (TextView) root.findViewById(R.id.tv_course_package);
        rvCourses = (RecyclerView) root.findViewById(R.id.rv_courses);
        adapter = new DrawerCourseListAdapter(getActivity());
        // A RecyclerView draws nothing without a layout manager; the adapter starts empty until
        // CoursesCallback supplies the rows.
        rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCourses.setAdapter(adapter);
        root.findViewById(R.id.tv_switch_package).setOnClickListener(this);
        loadCourses();
        loadAdvertisement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache is read on every resume, so a package chosen in CoursePackageActivity appears
        // when the user comes back. The key is "COURSE_SPECIAL_" plus the user id, the same form
        // GuideFragment uses.
        Special special = new ObjectCache<String, Special>(FrameContext.getContext(), "COURSE_SPECIAL_", Special.class)
                .get("COURSE_SPECIAL_" + AssistModule.INSTANCE.getUserState().getUserId());
        // With no cached package, the title is cleared rather than left showing an earlier one.
        tvCoursePackage.setText(special == null ? null : special.getTitle());
    }

    /**
     * The user's courses on the device (those of the chosen package).
     */
    private void loadCourses() {
        ModelQuery<Course> query = new ModelQuery<>(Course.class, new CoursesCallback());
        // The user id is bound as a selection argument rather than written into the SQL string.
        query.setSelection("userId = ?", new String[]{String.valueOf(AssistModule.INSTANCE.getUserState().getUserId())});
        // restartLoader discards any earlier loader with this id, so every call runs a fresh
        // query.
        getLoaderManager().restartLoader(COURSE_LOADER_ID, null, query);
    }

    private void loadAdvertisement() {
        request(new AdvertisementAction(6, 0, 10, true, bannerPosition), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                // A null result changes nothing. A non-null result hides vpBanner whether or not
                // it has items: with items, it gets LeftDrawerAdListener; without, the third-party
                // source is tried.
                if (result != null) {
                    vpBanner.setVisibility(View.GONE);
                    if (result.getItems() != null && result.getItems().size() > 0) {
                        result.setiLoadAdListener(new LeftDrawerAdListener(LeftDrawerFragment.this));
                    } else {
                        loadThirdAd();
                    }
                }
            }

            // Failures are dropped, and neither banner changes.
            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    private void loadThirdAd() {
        request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult result) {
                // The web banner is made visible only when there is at least one ad to display.
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    thirdAdBanner.setVisibility(View.VISIBLE);
                    thirdAdBanner.showAds(result, bannerPosition);
                    // The listener gets this fragment, which gives it a way back to submitAdUrls.
                    thirdAdBanner.setiThirdAdListener(new LeftDrawerCourseListener(LeftDrawerFragment.this));
                }
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    /**
     * Reports the third-party banner's shown or clicked addresses.
     */
    final void submitAdUrls(List<String> urls) {
        // The list is copied into a new ArrayList before sending, so later changes by the caller
        // don't reach the request. Both success and failure are ignored.
        request(new StringListAction(new ArrayList<>(urls)), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    /**
     * 选择课程 (DrawerCourseListAdapter): it becomes the current course; the pages hear of it once
     * the drawer has had time to close.
     */
    @ReceiveEvents(name = "eCourseSelect")
    private void onCourseSelected(Course course) {
        // The stored id is also what CoursesCallback reads on a later load, so the selection
        // survives a reload.
        UserStudyRecord.setCurrentCourseId(course.getCourseId());
        adapter.setSelectedCourseId(course.getCourseId());
        adapter.notifyDataSetChanged();
        // getView() must not be null here, so the event has to arrive while the drawer's view
        // exists.
        getView().postDelayed(new ECourseChangedRunnable(this, course.getCourseId()), 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch_package) {
            startActivity(new Intent(getActivity(), CoursePackageActivity.class));
        }
    }

    @Override
    public void load(long courseId, String title, String imageUrl, CompletionCallback callback) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        startActivity(intent);
    }

    /**
     * Delivers the loaded courses to the adapter and decides which course is highlighted.
     */
    private class CoursesCallback implements ResultCallback<List<Course>> {
        @Override
        public void onResult(List<Course> courses) {
            adapter.setCourses(courses);
            int current = UserStudyRecord.getCurrentCourseId();
            // A stored id of 0 means no course has been chosen, so the first course becomes
            // current and is saved. With a null or empty list, the id stays 0 and 0 is passed to
            // the adapter.
            if (current == 0 && courses != null && !courses.isEmpty()) {
                current = courses.get(0).getCourseId();
                UserStudyRecord.setCurrentCourseId(current);
            }
            adapter.setSelectedCourseId(current);
            adapter.notifyDataSetChanged();
        }
    }
}
