/*
 * Hands out one shared logger, an AndroidLogger created when the class loads.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

public final class LoggerProvider
{
	
	private static Logger logger = new AndroidLogger();
	
	public static Logger getLogger() 
	{
		return logger;
	}
	
	
}
