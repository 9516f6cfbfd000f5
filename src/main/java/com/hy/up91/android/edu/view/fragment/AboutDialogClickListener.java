/*
 * Click listener that calls dismiss on the AboutDialog passed to its constructor, whichever view
 * it is attached to.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

/**
 * Closes the owning AboutDialog.
 */
class AboutDialogClickListener implements View.OnClickListener
{
    final AboutDialog aboutDialog;

    AboutDialogClickListener(AboutDialog about)
    {
        this.aboutDialog=about;
    }

    @Override
    public void onClick(View v)
    {
        aboutDialog.dismiss();
    }
}
