/*
 * Defines the course study screen: where catalog data comes from, which layout and view holder
 * each ItemType row uses, whether a resource can be opened and who handles it if not, and list
 * options. It extends Serializable, so implementations must hold only serializable state.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;

/**
 * 课程学习模块策略
 */
public interface ICourseStudyPolicy extends Serializable {
    /**
     * 设置fragment manager
     */
    void setFragmentManager(FragmentManager fragmentManager);

    /**
     * Source of the root catalog and course info observables.
     */
    BasePlatformDataProvider getPlatformDataProvider();

    /**
     * 获取列表各条目状态的布局资源ID
     *
     * @see ItemType
     */
    int getItemLayoutId(ItemType type);
    /**
     * 检查指定的素材是否支持。
     */
    boolean isSupportOpenResource(PlatformResource resource);

    /**
     * 打开素材失败时调用此方法
     *
     * @return 是否处理了素材无法打开的情况
     */
    boolean openUnsupportedResource(FragmentActivity activity,PlatformResource resource);

    /**
     * Must return a holder whose view lookups match the layout that getItemLayoutId gives for the
     * same type.
     */
    ListItemViewHolder getViewHolderFromType(View rootView, ItemType itemType);

    /**
     * 列表是否有头部
     */
    boolean hasListHeader();

    /**
     * Whether pull-to-refresh is offered on the list.
     */
    boolean isSwipeRefreshEnabled();
}
