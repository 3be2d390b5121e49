/*
 * Uploads one file on a separate thread. run hands the LogUploader's handler, the file and a fixed
 * endpoint to NetFileUtil.uploadFile, so the starting thread is not blocked.
 */
package com.normelor.colourmedia.ewifi.utils;

import java.io.File;

class UploadThread extends Thread {
    final LogUploader logUploader;
    private final File file;

    UploadThread(LogUploader logUploader, File file) {
        this.logUploader = logUploader;
        this.file = file;
    }

    @Override
    public void run() {
        NetFileUtil.uploadFile(logUploader.handler, file, "http://datareport.hotspot.example:81/httpUpload");
    }
}
