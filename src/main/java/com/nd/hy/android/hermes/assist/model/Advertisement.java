/*
 * Holds a JSON-mapped group of carousel ads and loads their images before telling an
 * AdLoadListener the outcome. Setting the listener starts one load per item through the shared
 * ImageLoader, each with an AdImageLoadListener that shares this object's loadCount and items.
 * Once all loads have reported, showBanner calls onLoadSuccess if any items survived, or
 * onLoadEmpty otherwise, then drops the listener.
 */
package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播广告组实体类
 */

public class Advertisement implements Serializable {

    /**
     * Package-private so AdImageLoadListener can increment it; counts the reports in the current
     * batch and is reset to 0 before each batch.
     */
    int loadCount;

    /**
     * 轮播广告项数组
     */
    @JsonProperty("Items")
    List<AdvertisementItem> items;

    /**
     * 总个数
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * Transient, so serialization skips it; set to null once notified, which makes later
     * showBanner calls no-ops.
     */
    private transient AdLoadListener iLoadAdListener;

    /**
     * 设置一个默认为null的ad加载监听器
     *
     * @param iLoadAdListener 广告加载监听，详见{@link AdLoadListener#onLoadSuccess(Advertisement)}
     */
    public void setiLoadAdListener(AdLoadListener iLoadAdListener) {
        this.iLoadAdListener = iLoadAdListener;
        // Loading starts here, so items must already be set; with null or empty items, or a null
        // listener, nothing loads and no callback ever fires.
        loadRemoteAd();
    }

    /**
     * 加载远程广告
     */
    private void loadRemoteAd() {
        // Reset first, so a new listener starts a fresh count even if an earlier batch never
        // finished.
        loadCount = 0;
        if (items != null && items.size() > 0 && iLoadAdListener != null) {
            loadCount = 0;
            final int itemSize = items.size();
            // itemSize is fixed as every listener's expected count even though failures shrink
            // items: with 4 items and 1 failed image, the count still reaches 4 and onLoadSuccess
            // gets 3 items.
            for (int i = 0, len = itemSize; i < len; i++) {
                ImageLoader.getInstance().loadImage(items.get(i).getPicUrl(),
                        ImageLoaderHelper.USER_FACE.getOptions(), new AdImageLoadListener(this, itemSize));
            }
        }
    }

    final void showBanner() {
        // An emptied list, as when every image load failed and was removed, yields onLoadEmpty.
        if (items != null && items.size() > 0) {
            if (iLoadAdListener != null) {
                iLoadAdListener.onLoadSuccess(Advertisement.this);
                iLoadAdListener = null;
            }
        } else {
            if (iLoadAdListener != null) {
                iLoadAdListener.onLoadEmpty();
                iLoadAdListener = null;
            }
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AdvertisementItem> getItems() {
        return items;
    }

    public void setItems(List<AdvertisementItem> items) {
        this.items = items;
    }

    /**
     * One carousel entry mapped from JSON; the loading logic reads only picUrl.
     */
    public static class AdvertisementItem implements Serializable {

        /**
         * 轮播广告标识  ID
         */
        @JsonProperty("Id")
        private int id;

        /**
         * 标题
         */
        @JsonProperty("Title")
        private String title;

        /**
         * 图片地址
         */
        @JsonProperty("PicUrl")
        private String picUrl;

        /**
         * 排序号
         */
        @JsonProperty("SortNumber")
        private int sortNumber;

        /**
         * 专题ID(轮播广告点击的专题ID)
         */
        @JsonProperty("SpecialId")
        private int specialId;

        /**
         * 显示位置
         */
        @JsonProperty("Position")
        private int position;

        /**
         * 跳转链接
         */
        @JsonProperty("LinkUrl")
        private String linkUrl;

        /**
         * 是否可用
         */
        @JsonProperty("Enabled")
        private boolean enabled;

        /**
         * 该超链接是否需要一个webview展示
         */
        @JsonProperty("ThirdWebView")
        private boolean thirdWebView;

        public boolean isThirdWebView() {
            return thirdWebView;
        }

        public void setThirdWebView(boolean thirdWebView) {
            this.thirdWebView = thirdWebView;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public int getSpecialId() {
            return specialId;
        }

        public void setSpecialId(int specialId) {
            this.specialId = specialId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }
}
