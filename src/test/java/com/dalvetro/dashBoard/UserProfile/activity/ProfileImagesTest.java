/*
 * Walks a signed-in user through editing their own profile pictures: removing and replacing the
 * avatar, removing the background, and checking that a cancelled pick leaves nothing to upload.
 * Each picture action goes through an options dialog read with ShadowDialog.getLatestDialog, and
 * gallery picks pass through the cropper in pickFromGallery. After saving, the server's account
 * fields and upload map are checked, and a fresh profile screen has to draw the uploaded avatar
 * and open it in the zoom screen.
 */
package com.dalvetro.dashBoard.UserProfile.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.ImageZoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileImagesTest extends AppTestBase {

    /**
     * Must follow the click that opens the options dialog, since it taps inside the latest dialog
     * shown.
     */
    private static void choose(int option) {
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    /** Gallery → crop → compress, after the picture sheet's Upload. */
    private static void pickFromGallery(UserProfileActivity a, File photo) {
        choose(R.id.txtGallery);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning a file Uri as the gallery result makes the profile start the cropper, read as
        // the next started activity.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(a).getNextStartedActivity();
        // The cropper is built and set up by hand from the captured intent, so its views exist
        // before its crop button is tapped.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        ViewGroup root = (ViewGroup) crop.findViewById(android.R.id.content);
        // The crop button is the second child of the first child of the content root, so this
        // depends on the order of the cropper's layout.
        click(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void ownerPicksCropsAndSavesAvatarAfterARemovalRemovesBackgroundAndZooms() throws Exception {
        BackendServer.Account anna = signIn("anna");
        // An existing background is set so that its removal shows up as an empty value after the
        // save.
        anna.backgroundImage = "/images/anna/old.jpg";
        UserProfileActivity a = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("user_name", "anna"));
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 3);
        click(a, R.id.txtEditProfile);
        // avatar: remove, then upload → gallery → crop → compress; the picture cancels the removal
        click(a, R.id.imgAddProfileImage);
        // The avatar is first marked for removal; choosing a new picture afterwards has to undo
        // that, as the non-empty avatar checked below shows.
        choose(R.id.txtRemove);
        click(a, R.id.imgAddProfileImage);
        choose(R.id.txtUpload);
        File photo = redPicture("photo.jpg", 320, 320);   // the zoom screen's size
        pickFromGallery(a, photo);
        // background: remove
        click(a, R.id.imgAddBackground);
        choose(R.id.txtRemove);
        click(a, R.id.txtSaveProfile);
        // One save both stores the new avatar and clears the background.
        waitFor(() -> !anna.avatar.isEmpty() && anna.backgroundImage.isEmpty());
        assertTrue(anna.avatar.endsWith(".jpg"));
        // nothing stays pending after a save or a Cancel: a background picked and cancelled, then
        // a Save of the description, sends no file
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the reloads after the save are done
        // Uploads so far are copied aside and cleared, so the later check sees only what the next
        // saves send; they are put back afterwards so the avatar can still be served.
        Map<String, byte[]> saved = new HashMap<>(server.uploads);
        server.uploads.clear();
        click(a, R.id.txtEditProfile);
        click(a, R.id.imgAddBackground);
        choose(R.id.txtUpload);
        pickFromGallery(a, photo);
        // Cancel drops the background picked just before, so it must not be uploaded with the next
        // save.
        click(a, R.id.txtCancelProfile);
        click(a, R.id.txtEditProfile);
        type(a, R.id.edDescriptions, "Trader");
        click(a, R.id.txtSaveProfile);
        waitFor(() -> anna.shortDescription.equals("Trader"));
        // The description-only save sent no file, confirming nothing stayed pending from the
        // cancelled pick.
        assertTrue(server.uploads.isEmpty());
        server.uploads.putAll(saved);
        // the profile, opened again, draws the uploaded avatar from the stand-in, and its zoom the picture
        UserProfileActivity again = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("user_name", "anna"));
        ImageView header = again.findViewById(R.id.imgAvatar);
        // A BitmapDrawable appears only once the avatar image has been fetched and decoded.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
        click(again, R.id.imgAvatar);
        Intent zoom = shadowOf(again).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the avatar's server address for the user, not a local file.
        assertTrue(zoom.getStringExtra("image_url").endsWith("/Users/details/avatar/anna"));
        ImageView picture = open(ImageZoomActivity.class, zoom).findViewById(R.id.photoView);
        waitFor(() -> drawsRed(picture));
    }
}
