/*
 * Plain mutable holder of capture and encoding settings, passed to the local view when capture
 * opens and read when frames are sent.
 */
package com.gensee.video;

public class VideoParam {
	public int width, height;
	public int compression;
	public int bitCount;
	public float framRatio;
	public int fps;
	public int qpType;
	public int cameraIndex;
	public int rotate;
	public int fmt;
	
	public VideoParam() {}
	
    /**
     * The remaining fields keep zero, so sendData passes fmt, bitCount and rotate as 0 unless set
     * later.
     */
    public VideoParam(int width, int height, int fps, int cameraIndex) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.cameraIndex = cameraIndex;
    }
    
	@Override
	public String toString() {
		return "VideoParam [width=" + width + ", height=" + height
				+ ", compression=" + compression + ", bitCount=" + bitCount
				+ ", framRatio=" + framRatio + ", fps=" + fps + ", qpType="
				+ qpType + ", cameraIndex=" + cameraIndex + ", fmt=" + fmt
				+ "]";
	}
}
