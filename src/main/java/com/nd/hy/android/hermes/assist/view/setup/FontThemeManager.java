/*
 * Keeps the user's chosen font-size style as an index into FONT_STYLES, saved per user in
 * preferences and cached in a static field. getFontStyle loads the index lazily on first use,
 * setCurrentIndex checks and saves it, and reset clears the cache so the next read loads again for
 * whichever user is current. getFontSize reads one FontSize attribute from the chosen style and
 * converts it from pixels through DensityUtils.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 字体样式管理类
 * <ul>
 * <li><b>小字体样式</b></li>
 * <li><b>中等字体样式（默认）</b></li>
 * <li><b>大号字体样式</b></li>
 * <li><b>特大字体样式</b></li>
 * </ul>
 */
public class FontThemeManager
{
    /**
     * Index 0 is the Medium style, so a missing preference (read back as 0) or an out-of-range
     * index passed to setCurrentIndex both give Medium.
     */
    public static final int[] FONT_STYLES = new int[] {//
    R.style.FontStyle_Medium, //
            R.style.FontStyle_Small, //
            R.style.FontStyle_Large, //
            R.style.FontStyle_XLarge };

    /**
     * -1 means not loaded yet; getFontStyle fills it from preferences on first call.
     */
    private static int currentIndex = -1;

    public static int getCurrentIndex()
    {
        return currentIndex;
    }

    public static void setCurrentIndex(int currentIndex)
    {
        // Out-of-range input, e.g. -1 or 4, falls back to 0 (Medium) instead of being rejected,
        // and the result is saved either way.
        if (currentIndex >= 0 && currentIndex < FONT_STYLES.length)
        {
            FontThemeManager.currentIndex = currentIndex;
        }
        else
        {
            FontThemeManager.currentIndex = 0;
        }
        saveFontSettings();
    }

    public static void reset()
    {
        // Makes the next getFontStyle read the stored index again, which matters because the key
        // depends on the current user id.
        currentIndex = -1;
    }

    public static int getFontStyle()
    {
        if (currentIndex == -1)
        {
            currentIndex = loadCurrentIndex();
        }
        return FONT_STYLES[currentIndex];
    }

    private static PreferenceStore prefs;

    private static void saveFontSettings()
    {
        // Both keys carry the user id, so each user keeps a separate choice; the second entry
        // flags that the font was changed.
        getPrefs().saveInt(("CurrentFontThemeId_" + AssistModule.INSTANCE.getUserState().getUserId()), currentIndex);
        getPrefs().saveBoolean("RecentFontThemeChange_" + AssistModule.INSTANCE.getUserState().getUserId(), true);
    }

    public static PreferenceStore getPrefs()
    {
        if (prefs == null) {
            // Created once from the frame's context and shared by every later call.
            prefs = new PreferenceStore(FrameContext.getContext(), FontThemeManager.class.getSimpleName());
        }
        return prefs;
    }

    private static int loadCurrentIndex()
    {
        return getPrefs().getInt("CurrentFontThemeId_" + AssistModule.INSTANCE.getUserState().getUserId());
    }

	/** 获取指定style的 FontSize */
	public static float getFontSize(Context context, int _i)
	{
		// _i is an index into the FontSize styleable array, not an attribute id; a style that
		// lacks that attribute gives 0.
		TypedArray a = context.obtainStyledAttributes(FontThemeManager.getFontStyle(), R.styleable.FontSize);

		float fontSizePix = a.getDimension(_i, 0);
		float fontSizeDip = DensityUtils.pxToDp(fontSizePix, context.getResources().getDisplayMetrics().scaledDensity);
		// The TypedArray is recycled only after the value has been read out of it.
		a.recycle();
		
		return fontSizeDip;
	}
}
