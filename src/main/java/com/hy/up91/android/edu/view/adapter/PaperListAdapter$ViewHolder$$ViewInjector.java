/*
 * Binds the five views of a paper list row holder by resource id. inject looks each one up through
 * the finder, which fails if a required view is absent, and reset sets all five fields back to
 * null.
 */
package com.hy.up91.android.edu.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class PaperListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PaperListAdapter.ViewHolder target, Object source) {
        target.ivPaperDoing = (ImageView) finder.findRequiredView(source, R.id.iv_paper_doing, "field 'ivPaperDoing'");
        target.title = (TextView) finder.findRequiredView(source, R.id.tv_paper_title, "field 'title'");
        target.tvJoinCount = (TextView) finder.findRequiredView(source, R.id.tv_paper_join_count, "field 'tvJoinCount'");
        target.tvPaperScore = (TextView) finder.findRequiredView(source, R.id.tv_paper_score, "field 'tvPaperScore'");
        target.rlRoot = (RelativeLayout) finder.findRequiredView(source, R.id.rl_paper_item_root, "field 'rlRoot'");
    }

    /**
     * Releases the holder's view references; it must cover every field that inject assigns.
     */
    public static void reset(PaperListAdapter.ViewHolder target) {
        target.ivPaperDoing = null;
        target.title = null;
        target.tvJoinCount = null;
        target.tvPaperScore = null;
        target.rlRoot = null;
    }
}
