/*
 * Base activity that drops the window title and sets compact to true when DeviceUtils.isTablet
 * reports a tablet. It then inflates the subclass's layout id and passes the saved state to the
 * subclass's initViews.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.nd.up91.module.exercise.utils.DeviceUtils;

public abstract class ExerciseBaseActivity extends FragmentActivity {

    /**
     * onCreate only ever sets this to true, never back to false, so it stays false on devices not
     * reported as tablets.
     */
    public boolean compact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below; the platform rejects window
        // features requested after content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(DeviceUtils.isTablet(this)) {
            compact = true;
        }

        setContentView(getLayoutId());
        
        initViews(savedInstanceState);
        
    }
    
    /**
     * 初始化View控件，事件添加，数据初始化等
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 获取Activity的Layout_id
     */
    protected abstract int getLayoutId();

    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
