/*
 * Builds the ability atlas screen. It wires the back button and the header, derives a title from
 * the predicted score passed in the intent, prepares a vertical list, shows the loading spinner
 * and starts a query for the first page. The query runs on an io thread, and its result or error
 * is delivered on the main thread to AbilityAtlasLoadAction or AbilityAtlasErrorAction, each of
 * which is given this activity.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.view.adapter.KnowledgeAtlasAdapter;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 能力图谱: the chart of the user's ability in each chapter (titled with the predicted score),
 * then each chapter with its knowledge points.
 */
public class AbilityAtlasActivity extends EduBaseActivity implements View.OnClickListener {

    RecyclerView rlKnowledgeAbility;

    ProgressBarCircularIndeterminate pbLive;

    KnowledgeAtlasAdapter knowledgeAdapter;

    /**
     * Set in afterCreate but not put on the header view, which shows the plain atlas title.
     */
    String headerTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ability_atlas;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.ability_atlas);
        String predictScore = getIntent().getStringExtra("predictScore");
        // A missing or empty predictScore gives the plain atlas title; otherwise the score fills
        // the format placeholder of the predict-score string, so a value of "85" is placed in that
        // string.
        headerTitle = TextUtils.isEmpty(predictScore) ? getString(R.string.ability_atlas)
                : String.format(getString(R.string.ability_atlas_predict_score), predictScore);
        rlKnowledgeAbility = (RecyclerView) findViewById(R.id.rv_knowledge_ability);
        rlKnowledgeAbility.setLayoutManager(new LinearLayoutManager(this));
        rlKnowledgeAbility.addOnScrollListener(new AbilityAtlasScrollListener(this));
        pbLive = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        // Shown before the query starts; nothing in this method hides it again.
        pbLive.show();
        // Asks for page 0 with 20 items; subscribeOn keeps the query off the main thread, and
        // observeOn brings the result back to it for view updates.
        getDataLayer().getObjectListQuery().queryObjectList(0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbilityAtlasLoadAction(this), new AbilityAtlasErrorAction(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the screen.
        finish();
    }
}
