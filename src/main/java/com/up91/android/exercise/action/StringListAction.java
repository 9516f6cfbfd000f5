/*
 * Hands a list of strings to AdLoader.pingUrls and returns the None value that call produces.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.ad.AdLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class StringListAction implements FrameAction
{
    private ArrayList<String> names;

    public StringListAction()
    {
    }

    /**
     * The list is forwarded by reference, with no null or emptiness check.
     */
    public StringListAction(ArrayList<String> names)
    {
        this.names = names;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return submitNames();
    }

    public None submitNames()
        throws Exception
    {
        return AdLoader.pingUrls(names);
    }

}
