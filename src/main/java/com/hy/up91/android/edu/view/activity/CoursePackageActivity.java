/*
 * Lists the course packages and turns a tap into a choice. Each fetch replaces the Special list
 * and the adapter's titles together, so a row position names the same Special in both. The refresh
 * spinner is posted on before each request and posted off in both callbacks of that request. The
 * choosing flag lets one choice request run at a time. When that request succeeds, choose picks
 * the current course from the database, stores the package for this user and moves to the home
 * page.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.request.FetchCoursePackageAction;
import com.hy.up91.android.edu.request.SleepAndRunAction;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程包(专业): the packages of the app server; choosing one brings its courses to the device,
 * makes its first course the current one, keeps the choice (the splash goes home with it next time)
 * and opens home.
 */
public class CoursePackageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Only the first page (offset 0) of this many packages is ever requested, so packages beyond
     * it are not listed.
     */
    private static final int PAGE_SIZE = 50;

    SwipeRefreshLayout mSrl;
    private ListView lvPackages;
    /**
     * Kept in step with the adapter's titles: index i here is the package whose title is in row i,
     * which onItemClick relies on.
     */
    private final List<Special> specials = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * True while a choice request is in flight. Both of its callbacks clear it, so a failed
     * request does not lock the list.
     */
    private boolean choosing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_package;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.choose_course_package));
        mSrl = findView(R.id.srl_course_package);
        lvPackages = findView(R.id.lv_course_package);
        // Starts empty. onRefresh fills the rows with each package's title only, bound to
        // tv_package_title in the row layout.
        adapter = new ArrayAdapter<>(this, R.layout.item_course_package, R.id.tv_package_title, new ArrayList<String>());
        lvPackages.setAdapter(adapter);
        lvPackages.setOnItemClickListener(this);
        mSrl.setOnRefreshListener(this);
        // The first load runs at once, so the page opens with the spinner showing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mSrl.post(new CoursePackageRefreshRunnable(this, true));
        request(new FetchCoursePackageAction(0, PAGE_SIZE), new RequestCallback<CoursePackage>() {
            @Override
            public void onSuccess(CoursePackage result) {
                mSrl.post(new CoursePackageRefreshRunnable(CoursePackageActivity.this, false));
                // Both lists are cleared before refilling, so a second refresh does not append
                // duplicates. A null result or null items leaves the list empty.
                specials.clear();
                adapter.clear();
                if (result != null && result.getItems() != null) {
                    specials.addAll(result.getItems());
                    for (Special special : specials) {
                        adapter.add(special.getTitle());
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                mSrl.post(new CoursePackageRefreshRunnable(CoursePackageActivity.this, false));
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap while a choice is pending is ignored, so only one SleepAndRunAction runs at a
        // time.
        if (choosing) {
            return;
        }
        choosing = true;
        // The row position indexes specials directly because both lists were filled in the same
        // order.
        final Special special = specials.get(position);
        mSrl.post(new CoursePackageRefreshRunnable(this, true));
        request(new SleepAndRunAction(special.getId()), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {
                // Reset before choose runs, so the flag is not left set when this page hands over
                // to home.
                choosing = false;
                mSrl.post(new CoursePackageRefreshRunnable(CoursePackageActivity.this, false));
                choose(special);
            }

            @Override
            public void onFail(RequestError error) {
                choosing = false;
                mSrl.post(new CoursePackageRefreshRunnable(CoursePackageActivity.this, false));
                showToast(error.getMessage());
            }
        });
    }

    private void choose(Special special) {
        // The user id as a string keys both the database query and the cache entry.
        String uid = String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
        // executeSingle takes one matching row; when the user has no stored course, the current
        // course id is left as it was.
        Course first = new Select().from(Course.class).where("userId = ?", uid).executeSingle();
        if (first != null) {
            UserStudyRecord.setCurrentCourseId(first.getCourseId());
        }
        // Stored under a per-user key, COURSE_SPECIAL_ followed by the id, so each account keeps
        // its own package.
        new ObjectCache<String, Special>(FrameContext.getContext(), "COURSE_SPECIAL_", Special.class)
                .put("COURSE_SPECIAL_" + uid, special);
        Bundle bundle = new Bundle();
        // The chosen package also travels in the bundle under COURSE_SPECIAL_, so home gets it
        // without reading the cache.
        bundle.putSerializable("COURSE_SPECIAL_", special);
        startActivityTo(HomeActivty.class, bundle, true);
    }
}
