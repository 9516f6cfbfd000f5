package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.exercise.exam.ExamManager;

/**
 * 在线考试信息页面: 显示 ExamManager 给出的考试信息 Fragment(默认 OnlineExamInfoFrag), 它从本页面的
 * extras 读取参数
 */
public class ExamInfoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, ExamManager.getInstance().getOnlineExamFgClazz().getName());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
