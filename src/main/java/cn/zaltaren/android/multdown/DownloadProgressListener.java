/*
 * Single-method callback that receives a size as an int, for download progress.
 */
package cn.zaltaren.android.multdown;

/**
 * 下载进度监听

 */
public interface DownloadProgressListener {
    public void onDownloadSize(int size);
}
