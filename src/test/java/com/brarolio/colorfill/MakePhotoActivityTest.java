/*
 * Follows MakePhotoActivity's avatar flow. The gallery button starts ACTION_PICK, and a generated
 * 80 by 60 PNG is served for the picked content URI. Returning that URI starts CropImageActivity,
 * which is run until DONE finishes it. Handing its result back makes MakePhotoActivity finish OK,
 * with image_path set to the crop's output file. The final check decodes only the bounds of that
 * file and expects 48 by 48.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.soundcloud.android.crop.CropImageActivity;

/**
 * The avatar picker: a gallery picture goes through android-crop, and the cropped file's path
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MakePhotoActivityTest {

    @Test
    public void galleryPictureIsCroppedIntoAvatar() {
        MakePhotoActivity photo = Robolectric.buildActivity(MakePhotoActivity.class).setup().get();
        photo.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Any content URI works as long as the same one is registered with the resolver and
        // returned as the pick result.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap content does not matter, only that it decodes; for PNG the quality argument
        // of 100 has no effect.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier makes a new stream on each call, so the picture can be opened more than
        // once by the crop screen.
        shadowOf(photo.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // Plays the gallery's answer: RESULT_OK with the picked URI as data.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop must work on exactly the URI the gallery returned.
        assertEquals(picked, crop.getData());

        // The crop screen loads the picture behind a "please wait" dialog, then DONE saves the
        // square selection to the output file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The latest dialog is the loading dialog; it hides once the picture is loaded, and only
        // then may DONE be pressed.
        assertTrue(AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        cropper.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(cropper::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // The crop's own result intent is passed back so MakePhotoActivity reads the real output.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String path = shadowOf(photo).getResultIntent().getStringExtra("image_path");
        // image_path must be the path of the EXTRA_OUTPUT URI the crop was started with.
        assertEquals(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), path);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // The saved avatar is a 48 by 48 square, even though the source is 80 by 60.
        assertEquals(48, size.outWidth);
        assertEquals(48, size.outHeight);
    }
}
