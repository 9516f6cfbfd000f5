/*
 * Tracks the app's day or night theme as an index into THEMES, loaded lazily from preferences and
 * cached in a static field. getCurrentTheme is the call that loads it; toggleTheme and applyTheme
 * change and save it, and activities pick it up through applyToActivity, typically after
 * recreateActivity restarts them. The attribute helpers resolve colors and resource ids from the
 * current theme style.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 主题管理类
 * <ul>
 * <li><b>白天模式（默认）</b></li>
 * <li><b>夜间模式</b></li>
 * </ul>
 */
public final class ThemeManager
{
    public static final int[] THEMES = new int[] { R.style.Theme_App_Days, R.style.Theme_App_Night };

    /**
     * Equal to THEMES[0], so index 0 is day mode and isDayTheme compares against it.
     */
    public static final int DEFAULT_THEME = R.style.Theme_App_Days;

    /**
     * -1 means not loaded yet; applyTheme indexes THEMES with this, so getCurrentTheme must have
     * run before it.
     */
    private static int currentIndex = -1;

    public static int getCurrentTheme()
    {
        if (currentIndex == -1)
        {
            currentIndex = loadThemeIndex();
        }

        return THEMES[currentIndex];
    }

    public static boolean isDayTheme()
    {
        return getCurrentTheme() == DEFAULT_THEME;
    }

    private static PreferenceStore prefs;

    public static PreferenceStore getPrefs()
    {
        if (prefs == null) {
            prefs = new PreferenceStore(FrameContext.getContext(), ThemeManager.class.getSimpleName());
        }
        return prefs;
    }

    private static int loadThemeIndex()
    {
        int currentID = getPrefs().getInt("CurrentThemeId");
        // The stored value can be an index (what saveThemeIndex writes) or a style resource id,
        // and a missing key reads as 0. Stored 1: at i=0 neither match branch applies so the index
        // is set to 0, then at i=1 currentID equals i and the index becomes 1. A resource id
        // larger than the array length matches THEMES[i] and gives i; anything else, including 2,
        // ends as 0.
        for (int i = 0; i < THEMES.length; i++)
        {
            if (currentID > THEMES.length && currentID == THEMES[i])
            {
                currentIndex = i;
                break;
            }
            else if (currentID < THEMES.length && currentID == i)
            {
                currentIndex = currentID;
                break;
            }
            else
            {
                currentIndex = 0;
            }
        }
        return currentIndex;
    }

    /** 保存切换皮肤 */
    private static void saveThemeIndex()
    {
        // Saves the index, not the style id, plus a flag that the theme was changed.
        getPrefs().saveInt("CurrentThemeId", currentIndex);
        getPrefs().saveBoolean("RecentThemeChange", true);
    }

    /** 切换皮肤 day,night */
    public static void toggleTheme()
    {
        // Called first so currentIndex is loaded before applyTheme reads it.
        int theme = getCurrentTheme();
        int length = THEMES.length;
        for (int i = 0; i < length; i++)
        {
            if (theme != THEMES[i])
            {
                continue;
            }
            int nextTheme;
            // Wraps to the first theme after the last, so with two themes it flips between day and
            // night.
            if (i < length - 1) {
                nextTheme = THEMES[i + 1];
            }
            else {
                nextTheme = THEMES[0];
            }
            applyTheme(nextTheme);
            break;
        }

    }

    /** Get the 0 based theme index in the theme set. */
    private static int indexOfTheme(int theme)
    {
        for (int i = 0; i < THEMES.length; i++)
        {
            if (THEMES[i] == theme) {
                return i;
            }
        }
        // A theme not in THEMES maps to index 0, the day theme.
        return 0;
    }

    public static boolean applyTheme(int theme)
    {
        // True when the requested theme equals the current one, so the method returns true only
        // when the theme actually switches; it saves either way.
        boolean changed = (theme == THEMES[currentIndex]);
        currentIndex = indexOfTheme(theme);
        saveThemeIndex();
        return !changed;
    }

    public static void applyToActivity(Activity activity)
    {
        // Android uses the theme set on an activity when its views are inflated, so this belongs
        // before setContentView.
        activity.setTheme(getCurrentTheme());
    }

    public static int getThemeAttrResourceId(int attrResId)
    {
        // Reads the attribute from the current theme style, not the context's own theme; gives 0
        // when the style does not define it.
        TypedArray a = FrameContext.getContext().getTheme().obtainStyledAttributes(getCurrentTheme(), new int[] { attrResId });
        int resId = a.getResourceId(0, 0);
        a.recycle();
        return resId;
    }

    public static int getThemeColor(int attrResId)
    {
        TypedArray a = FrameContext.getContext().getTheme().obtainStyledAttributes(getCurrentTheme(), new int[] { attrResId });
        // Gives 0, a fully transparent color, when the style does not define the attribute.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static void recreateActivity(final Activity activity)
    {
        recreateActivity(activity, null);
    }

    public static void recreateActivity(final Activity activity, Bundle extras)
    {
        // The activity's own intent is reused, so the extras are merged into it and the new
        // instance starts with the same action and data.
        Intent intent = activity.getIntent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Called after starting and again after finishing, so neither the new activity's entry nor
        // this one's exit animates.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

}
