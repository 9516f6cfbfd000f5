package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.pdu.GSDocView;

/**
 * Stand-in for the live SDK's GSDocViewGx (the SDK jar can't be had), its OpenGL document view:
 * here it shows the pages the way GSDocView does.
 */
public class GSDocViewGx extends GSDocView {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
