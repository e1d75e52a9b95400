/*
 * Uploads stored events when three conditions hold: the network is usable, the daily count is
 * within its limit, and either the queue has reached the batch size or force is set. Events are
 * deleted and the uploaded count raised only after upload reports success. Any exception is caught
 * and logged, so nothing propagates out of run.
 */
package com.zhuge.analysis.upload;

import java.util.List;

import org.json.JSONObject;

/**
 * 发送数据任务
 */
class UploadTask implements Runnable {
    final EventUploader uploader;
    final boolean force;

    UploadTask(EventUploader uploader, boolean force) {
        this.uploader = uploader;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            // -100 表示网络状态不佳，此时不上传
            if (EventUploader.networkMonitor.getNetworkType() == -100) {
                uploader.config.log("网络状态不佳|" + EventUploader.networkMonitor.getNetworkType());
                return;
            }
            // 取出数据
            List<EventRecord> datas = uploader.loadEvents(1);
            int eventQueueSize = datas.size();
            // Example: with a batch size of 20 and 15 loaded events, nothing is sent unless force
            // is true. An empty load skips every later check.
            if (eventQueueSize > 0) {
                // 已上传数量是否超过每日上传限制
                if (uploader.uploadedCount > uploader.config.getDailyUploadLimit()) {
                    uploader.config.log("数据超过每日上传的限制：" + uploader.uploadedCount);
                } else {
                    // 达到发送临界点则发送, force为true,则强制上传
                    if (force || eventQueueSize >= uploader.config.getUploadBatchSize()) {
                        // 准备上传数据
                        JSONObject sendContent = uploader.buildUploadContent(datas);
                        if (uploader.upload(sendContent)) {
                            // 上传数据成功
                            uploader.config.log("上传数据成功");
                            // The count grows by the number of events sent, and it is persisted
                            // only when debug mode is off.
                            uploader.uploadedCount += eventQueueSize;

                            if (!uploader.config.isDebug()) {
                                uploader.saveUploadCount();
                            }
                            uploader.deleteEvents(datas);

                        }
                    }
                }
            }
        } catch (Exception ex) {
            uploader.config.log("发送数据线程出错");
        }
    }
}
