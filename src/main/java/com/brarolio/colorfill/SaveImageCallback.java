/*
 * Handles the result of saving the downloaded bitmap. Status 0 moves on to uploadToQiniu, passing
 * both the path this callback was built with and the path reported by the saver. Any other status
 * logs the failure and calls readLogFile.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;

class SaveImageCallback implements ImageSaver.SaveCallback {
    
    final NetworkDetectionActivity activity;
    final String savePath;
    
    SaveImageCallback(NetworkDetectionActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onSaveResult(int status, String message, String path) {
        activity.logElapsedTime("Save image to SD Card");
        activity.appendLine("Save image code: " + status + "  " + message);
        if (status == 0) {
            activity.appendLine("Save image successfully");
            // Upload the saved file
            activity.uploadToQiniu(savePath, path);
        } else {
            activity.appendLine("Save image failed");
            activity.readLogFile();
        }
    }

}
