/*
 * Places an image inside a fixed frame asset and saves the result, starting either from an image
 * path loaded through Universal Image Loader or from a Bitmap. Each share method stores its
 * callback in the shared shareCallback field, picks a save path from TemplateStorage and starts a
 * background task. The task composes the frame and saves the file. On finishing it reports an
 * error code, its message and the saved path to whatever callback the field then holds.
 * Separately, toRedChannelBytes flattens a bitmap's red channel into bytes.
 */
package com.brarolio.colorfill.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.brarolio.colorfill.data.TemplateStorage;

import java.io.File;
import java.io.IOException;

public class ShareHelper {
    /**
     * The output is row-major with one byte per pixel at w*y+x. The cast keeps the low 8 bits, so
     * red values above 127 come out negative: red 200 is stored as -56.
     */
    public static byte[] toRedChannelBytes(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        byte[] r = new byte[w * h];
        for(int y = 0; y < h; y++) {
            for(int x = 0; x < w; x++) {
                int p = bmp.getPixel(x, y);
                r[w*y+x] = (byte) Color.red(p);
            }
        }
        return r;
    }

    /**
     * The five params must follow the order in the saveFrameFromPath doc; the format and flag
     * arrive boxed, and the casts unbox them.
     */
    private class PathFrameTask extends BackgroundTask<Object, Void, Integer> {
        private String actualSavedPath;

        @Override
        protected Integer doInBackground(Object... params) {
            return saveFrameFromPath(params);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        /**
         Object[] params
         params[0]: Context;
         params[1]: String imagePath;
         params[2]: String saveToPath
         params[3]: int CompressFormat;
         params[4]: boolean flushMediaStore;
         */
        protected Integer saveFrameFromPath(Object... params) {
            final Context context = (Context) params[0];
            final String imagePath = (String) params[1];
            final String saveToPath = (String) params[2];
            final int compressFormat = (int) params[3];
            final boolean flushMediaStore = (boolean) params[4];
            // Result codes: 0 success, 4 photo not loaded, 5 frame asset missing or save I/O
            // failure, 3 out of memory, 1 AppException. On any failure actualSavedPath stays
            // unset.
            int errCode = 0;
            try {
                // A synchronous load, run in the task's background step.
                Bitmap photo = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imagePath, ImageOptions.getImageOptions());
                if(photo == null) {
                    errCode = 4;
                    return errCode;
                }
                Bitmap frame = AssetBitmaps.loadBitmap(context, "share_frame.png");
                if(frame == null) {
                    errCode = 5;
                    return errCode;
                }
                Bitmap mergedFrame = composeFrame(frame, photo);

                // The frame is recycled once it has been drawn into the merged bitmap, because it
                // is not used again.
                frame.recycle();

                // The returned file's path is what the callback receives as savedPath.
                File output = AssetBitmaps.saveBitmap(context, mergedFrame,
                        saveToPath, compressFormat, 80, flushMediaStore);
                actualSavedPath = output.getPath();

            } catch (OutOfMemoryError e) {
                errCode = 3;
                e.printStackTrace();
            } catch (AppException e) {
                errCode = 1;
                e.printStackTrace();
            } catch (IOException e) {
                errCode = 5;
                e.printStackTrace();
            }
            return errCode;
        }

        /**
         * Called from onPostExecute; when no callback is set the result is dropped.
         */
        protected void deliverResult(Integer errCode) {
            if(shareCallback != null) {
                shareCallback.onShareResult(errCode, ImageSaver.getErrorMessage(errCode), actualSavedPath);
            }
        }
    }

    /**
     * Same flow as PathFrameTask, but params[1] is a Bitmap, so there is no load step and code 4
     * cannot occur.
     */
    private class BitmapFrameTask extends BackgroundTask<Object, Void, Integer> {
        private String actualSavedPath;

        @Override
        protected Integer doInBackground(Object... params) {
            return saveFrameFromBitmap(params);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        /**
         Object[] params
         params[0]: Context;
         params[1]: Bitmap imageBitmap;
         params[2]: String saveToPath
         params[3]: int CompressFormat;
         params[4]: boolean flushMediaStore;
         */
        protected Integer saveFrameFromBitmap(Object... params) {
            final Context context = (Context) params[0];
            // The incoming bitmap is drawn but not recycled here, so it stays owned by the caller.
            final Bitmap incomPhoto = (Bitmap) params[1];
            final String saveToPath = (String) params[2];
            final int compressFormat = (int) params[3];
            final boolean flushMediaStore = (boolean) params[4];
            int errCode = 0;
            try {
                Bitmap frame = AssetBitmaps.loadBitmap(context, "share_frame.png");
                if(frame == null) {
                    errCode = 5;
                    return errCode;
                }
                Bitmap mergedFrame = composeFrame(frame, incomPhoto);

                frame.recycle();

                File output = AssetBitmaps.saveBitmap(context, mergedFrame,
                        saveToPath, compressFormat, 80, flushMediaStore);
                actualSavedPath = output.getPath();

            } catch (OutOfMemoryError e) {
                errCode = 3;
                e.printStackTrace();
            } catch (AppException e) {
                errCode = 1;
                e.printStackTrace();
            } catch (IOException e) {
                errCode = 5;
                e.printStackTrace();
            }
            return errCode;
        }

        protected void deliverResult(Integer errCode) {
            if(shareCallback != null) {
                shareCallback.onShareResult(errCode, ImageSaver.getErrorMessage(errCode), actualSavedPath);
            }
        }
    }

    /**
     * The output takes the frame's size. The photo is stretched with FILL into the frame-pixel
     * rectangle 123,104 to 901,882 (778 by 778) without keeping its aspect ratio, so a 1000 by 500
     * photo is scaled 0.778 across and 1.556 down. The frame is then drawn on top, so the photo
     * shows only where the frame is transparent.
     */
    private Bitmap composeFrame(Bitmap frame, Bitmap photo) {

        Bitmap output = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        Matrix imageMatrix = new Matrix();
        RectF from = new RectF(0, 0, photo.getWidth(), photo.getHeight());
        RectF to = new RectF(123, 104, 901, 882);
        Matrix.ScaleToFit scaleType = Matrix.ScaleToFit.FILL;
        imageMatrix.setRectToRect(from, to, scaleType);

        Paint drawer = new Paint();
        // Anti-aliasing, dithering and bitmap filtering smooth the scaled photo.
        drawer.setAntiAlias(true) ;
        drawer.setDither(true);
        drawer.setFilterBitmap(true);

        canvas.drawBitmap(photo, imageMatrix, drawer);
        canvas.drawBitmap(frame, 0, 0, drawer);

        return output;
    }

    /**
     * Shared by every task this helper starts. Each share call replaces it, and tasks read it only
     * when they deliver.
     */
    private ShareCallback shareCallback;

    /**
     * Replaces the stored callback without starting anything.
     */
    public void setPathCallback(Context context, String imagePath, ShareCallback callback) {
        shareCallback = callback;
    }

    public void setBitmapCallback(Context context, Bitmap imageBitmap, ShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * Saves a framed copy at the next gallery path derived from saveToFile, with the media store
     * flush flag set.
     */
    public void shareFramedFile(Context context, String imagePath, String saveToFile, ShareCallback callback) {
        shareCallback = callback;
        String saveToPath = TemplateStorage.nextGalleryPath(saveToFile);
        PathFrameTask shareTask = new PathFrameTask();
        shareTask.execute(context, imagePath, saveToPath,
                Integer.valueOf(0), Boolean.valueOf(true));
    }

    /**
     * This also frames the image, but it saves to the shared temporary photo path with no media
     * store flush.
     */
    public void shareFile(Context context, String imagePath, ShareCallback callback) {
        shareCallback = callback;
        String saveToPath = TemplateStorage.tempPhotoPath;
        PathFrameTask shareTask = new PathFrameTask();
        shareTask.execute(context, imagePath, saveToPath,
                Integer.valueOf(0), Boolean.valueOf(false));
    }

    /**
     * Bitmap counterpart of shareFramedFile: gallery path, flush flag set.
     */
    public void shareFramedBitmap(Context context, Bitmap imageBitmap, String saveToFile, ShareCallback callback) {
        shareCallback = callback;
        String saveToPath = TemplateStorage.nextGalleryPath(saveToFile);
        BitmapFrameTask shareTask = new BitmapFrameTask();
        shareTask.execute(context, imageBitmap, saveToPath,
                Integer.valueOf(0), Boolean.valueOf(true));
    }

    /**
     * Bitmap counterpart of shareFile: temporary path, no flush.
     */
    public void shareBitmap(Context context, Bitmap imageBitmap, ShareCallback callback) {
        shareCallback = callback;
        String saveToPath = TemplateStorage.tempPhotoPath;
        BitmapFrameTask shareTask = new BitmapFrameTask();
        shareTask.execute(context, imageBitmap, saveToPath,
                Integer.valueOf(0), Boolean.valueOf(false));
    }

    /**
     * errCode 0 means success; savedPath is null when no save completed.
     */
    public interface ShareCallback {
        void onShareResult(int errCode, String errMessage, String savedPath);
    }
}
