/*
 * Drives the post-writing flow under Robolectric: a signed-in user opens Home, launches the
 * writer, attaches a photo from the gallery or the camera, and publishes. Each screen the code
 * starts is captured with shadowOf(...).getNextStartedActivity(), and its result is delivered back
 * with receiveResult against the same intent, so every step needs the previous one to have started
 * its activity. The server's feed store shows what was posted, and Home's list is polled with
 * waitFor until the reload shows the new post and its photo.
 */
package com.dalvetro.dashBoard.Home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WritePostActivityTest extends AppTestBase {

    @Test
    public void writesPostWithCroppedPhotoAndFeedReloads() throws Exception {
        signIn("anna");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView list = home.findViewById(R.id.layout_rcv);
        // Waits for the first feed load to give the list an adapter, so the later check for
        // exactly one item measures the reload after publishing.
        waitFor(() -> list.getAdapter() != null);
        click(home, R.id.imgWritePost);
        // Kept because Home's result has to be delivered later against this same request intent.
        Intent writeIntent = shadowOf(home).getNextStartedActivity();
        WritePostActivity write = open(WritePostActivity.class, writeIntent);
        // the photo: gallery, then the cropper; the chooser is not squeezed to its labels
        click(write, R.id.imgPost);
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The chooser's decor view must be wider than half the writer's window, so it is not
        // shrunk down to the width of its labels.
        assertTrue(chooser.getWidth() > write.getWindow().getDecorView().getWidth() / 2);
        click(chooser.findViewById(R.id.txtGallery));
        Intent pick = shadowOf(write).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A red picture is written so that the feed row can later be checked with drawsRed.
        File picture = redPicture("pick.png", 296, 200);   // the feed photo's size
        // Returning a file Uri as the gallery result makes the writer start the cropper, which is
        // the next started activity read below.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(write).getNextStartedActivity();
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        // The crop button is found by position, as the second child of the first child of the
        // content root, so this lookup depends on the order of the cropper's layout.
        android.view.View cropButton = ((android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        click(cropButton);
        // Replays the cropper's own result code and intent into the writer, as the system would
        // hand them back.
        shadowOf(write).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The remove icon appears only once a cropped photo is attached, so it confirms the crop
        // result was taken.
        assertEquals(android.view.View.VISIBLE, write.findViewById(R.id.imgRemove).getVisibility());
        // publish: an empty text is refused, then the post goes out as multipart
        click(write, R.id.btnPublish);
        // Publishing with an empty description shows this toast and, as the next line checks,
        // sends nothing to the server.
        assertEquals(app.getString(R.string.write_post_desc_validatetion_), toast());
        assertTrue(server.feed.posts.isEmpty());
        type(write, R.id.edtDescriptions, "my first post");
        click(write, R.id.btnPublish);
        // The writer finishes once the publish request has completed, so the server's feed can be
        // read safely after this.
        waitFor(write::isFinishing);
        assertEquals("my first post", server.feed.posts.get(0).getString("content"));
        // The stored image path ends in .jpg although the picked file was a .png.
        assertTrue(server.feed.posts.get(0).getJSONObject("image").getString("path").endsWith(".jpg"));
        // back on Home the feed reloads with it
        shadowOf(home).receiveResult(writeIntent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // and draws its photo, served by the stand-in
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null
                && drawsRed(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgBackground)));
    }

    @Test
    public void cameraPhotoIsCompressedAndShown() throws Exception {
        signIn("anna");
        // Granting the camera permission up front lets the camera option go straight to the
        // capture intent instead of asking for permission.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        WritePostActivity write = open(WritePostActivity.class, new Intent(app, WritePostActivity.class));
        click(write, R.id.imgPost);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtCamera));
        // Polled instead of read once, since the capture intent may be started after the click has
        // returned.
        Intent capture = waitFor(() -> shadowOf(write).getNextStartedActivity());
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes its picture where the app's FileProvider Uri points
        Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The Uri path has the form /external_files/<name>; dropping that prefix maps it to the
        // same file under getExternalFilesDir(null), where the test writes the picture the camera
        // would have taken.
        File photo = new File(app.getExternalFilesDir(null), out.getPath().replaceFirst("^/external_files/", ""));
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG stands in the output file before the result arrives, because the
            // writer reads the picture from that file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result intent is empty because with EXTRA_OUTPUT the picture is only in the file,
        // not in the returned data.
        shadowOf(write).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // Polled because the photo is compressed and shown after the result is handled, not within
        // receiveResult.
        waitFor(() -> write.findViewById(R.id.imgRemove).getVisibility() == android.view.View.VISIBLE);
    }
}
