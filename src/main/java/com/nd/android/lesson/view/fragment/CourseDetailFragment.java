/*
 * Shows a course's description, related info and teachers in a RecyclerView. loadCourse first
 * looks for a locally stored CourseInfo by course id and renders it directly. Only when none is
 * found does it request a SimpleCourse from the network, showing the loading bar and toggling the
 * fail layout by the outcome. Both model types are flattened into the shared items list by two
 * builders with the same section rules, and every render builds a new adapter. Tapping the fail
 * layout hides it and runs loadCourse again.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseInfoRequest;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.view.adapter.CourseInfoAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.ArrayList;

public class CourseDetailFragment extends BaseFragment implements View.OnClickListener {

    ProgressBarCircularIndeterminate loadingBar;
    /**
     * Read under the same "course_id" key that newInstance writes with putInt.
     */
    @Restore("course_id")
    long courseId;

    RelativeLayout networkFailLayout;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CourseInfoAdapter adapter;
    private ArrayList<Object> items = new ArrayList<Object>();

    public CourseDetailFragment() {
    }

    public static StudyTabItem newInstance(int titleResId, int courseId) {
        StudyTabItem item = new StudyTabItem();
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        item.setArguments(bundle);
        item.setFragmentClazz(CourseDetailFragment.class);
        item.setTitleResId(titleResId);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        initViews();
        loadCourse();
    }

    private void loadCourse() {
        // The local copy wins whenever present; on this path no request is made and the fail
        // layout is left untouched.
        CourseInfo courseInfo = LocalStudyDataHelper.getCourseInfo(courseId);
        if (courseInfo != null) {
            showCourseInfo(courseInfo);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            loadingBar.show();
            // On success the list is rebuilt from the SimpleCourse and the fail layout is hidden;
            // on failure the list is hidden behind the fail layout.
            request(new CourseInfoRequest(courseId), new RequestCallback<SimpleCourse>() {
                @Override
                public void onSuccess(SimpleCourse result) {
                    showSimpleCourse(result);
                    showFailView(false);
                    loadingBar.hide();
                }

                @Override
                public void onFail(RequestError error) {
                    loadingBar.hide();
                    showFailView(true);
                }

            });
        }
    }

    /**
     * A section appears only when its source is non-empty, and the info and teacher sections are
     * each preceded by a header string. For example, with details set, info empty and two
     * teachers, the list becomes [course, teacher_intro header, teacher1, teacher2].
     */
    public void showCourseInfo(CourseInfo course) {
        items.clear();

        if (!TextUtils.isEmpty(course.getDetails())) {
            items.add(course);
        }

        if (!TextUtils.isEmpty(course.getInfo())) {
            items.add(getString(R.string.relate_info));
            items.add(course.getInfo());
        }

        if (course.getTeachers() != null && course.getTeachers().size() > 0) {
            items.add(getString(R.string.teacher_intro));
            items.addAll(course.getTeachers());
        }

        setupAdapter();
    }

    /**
     * Uses the same section rules and order as showCourseInfo, applied to the network model.
     */
    public void showSimpleCourse(SimpleCourse course) {
        items.clear();

        if (!TextUtils.isEmpty(course.getDetails())) {
            items.add(course);
        }

        if (!TextUtils.isEmpty(course.getInfo())) {
            items.add(getString(R.string.relate_info));
            items.add(course.getInfo());
        }

        if (course.getTeachers() != null && course.getTeachers().size() > 0) {
            items.add(getString(R.string.teacher_intro));
            items.addAll(course.getTeachers());
        }

        setupAdapter();
    }

    private void setupAdapter() {
        // A new adapter is created on every render instead of notifying the old one, so the
        // RecyclerView rebinds from scratch.
        adapter = new CourseInfoAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        // Both the loading bar and the fail layout are looked up in the host activity's view tree,
        // not in this fragment's layout.
        loadingBar = (ProgressBarCircularIndeterminate) getActivity().findViewById(R.id.pb_loading);
        networkFailLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_network_connet_fail);
        networkFailLayout.setOnClickListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showFailView(boolean isShow) {
        if (isShow) {
            networkFailLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_network_connet_fail == v.getId()) {
            // The fail layout is hidden before retrying; if the local copy is found on retry,
            // loadCourse itself makes recyclerView visible.
            networkFailLayout.setVisibility(View.GONE);
            loadCourse();
        }
    }
}
