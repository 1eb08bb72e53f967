/*
 * Single callback that receives a status string and a file path.
 */
package com.drarovo.mansi.interfaces;

public interface DownloadTaskListener {
    void onDownload(String status, String filePath);
}
