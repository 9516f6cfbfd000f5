/*
 * Runnable that sets the fragment's srPaperList refreshing indicator to the value fixed at
 * construction, so the change can be posted to run later.
 */
package com.hy.up91.android.edu.view.fragment;

class PaperRefreshRunnable implements Runnable
{
    final PaperFragment fragment;
    final boolean refreshing;
    PaperRefreshRunnable(PaperFragment fragment,boolean refreshing)
    {
        this.fragment=fragment;
        this.refreshing=refreshing;
    }

    @Override
    public void run()
    {
        fragment.srPaperList.setRefreshing(refreshing);
    }
}
