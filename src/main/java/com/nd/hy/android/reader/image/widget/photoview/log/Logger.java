/*
 * Minimal logging contract taking a tag and a message, at debug and info levels.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

public interface Logger
{

	public int debug(String tag, String msg);
	
	public int info(String tag, String msg);
	
}
