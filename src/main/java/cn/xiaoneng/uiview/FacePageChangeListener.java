package cn.xiaoneng.uiview;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentPage on the adapter index of the page shown (pager position less the blank first
 * page), and turns the blank pages at both ends back to the nearest real page.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener
{
    final FaceRelativeLayout owner;

    FacePageChangeListener(FaceRelativeLayout owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position)
    {
        owner.currentPage = position - 1;
        if (position == 0)
        {
            owner.viewPager.setCurrentItem(1);
        }
        else if (position == owner.indicators.size() - 1)
        {
            owner.viewPager.setCurrentItem(position - 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
