/*
 * Shows the user's collected catalogue as an expandable RecyclerView tree, filtered by a
 * collection type picked from a popup under the header title. loadCollections sends every fetch: a
 * null parent reloads the top level for a type mark, and a non-null parent fetches that node's
 * children and expands it through the adapter. selectedMark holds the popup index of the current
 * type; fetches send that index minus one, and a successful fetch stores it back. The loading
 * spinner, empty view and two failure overlays are switched in each path so that normally one of
 * them shows at a time.
 */
package com.hy.up91.android.edu.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchCollectCatalogsAction;
import com.hy.up91.android.edu.view.adapter.CollectCatalogAdapter;
import com.hy.up91.android.edu.view.adapter.CollectLevelAdapter;
import com.hy.up91.android.edu.view.widget.CollectNodeView.CollectExpandStateListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionActivity extends AssistActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = MyCollectionActivity.class.getSimpleName();
    @InjectView(R.id.lv_collection_knowledge)
    RecyclerView listView;
    @InjectView(R.id.rl_no_collection)
    RelativeLayout rlNoCollection;
    /**
     * Holds the ListView inside the popup. It is replaced each time showSelectPopup inflates a new
     * popup.
     */
    private ListView typeListView;
    @InjectView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @InjectView(R.id.btn_back)
    ImageView ivBack;
    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;
    @InjectView(R.id.rl_network_connet_fail)
    RelativeLayout rlNetWorkFail;
    @InjectView(R.id.rl_load_fail)
    RelativeLayout rlLoadFail;

    private PopupWindow popupWindow;

    /**
     * The type labels come from R.array.collect_type and are loaded on the first popup only. They
     * are reused after that.
     */
    private List<String> collectTypes;
    private CollectLevelAdapter typeAdapter;

    private LinearLayoutManager layoutManager;
    CollectCatalogAdapter adapter;
    /**
     * Popup index of the current type, where 0 is "all". It is sent as selectedMark - 1, so "all"
     * goes out as mark -1. updateTitle maps 0 to 4 onto header strings.
     */
    int selectedMark = 0;
    /**
     * Handed to each adapter that initViews creates, so expand and collapse events from tree rows
     * reach this activity.
     */
    CollectExpandStateListener selectListener = new CollectionCatalogueListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list without a layout manager has not been set up yet, so the adapter and click
        // listeners are built again before any fetch uses them.
        if (listView.getLayoutManager() == null) {
            initViews();
        }
        // Each resume while online reloads the top level for the current type. Offline, an already
        // filled list or a shown empty view is left as it is.
        if (AssistUtils.isNetworkConnected(this)) {
            loadCollections(null, selectedMark - 1);
        } else {
            // The network-failure overlay appears only when nothing else occupies the screen.
            if (adapter.hasCatalogs() || rlNoCollection.getVisibility() != View.GONE) {
                return;
            }
            rlNetWorkFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mark is the type sent to the server. For example, popup index 2 goes out as 1, and on
     * success selectedMark becomes 2 again. It changes only on success, so a failed switch keeps
     * the old type and title.
     */
    final void loadCollections(final CollectCataloge parent, final int mark) {
        // The overlays are hidden before the request starts, so a stale failure or empty view
        // never sits over the spinner.
        rlLoadFail.setVisibility(View.GONE);
        rlNetWorkFail.setVisibility(View.GONE);
        rlNoCollection.setVisibility(View.GONE);
        // Catalog id 0 asks for the top level.
        int id = parent != null ? parent.getCatalogId() : 0;
        pbLoading.show();
        request(new FetchCollectCatalogsAction(id, mark), new RequestCallback<ArrayList<CollectCataloge>>() {
            @Override
            public void onSuccess(ArrayList<CollectCataloge> knowledges) {
                selectedMark = mark + 1;
                updateTitle();
                // A null parent means a full reload. A non-null parent means expanding one node in
                // place.
                if (parent == null) {
                    // A null or empty top-level result hides the list and shows the no-collection
                    // view, leaving the adapter's old rows untouched.
                    if (knowledges == null || knowledges.size() < 1) {
                        listView.setVisibility(View.GONE);
                        rlNoCollection.setVisibility(View.VISIBLE);
                        Log.i(TAG, "暂无收藏数据");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rlNoCollection.setVisibility(View.GONE);
                        assignLevels(parent, knowledges);
                        adapter.setCatalogs(knowledges);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The children are stored on the parent even when they are empty or null. The
                    // adapter is then asked to expand it either way.
                    parent.setChildren(knowledges);
                    if (knowledges != null && knowledges.size() > 0)
                        assignLevels(parent, knowledges);
                    adapter.expandNode(parent, knowledges);
                }
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
            }

            @Override
            public void onFail(RequestError error) {
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
                // The load-failure overlay appears only while the list is hidden, for example
                // after an empty top-level result. A failed reload over a visible list just toasts
                // the message.
                if (View.GONE == listView.getVisibility()) {
                    rlLoadFail.setVisibility(View.VISIBLE);
                }
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 设置知识点等级
     */
    private void assignLevels(CollectCataloge parent, ArrayList<CollectCataloge> knowledges) {
        // Top-level items are level 1. A child gets its parent's level plus one, the parent's id,
        // and a top-parent id taken from a level-1 parent or inherited from any deeper parent. For
        // example, children of level-1 node 7 get level 2 and top 7, and their own children get
        // level 3, top 7, and cannot expand. Level 3 is therefore the deepest expandable depth of
        // the tree.
        if (parent == null) {
            for (CollectCataloge item : knowledges) {
                item.setLevel(1);
            }
        } else {
            for (CollectCataloge node : knowledges) {
                node.setLevel(parent.getLevel() + 1);
                node.setParentId(parent.getCatalogId());
                if (parent.getLevel() == 1) {
                    node.setTopParentId(parent.getCatalogId());
                } else {
                    node.setTopParentId(parent.getTopParentId());
                }
                if (node.getLevel() == 3) {
                    node.setExpandAble(false);
                }
            }
        }
    }

    /**
     * Builds a fresh adapter each time, so any rows it showed before are dropped until the next
     * fetch fills it.
     */
    private void initViews() {
        listView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CollectCatalogAdapter(this);
        adapter.setExpandStateListener(selectListener);
        listView.setAdapter(adapter);
        tvHeaderTitle.setText(R.string.all_collection);
        tvHeaderTitle.setOnClickListener(this);
        rlLoadFail.setOnClickListener(this);
        rlNetWorkFail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_title:
                showSelectPopup(view);
                break;
            case R.id.btn_back:
                this.finish();
                break;
            // Both failure overlays retry the current type when the device is online. Offline,
            // they only toast.
            case R.id.rl_load_fail:
                if (AssistUtils.isNetworkConnected(this)) {
                    loadCollections(null, (selectedMark - 1));
                } else {
                    showToast(getString(R.string.network_connet_fail));
                }
                break;
            case R.id.rl_network_connet_fail:
                if (AssistUtils.isNetworkConnected(this)) {
                    loadCollections(null, (selectedMark - 1));
                } else {
                    showToast(getString(R.string.network_connet_fail));
                }
                break;

        }
    }

    /**
     * @param view PopupWindow的显示
     */
    private void showSelectPopup(View view) {
        // Inflates a new popup on every tap of the header title.
        View popView = View.inflate(this, R.layout.popupwindow_collection_select, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        // The transparent background is set together with outside-touchable, so a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.CollectPopCenterAnim);
        int[] positionOfPopupWindow = new int[2];
        view.getLocationInWindow(positionOfPopupWindow);

        // The popup is placed 46dp left of and 49dp below the title's position in the window,
        // converted to pixels for the current screen density.
        int offsetX = DensityUtils.dpToPx(MyCollectionActivity.this, 46);
        int offsetY = DensityUtils.dpToPx(MyCollectionActivity.this, 49);

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                positionOfPopupWindow[0] - offsetX, positionOfPopupWindow[1] + offsetY);
        // Focusability is set after the popup is shown, and update() applies that change to the
        // window that is already showing.
        popupWindow.setFocusable(true);
        popupWindow.update();

        typeListView = (ListView) popView.findViewById(R.id.lv_collection);
        typeListView.setOnItemClickListener(this);
        if (collectTypes == null) {
            collectTypes = new ArrayList<String>();
            collectTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.collect_type)));
        }
        if (typeAdapter == null) {
            typeAdapter = new CollectLevelAdapter(this, collectTypes);
        }
        // Highlights the type that is currently loaded, not the last one tapped.
        typeAdapter.setSelectedIndex(selectedMark);
        typeListView.setAdapter(typeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Tapping the type already shown just closes the popup without a fetch.
        if (position == selectedMark) {
            return;
        }
        if (AssistUtils.isNetworkConnected(this)) {
            // position - 1 turns the popup index into the mark the server expects. selectedMark is
            // updated only after the fetch succeeds.
            loadCollections(null, position - 1);
        } else {
            showToast(getString(R.string.network_connet_fail));
        }

    }

    final void updateTitle() {
        // An index outside 0 to 4 leaves the title unchanged.
        switch (selectedMark) {
            case 0:
                tvHeaderTitle.setText(R.string.all_collection);
                break;
            case 1:
                tvHeaderTitle.setText(R.string.un_defined);
                break;
            case 2:
                tvHeaderTitle.setText(R.string.good_collection);
                break;
            case 3:
                tvHeaderTitle.setText(R.string.un_known);

                break;
            case 4:
                tvHeaderTitle.setText(R.string.need_to_remember);
                break;
        }
    }
}
