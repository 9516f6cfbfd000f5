package cn.xiaoneng.uiview;

import android.view.View;

/**
 * The input taking focus closes the face and plus panel, as the keyboard comes up instead.
 */
class InputFocusChangeListener implements View.OnFocusChangeListener
{
    final FaceRelativeLayout owner;

    InputFocusChangeListener(FaceRelativeLayout owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            owner.hideFacePanel();
        }
    }
}
