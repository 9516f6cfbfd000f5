/*
 * Full-screen dialog that slides in from the side, lists a course's chapters and resources as one
 * flat menu, and opens the purchase screen when a chapter is picked. On creation it binds views
 * and then gets the catalog. It uses the locally cached chapter when there is one, and otherwise
 * requests the chapter from the server and converts it. Either way, buildMenu flattens the catalog
 * tree into menuItems and attaches or refreshes the adapter. The index of the current resource,
 * found while flattening, sets where the list first scrolls.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.GetChapterAction;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.adapter.CatalogMenuAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ResourceMenuDialogFragment extends AssistDialogFragment implements CatalogMenuAdapter.OnChapterSelectListener {

    private RecyclerView recyclerView;
    private View transView;
    private CatalogMenuAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Index in menuItems of the current resource, set during flattening; it stays 0 if no matching
     * resource is found.
     */
    private int scrollPosition;
    /**
     * Holds catalogs and resources mixed in display order; it is passed to the adapter and
     * refilled in place before notifyDataSetChanged.
     */
    private ArrayList<Object> menuItems = new ArrayList<>();
    private PlatformCatalog platformCatalog;
    private PlatformResource currentResource;
    private CourseInfo courseInfo;
    private boolean isOffline;

    /**
     * The bundle keys must match those read in loadArguments; the offline flag is stored as a
     * serializable Boolean.
     */
    public static ResourceMenuDialogFragment newInstance(PlatformCatalog platformCatalog, PlatformResource currentResource, PlatformCourseInfo platformCourseInfo, boolean isOffline) {
        ResourceMenuDialogFragment fragment = new ResourceMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("platform_catalog", platformCatalog);
        bundle.putSerializable("current_platform_resourse", currentResource);
        bundle.putSerializable("PLATFORM_INFO", platformCourseInfo);
        bundle.putSerializable("IS_OFFLINE", isOffline);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resource_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent full-screen style is set in onCreate so it applies before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.transparent_full_screen);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views are bound first because building the menu sets the adapter on recyclerView.
        bindViews();
        loadMenuData();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.rv_course_menu);
        transView = getView().findViewById(R.id.v_trans);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the trans view clears sticky events and closes the dialog, the same
                // steps as the close event handler.
                EventBus.clearStickyEvents(new String[]{});
                dismiss();
            }
        });
    }

    /**
     * Returns true only when a cached chapter for the course was converted into platformCatalog;
     * otherwise the caller falls back to a server request.
     */
    private boolean loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentResource = (PlatformResource) arguments.getSerializable("current_platform_resourse");
            PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) arguments.getSerializable("PLATFORM_INFO");
            isOffline = (Boolean) arguments.getSerializable("IS_OFFLINE");

            if (platformCourseInfo == null) {
                return false;
            } else {
                // Cached course info takes priority; otherwise the copy stored in the platform
                // info's extra data under CourseInfo.TAG is used.
                CourseInfo cachedCourseInfo = LocalStudyDataHelper.getCourseInfo(Long.valueOf(platformCourseInfo.getCourseId()));
                if (cachedCourseInfo != null) {
                    courseInfo = cachedCourseInfo;
                } else {
                    courseInfo = (CourseInfo) platformCourseInfo.getExData().get(CourseInfo.TAG);
                }

                // A cached chapter tree is converted to the platform catalog form; without one,
                // platformCatalog stays null and the method returns false.
                Chapter chapter = LocalStudyDataHelper.getChapter(courseInfo.getCourseId());
                if (chapter != null) {
                    platformCatalog = chapter.convertPlatform();
                }
            }

            if (platformCatalog != null) {
                return true;
            }
        }

        return false;
    }

    private void loadMenuData() {
        if (loadArguments()) {
            buildMenu();
        } else {
            fetchChapters();
        }
    }

    /**
     * Handles the CLOSE_RESOURCE_DIALOG bus event, clearing sticky events and dismissing just as
     * the trans view tap does.
     */
    @ReceiveEvents(name = "CLOSE_RESOURCE_DIALOG")
    private void closeResourceDialog() {
        EventBus.clearStickyEvents(new String[]{});
        dismiss();
    }

    private void fetchChapters() {
        // On success the fetched chapter is converted and the menu is built; on failure only a
        // toast with the error message is shown.
        request(new GetChapterAction(courseInfo.getCourseId()), new RequestCallback<Chapter>() {
            @Override
            public void onSuccess(Chapter chapter) {
                convertChapter(chapter);
                buildMenu();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * The list is cleared before flattening so repeated builds do not duplicate entries;
     * flattening starts at the root with position 0.
     */
    final void buildMenu() {
        menuItems.clear();
        flattenCatalog(platformCatalog, 0);
        setupAdapter();
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new CatalogMenuAdapter(getActivity(), menuItems, currentResource, courseInfo.getCourseId(), isOffline, this);
            recyclerView.setAdapter(adapter);
            // On first creation, the list scrolls so the current resource sits two rows below the
            // top: index 7 scrolls to 5, and indexes 0 to 2 scroll to 0. Later builds only refresh
            // the list.
            int position = scrollPosition - 2 > 0 ? scrollPosition - 2 : 0;
            recyclerView.scrollToPosition(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens the catalog tree into the menu items and remembers the position of the current resource.
     */
    private void flattenCatalog(PlatformCatalog catalog, int position) {
        if (catalog != null && catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                // Each child's level is one more than its parent's, so nesting depth is recorded
                // on the items themselves.
                child.setLevel(catalog.getLevel() + 1);
                menuItems.add(child);
                position++;

                List<PlatformResource> resources = child.getPlatformResources();
                if (resources != null) {
                    for (PlatformResource res : resources) {
                        menuItems.add(res);
                        // A resource whose id equals the current resource's id sets scrollPosition
                        // to its running index.
                        if (res.getResourceId().equals(currentResource.getResourceId())) {
                            scrollPosition = position;
                        }
                        position++;
                    }
                }
                // The child's own subtree is flattened after its resources, so nested catalogs
                // appear below them in the list.
                flattenCatalog(child, position);
            }
        }
    }

    private void convertChapter(Chapter chapter) {
        PlatformCatalog catalog;
        List<PlatformCatalog> catalogList = new ArrayList<>();
        // Each sub-chapter of the fetched chapter is converted and becomes a child of a new root
        // catalog, and the raw chapter is kept in the root's extra data for onChapterSelected.
        for (Chapter childChapter : chapter.getChapters()) {
            catalogList.add(childChapter.convertPlatform());
        }
        catalog = new PlatformCatalog();
        catalog.setChildren(catalogList);
        catalog.getExData().put(Chapter.TAG, chapter);
        platformCatalog = catalog;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromRight;
    }

    @Override
    public void onChapterSelected(long catalogId) {
        MobclickAgent.onEvent(getActivity(), "MENU_OPEN_COURSE_CLICK");
        // Reads the raw chapter from the root catalog's extra data under Chapter.TAG so its
        // chapters can be listed in simplified form.
        Chapter chapter = (Chapter) platformCatalog.getExData().get(Chapter.TAG);
        CoursePayInfo payInfo = new CoursePayInfo();

        // Copies the price strategy, type, purchased chapter ids, course id, title and first cover
        // URL from the course info into a new pay info.
        payInfo.setPriceStrategy(courseInfo.getPriceStrategy());
        payInfo.setType(courseInfo.getType());

        payInfo.setBuyChapterIds(courseInfo.getBuyChapterIds());
        payInfo.setCourseId(courseInfo.getCourseId());
        payInfo.setChapters(chapter.getSimplizeChapterList());
        payInfo.setCourseTitle(courseInfo.getTitle());
        payInfo.setCourseUrl(courseInfo.getCovers().get(0).getUrl());
        // The package flag is set only when a price strategy exists.
        if (courseInfo.getPriceStrategy() != null) {
            payInfo.setHasPackage(courseInfo.getPriceStrategy().isHasPackage());
        }
        // The selected catalog id becomes the current buy id, and the pay info is sent to
        // CourseBuyActivity under COURSE_PAY_INFO.
        payInfo.setCurrentBuyId(catalogId);
        Intent intent = new Intent(FrameContext.getContext(), CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", payInfo);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // The menu closes right after the purchase screen is started.
        dismiss();
    }
}
