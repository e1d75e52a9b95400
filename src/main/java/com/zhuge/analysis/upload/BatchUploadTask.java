/*
 * Uploads a given list of records as one payload and logs on success. Unlike UploadTask, it skips
 * the network and daily-limit checks and neither deletes the records nor counts them.
 */
package com.zhuge.analysis.upload;

import java.util.List;

import org.json.JSONObject;

class BatchUploadTask implements Runnable {
    final EventUploader uploader;
    final List records;

    BatchUploadTask(EventUploader uploader, List records) {
        this.uploader = uploader;
        this.records = records;
    }

    @Override
    public void run() {
        JSONObject sendContent = uploader.buildUploadContent(records);
        if (uploader.upload(sendContent)) {
            uploader.config.log("上传数据成功");
        }
    }
}
