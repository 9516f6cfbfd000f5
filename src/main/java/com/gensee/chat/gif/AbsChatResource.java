/*
 * Builds the chat emoticon tables once, from items that subclasses supply, and passes them to
 * SpanResource. initResource stores the screen density in GifDrawalbe.ration, collects the text
 * tips through onInitTextTips, then gathers the Items and splits them into four maps keyed by each
 * item's resolved key string. GIF entries are decoded, cached in MyTextViewEx and shown as their
 * first frame scaled by density, while other entries load their drawable resource directly.
 */
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;

import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class AbsChatResource{

	/**
	 * A null getter is replaced by one that only logs the source and returns null, so SpanResource
	 * is always given a non-null getter.
	 */
	public static void setImageGetter(Html.ImageGetter imgetter) {
		if (null == imgetter) {
			imgetter = new Html.ImageGetter() {

				@Override
				public Drawable getDrawable(String source) {
					Log.d("AbsChatResource", " getDrawable " + source);
					return null;
				}
			};
		}

		SpanResource.setExtraImageGetter(imgetter);
	}

    protected void initResource(Context context) {
        DisplayMetrics dm = new DisplayMetrics();

        Context realContext = context.getApplicationContext();
        // The density has to be set before initSourceMaps, because drawableMap scales GIF frames
        // by it.
        GifDrawalbe.ration = realContext.getResources().getDisplayMetrics().density;
        initTextTipList(realContext);
        initSourceMaps(realContext);

    }

    private void initTextTipList(Context context) {
        ArrayList<String> strs = new ArrayList<String>();
        onInitTextTips(context, strs);
        SpanResource.initTextTipList(strs);
    }

    private static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Drawables that are not opaque get ARGB_8888 to keep their alpha, while opaque ones use
        // the smaller RGB_565. createBitmap throws if the intrinsic width or height is not
        // positive.
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Both axes are scaled by GifDrawalbe.ration, so a 20x20 frame at a ratio of 1.5 becomes a
     * 30x30 bitmap.
     */
    private static Drawable zoomDrawable(Context context, Drawable drawable,
                                         int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(context, drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = GifDrawalbe.ration;
        float scaleHeight = GifDrawalbe.ration;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        return new BitmapDrawable(context.getResources(), newbmp);
    }

    /**
     * key and textId are string resource ids resolved through getString, drawale is a drawable or
     * GIF resource id, and path goes into the send rich map.
     */
    public class  Item{
    	private int key;
    	private int drawale;
    	private int textId;
    	private String path;
		
		public Item(int key, int textId, int drawale,String path) {
			super();
			this.key = key;
			this.drawale = drawale;
			this.textId = textId;
			this.path =path;
		}
		
		public Item(Item item) {
			super();
			this.key = item.key;
			this.drawale = item.drawale;
			this.textId = item.textId;
			this.path =item.path;
		}
    	
    	
    	
    }
    
    public String getString(Context context,int resId){
    	return context.getString(resId);
    }

	/**
	 * If two items resolve to the same key, the later one overwrites the earlier in every map. The
	 * brows LinkedHashMap keeps the position where that key was first inserted.
	 */
	private void initSourceMaps(Context context) {

		List<Item> items = getItems();
		final int size = items.size();

		HashMap<String, String> textMap = new HashMap<String, String>(size);
		LinkedHashMap<String, Integer> brows = new LinkedHashMap<String, Integer>(size);
		HashMap<String, String> richMap = new HashMap<String, String>(size);
		for(Item item:items){
			String key = getString(context, item.key);
			textMap.put(key,  getString(context, item.textId));
			brows.put(key, item.drawale);
			richMap.put(key, item.path);
		}
		items.clear();

		SpanResource.initTextMap(textMap);
		SpanResource.initUiMap(drawableMap(context, brows));
		SpanResource.initBrowSource(brows);
		SpanResource.initSendRichMap(richMap);

	}
	
	private HashMap<String, Drawable> drawableMap(Context context, HashMap<String, Integer> sources) {
		// 这里进行初始化资源文件
		HashMap<String, Drawable> modelDraw = new LinkedHashMap<String, Drawable>(
				18);
		for (String key : sources.keySet()) {
			// The first and last characters are stripped before the suffix test, so "[a.gif]" is
			// checked as "a.gif". Any key shorter than two characters makes substring throw.
			if (key.substring(1, key.length()-1).endsWith(".gif")) {
				GifDrawalbe gif = new GifDrawalbe(context, sources.get(key));
				// The frames must be read before getFrame(0). The cache is keyed by the resource
				// id, so items that share an id share one GifDrawalbe.
				gif.readFrames(false);
				MyTextViewEx.putGifDrawableCache(sources.get(key), gif);
				Drawable draw = gif.getFrame(0);
				// 放大尺寸显示
				int w = (int) (GifDrawalbe.ration * draw
						.getIntrinsicWidth()), h = (int) (GifDrawalbe.ration * draw
						.getIntrinsicHeight());
				draw = zoomDrawable(context, draw, w, h);
				modelDraw.put(key, draw);
			} else {
				modelDraw.put(key, context.getResources().getDrawable(sources.get(key)));
			}

		}

		return modelDraw;
	}
	
	/**
	 * Built-in items are added before the extra ones, which lets an extra item with the same key
	 * replace a built-in entry.
	 */
	private List<Item> getItems(){
		List<Item> list = new ArrayList<AbsChatResource.Item>(36);
		onGenseeBrowInit(list);
		onExtraBrowInit(list);
		return list;
	}
	
	protected abstract void onGenseeBrowInit(List<Item> list);

	protected abstract void onInitTextTips(Context context,List<String> strs);

	protected abstract void onExtraBrowInit(List<Item> list);
}
