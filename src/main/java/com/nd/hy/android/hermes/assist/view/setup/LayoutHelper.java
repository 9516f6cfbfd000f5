/*
 * Gives an activity a content view made of one FrameLayout with id content_view_id and adds
 * fragments into that container. wrapInContentLayout has to run before showFragment, since the
 * transaction targets that id.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import com.nd.hy.android.hermes.assist.R;


public class LayoutHelper
{
    public static void wrapInContentLayout(final Activity activity)
    {
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setId(R.id.content_view_id);
        activity.setContentView(layout);
    }

    public static void showFragment(final FragmentActivity activity, Fragment fragment, String tag)
    {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_view_id, fragment, tag);
        // commit only schedules the add; the fragment is attached later on the main thread, not by
        // the time this returns.
        ft.commit();
    }
}
