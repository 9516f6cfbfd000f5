package com.nd.hy.android.platform.course.view.expand.plugins;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 课程学习入口: the study page's bar that opens the resource studied last, or the first resource of
 * the catalog when none has been studied yet. A subclass with a layout of its own and no such bar
 * keeps the events only.
 */
public class CsEntryPlugin extends AbsCsPlugin implements View.OnClickListener {

    private Button mBtnStudy;

    private PlatformResource mRecordResource;

    private PlatformResource mFirstResource;

    public CsEntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnStudy = (Button) findViewById(R.id.btn_cs_entry_study);
        if (mBtnStudy != null) {
            mBtnStudy.setOnClickListener(this);
            updateStudyButton();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog newCatalog) {
        super.onCatalogUpdate(newCatalog);
        mFirstResource = findFirstResource(newCatalog);
        updateStudyButton();
    }

    @Override
    public void onRecordResource(PlatformResource resource) {
        super.onRecordResource(resource);
        mRecordResource = resource;
        updateStudyButton();
    }

    @Override
    public void onClick(View v) {
        PlatformResource resource = mRecordResource != null ? mRecordResource : mFirstResource;
        if (resource != null) {
            openPlatformResource(resource);
        }
    }

    /**
     * "开始学习" until a resource has been studied, then "继续学习" with its title; disabled while the
     * catalog has no resource.
     */
    private void updateStudyButton() {
        if (mBtnStudy == null) {
            return;
        }
        if (mRecordResource != null) {
            mBtnStudy.setText(getContext().getString(R.string.plt_course_study_continue, mRecordResource.getTitle()));
        } else {
            mBtnStudy.setText(R.string.plt_course_study_start);
        }
        mBtnStudy.setEnabled(mRecordResource != null || mFirstResource != null);
    }

    /**
     * The first resource in catalog order: a catalog's sub-catalogs come before its own resources.
     */
    private static PlatformResource findFirstResource(PlatformCatalog catalog) {
        if (catalog == null) {
            return null;
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                PlatformResource resource = findFirstResource(child);
                if (resource != null) {
                    return resource;
                }
            }
        }
        if (catalog.getPlatformResources() != null && !catalog.getPlatformResources().isEmpty()) {
            return catalog.getPlatformResources().get(0);
        }
        return null;
    }
}
