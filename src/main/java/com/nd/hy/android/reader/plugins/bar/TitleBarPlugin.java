/*
 * Top title bar with the document title and a back button. The title is set when the view binds,
 * if a document is already loaded, and again after each document opens. Back leaves full screen
 * when it is active and otherwise finishes the plugin context. Toolbar state changes show or hide
 * the bar.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.resources.ReaderResources.IdRes;

/**
 * 阅读器顶部的标题条插件
 */
public class TitleBarPlugin extends ReaderPlugin implements OnClickListener, ToolBarListener {
    
    private ImageButton mBtnBack;
    private TextView mTvTitle;
    
    public TitleBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }
    
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnBack = (ImageButton) findViewById(IdRes.btn_back);
        mTvTitle = (TextView) findViewById(IdRes.tv_title);
        mBtnBack.setOnClickListener(this);

        // This class does not override onAfterPageChanged, so this runs the inherited handler once
        // for the current page.
        this.onAfterPageChanged(getCurrentPageNumber());

        if (getDocument() != null && mTvTitle != null) {
            mTvTitle.setText(getDocument().getTitle());
        }
    }
    
    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        
        if (mTvTitle != null) {
            // document.getTitle is read without a null check, so this hook relies on a non-null
            // document.
            mTvTitle.setText(document.getTitle());
        }
    }
    
    @Override
    public void onClick(View v) {
        if (!isFullScreen()) {
            getPluginContext().finish();
        } else {
            setFullScreen(false);
        }
    }
    
    @Override
    public void onToolBarActionStart() {
        // 工具条开启计时前调用此方法
    }
    
    @Override
    public void onToolBarStateChanged(boolean isShown) {
        if (isShown) {
            show();
        } else {
            hide();
        }
    }
    
    @Override
    public void onToolBarActionEnd() {
        // 工具条进入自动隐藏倒记时前调用此方法
    }
}
