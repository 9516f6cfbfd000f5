/*
 * Pager adapter that turns a list of StudyTabItem entries into tab titles and into fragments
 * created by reflection. Pages are never reused: getItemPosition reports every page as gone, and
 * instantiateItem removes any fragment already registered under the pager's tag before the base
 * class looks it up. As a result, setTabItems followed by notifyDataSetChanged builds fresh
 * fragments from the current list.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.List;

public class StudyTabAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<StudyTabItem> tabItems;
    FragmentManager fragmentManager;

    public StudyTabAdapter(Context context, FragmentManager fm, List<StudyTabItem> items) {
        super(fm);
        this.context = context;
        tabItems = items;
        fragmentManager = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = tabItems.get(position).getTitleResId();
        // Titles are string resources, and position indexes the current tabItems list.
        return context.getString(resId);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @SuppressWarnings("unchecked")
    private Fragment createFragment(int position) {
        StudyTabItem tabItem = tabItems.get(position);
        try {
            // The fragment class needs an accessible no-argument constructor; the item's arguments
            // are attached only when present.
            Fragment fragment = (Fragment) tabItem.getFragmentClazz().newInstance();
            if (tabItem.getArguments() != null) {
                fragment.setArguments(tabItem.getArguments());
            }
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    /**
     * 在重新创建的时候销毁TAB的Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        destroyFragment(container, position);

        return super.instantiateItem(container, position);
    }

    private void destroyFragment(ViewGroup container, int position) {
        // The id equals the position, matching FragmentPagerAdapter's default getItemId, so the
        // tag below names the fragment the base class would otherwise reuse.
        final long itemId = position;
        String name = makeFragmentTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
            // Executing pending transactions now makes the removal take effect before
            // super.instantiateItem searches by tag; otherwise the old fragment would still be
            // found and reattached.
            fragmentManager.executePendingTransactions();
        }
    }

    private String makeFragmentTag(int containerId, long id) {
        // For example, container id 100 and position 0 give "android:switcher:100:0".
        return "android:switcher:" + containerId + ":" + id;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE：每次刷新都重新创建页面
        return -2;
    }

    public List<StudyTabItem> getTabItems() {
        return tabItems;
    }

    public void setTabItems(List<StudyTabItem> tabItems) {
        // Replacing the list does not refresh the pages by itself; CatalogAction follows it with
        // notifyDataSetChanged to rebuild them.
        this.tabItems = tabItems;
    }

}
