/*
 * Result screen for a finished paper, with two tabs (ability analysis and rank) backed by a
 * two-way link between a radio group and a view pager. Checking a tab moves the pager, and
 * selecting a page checks the matching tab, so each control keeps the other in step. The header
 * title comes from a Paper stored under "paper_has_finish" in the saved state or, on first launch,
 * in the intent extras. Without that key the generic evaluation-result title is used.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.adapter.PaperPagerAdapter;

/**
 * 赛题模式评测结果页
 */
public class PaperEvaluationResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    public RadioGroup headerTabGroup;
    public ViewPager contentPager;
    public PaperPagerAdapter pagerAdapter;
    public LinearLayout raceFinishLayout;
    public ProgressBarCircularIndeterminate progressBar;
    public View headerBottomLine;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_evaluation_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        bindBackButton();
        // Saved state wins whenever it exists, even if it lacks the key, and in that case the
        // default title is shown.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if(bundle != null && bundle.containsKey("paper_has_finish")) {
            Paper paper = (Paper)bundle.getSerializable("paper_has_finish");
            // If the key is present but holds null, the header title is left untouched.
            if(paper != null) {
                setHeaderTitle(paper.getTitle() + " ");
            }   
        } else {
            setHeaderTitle(getResources().getString(R.string.evaluation_result));
        }
    }

    private void initViews() {
        headerTabGroup = (RadioGroup)findViewById(R.id.rg_header_tab);
        contentPager = (ViewPager)findViewById(R.id.vp_evaluation_content);
        raceFinishLayout = (LinearLayout)findViewById(R.id.ll_race_finish);
        progressBar = (ProgressBarCircularIndeterminate)findViewById(R.id.pb_loading);
        headerBottomLine = findViewById(R.id.header_bottom_line);

        headerBottomLine.setVisibility(View.GONE);
        headerTabGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(this);
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to pager positions 0 and 1, and any other id is ignored.
        if(R.id.rb_ability_analysys == checkedId) {
            contentPager.setCurrentItem(0);
        } else if (R.id.rb_rank == checkedId) {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions map one-to-one onto the tabs, with 0 for ability analysis and 1 for rank; any
        // other position leaves the tab selection as it is.
        switch(position) {
            case 0:
                headerTabGroup.check(R.id.rb_ability_analysys);
                break;
            case 1:
                headerTabGroup.check(R.id.rb_rank);
                break;
        }
    }
}
