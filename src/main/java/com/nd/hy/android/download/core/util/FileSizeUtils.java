package com.nd.hy.android.download.core.util;

/**
 * The name the offline pages use for {@link FileUtils#getSize}.
 */
public class FileSizeUtils extends FileUtils {
}
