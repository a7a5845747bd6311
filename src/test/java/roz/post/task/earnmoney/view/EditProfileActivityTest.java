/*
 * Drives the profile editing screen under Robolectric against the backend store that
 * ProfileScreensTest provides. Each test signs a user in, seeds their skill, picture and media
 * links, and opens EditProfileActivity for that user's id. It then acts on the views and checks
 * both the screen and the user record in the store. The media tests reach the MediaUploadFragment
 * inside the activity and lay out its list by hand so that tile positions exist. They then go
 * through the add dialog, the pick and the uploads in that order. Store fields are changed only
 * while holding the store's lock.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sangcomz.fishbun.ui.album.AlbumActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import app.callbacks.EditProfileUpdateCallback;
import app.hire.ui.MediaSourceClickListener;
import app.hire.ui.MediaUploadFragment;
import app.image.compress.PrefsManager;
import backend.Backend;
import backend.Store;
import retrofit2.Response;
import roz.post.task.earnmoney.R;

public class EditProfileActivityTest extends ProfileScreensTest {

    /**
     * The signed-in user's record in the store. signInWith sets it, and the tests read it after a
     * save to see what the server kept.
     */
    private Store.User me;

    /** Signed in with a name, a description and a picture, as the login stores them. */
    private EditProfileActivity open(String... media) {
        // The store and preferences are seeded before the activity is built, because the screen
        // fills its inputs from the loaded profile during setup.
        signInWith(media);
        // as the menu, the hire tab's picture and its add-skill button open it
        Intent intent = new Intent(app, EditProfileActivity.class).putExtra("hireId", me.id);
        // setup() runs create, start and resume. shown then holds until coordinatorView turns
        // visible, which the tests treat as the loaded state.
        return shown(Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get());
    }

    private EditProfileActivity shown(EditProfileActivity edit) {
        await(() -> edit.coordinatorView.getVisibility() == View.VISIBLE);
        return edit;
    }

    private void signInWith(String... media) {
        // The skill field is what the screen shows and edits as the description, as the first test
        // checks.
        me = signIn("9000000001", "Asha", "12.97,77.59");
        synchronized (store) {
            me.skill = "Tailor";
            me.profilePictureUrl = Store.LINKS + "asha.png";
            // Any media links passed in become the profile's content, which the media tab lists
            // ahead of its add tile.
            me.contentUrls.addAll(Arrays.asList(media));
        }
        // The flag is static and shared by every test in the JVM, so it is cleared here before
        // each screen opens.
        ProfileActivity.needsRefresh = 0;
        // The current picture link is also saved in preferences under user_pic, and the picture
        // test expects a save to replace it.
        PrefsManager.getInstance(app).prefs.edit().putString("user_pic", me.profilePictureUrl).apply();
    }

    @Test
    public void aNewNameAndDescriptionAreSavedAndMyProfileShowsThem() {
        // The profile screen opens first, so the edit screen is reached through its edit button
        // and the profile can be checked again after returning.
        signInWith();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("hireId", me.id)).setup();
        await(() -> profile.get().profileDetail != null);
        profile.get().editProfileButton.performClick();
        // startedActivity builds the activity that the click launched, and shown waits for it to
        // load.
        EditProfileActivity edit = shown(startedActivity(EditProfileActivity.class));
        assertEquals("Asha", edit.nameInput.getText().toString());
        assertEquals("Tailor", edit.descriptionInput.getText().toString());

        edit.nameInput.setText("Asha Rao");
        edit.descriptionInput.setText("Tailor and embroiderer");
        edit.submitButton.performClick();
        // The store is checked only after the screen finishes, which is when the save has gone
        // through.
        await(edit::isFinishing);
        // The full name is split at the space: "Asha Rao" gives first name Asha and last name Rao.
        assertEquals("Asha", me.firstName);
        assertEquals("Rao", me.lastName);
        assertEquals("Tailor and embroiderer", me.skill);
        // The new description is also kept in the session preferences under user_skills.
        assertEquals("Tailor and embroiderer", edit.sessionHelper.prefs.getString("user_skills", ""));

        // Cycling the profile through stop and restart makes it load again, and the reload must
        // show the edited name and description.
        profile.pause().stop().restart().start().resume();
        await(() -> profile.get().nameText.getText().toString().equals("Asha Rao"));
        assertEquals("Tailor and embroiderer", profile.get().detailText.getText().toString());
    }

    @Test
    public void aSavedProfileAnsweredWithoutABodyStillCloses() {
        EditProfileActivity edit = open();
        // Calls the update callback directly with a success that has a null body. The screen must
        // still toast success and close.
        new EditProfileUpdateCallback(edit).onResponse(null, Response.success(null));
        assertEquals("Update Profile Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aProfileTheServerCannotGiveSaysSo() {
        signInWith();
        // The store has no user for this id, so the profile request fails. The screen toasts a
        // generic error and sets its spinner to INVISIBLE, not GONE.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(app, EditProfileActivity.class).putExtra("hireId", "no-such-user")).setup().get();
        await(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, edit.progressBar.getVisibility());
    }

    @Test
    public void anEmptyNameShowsItsErrorAndKeepsTheScreen() {
        EditProfileActivity edit = open();
        edit.nameInput.setText("");
        edit.descriptionInput.setText("Tailor and embroiderer");
        edit.submitButton.performClick();
        // Runs queued main-thread work so the validation result is shown before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Enter the user Name", edit.nameInputLayout.getError().toString());
        assertFalse(edit.isFinishing());
        // Nothing was sent: the store still holds the old name and skill.
        assertEquals("Asha", me.firstName);
        assertEquals("Tailor", me.skill);
        // Typing again clears the error, so the error follows text changes and not only submits.
        edit.nameInput.setText("A");
        assertNull(edit.nameInputLayout.getError());
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndSaved() {
        EditProfileActivity edit = open();
        // Tapping the picture starts the pick, which goes through the cropper before the upload.
        edit.profileImage.performClick();
        pickThrough(edit, CropImageActivity.class, file("face.jpg", PNG));
        upload();
        // The uploaded picture's address is the backend url, a slash and the stored file name. The
        // name is therefore found by cutting off that prefix plus one character.
        await(() -> edit.imageUrl.startsWith(backend.url() + "/"));
        String name = edit.imageUrl.substring(backend.url().length() + 1);
        // The stored bytes must match the picked file exactly.
        assertArrayEquals(PNG, store.files.get(name));

        edit.submitButton.performClick();
        await(edit::isFinishing);
        assertEquals(edit.imageUrl, me.profilePictureUrl);
        assertEquals(edit.imageUrl, edit.sessionHelper.prefs.getString("user_pic", ""));
    }

    /**
     * Finds the media tab among the activity's fragments and fails the test if it is absent.
     */
    private static MediaUploadFragment media(EditProfileActivity edit) {
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaUploadFragment) {
                return (MediaUploadFragment) f;
            }
        }
        throw new AssertionError("no media tab");
    }

    /**
     * The list is measured and laid out at a fixed 900 by 3000 pixels before each lookup.
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and the tall
     * height keeps every tile in these tests attached.
     */
    private static View tile(MediaUploadFragment media, int position) {
        RecyclerView list = media.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile and then the given choice of the media dialog. */
    private static void add(MediaUploadFragment media, int choice) {
        // The add tile is the last entry of videos, so its position is the size minus one. With
        // one seeded link plus the add tile, that is position 1.
        tile(media, media.videos.size() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private long count(String ending) {
        // Counts saved content links by their ending, which the final checks use to tell pictures,
        // clips and documents apart.
        return me.contentUrls.stream().filter(url -> url.endsWith(ending)).count();
    }

    @Test
    public void theMediaTabAddsAndRemovesMyPicturesVideoAndDocumentsThenSavesThem() {
        EditProfileActivity edit = open(Store.LINKS + "song.mp3");
        MediaUploadFragment media = media(edit);
        // One seeded link plus the add tile.
        assertEquals(2, media.videos.size());

        add(media, R.id.uploadImage);
        pickThrough(edit, AlbumActivity.class, file("p1.jpg", PNG), file("p2.jpg", PNG));
        // There is one upload call per picked picture, so two pictures take the list from 2 to 4.
        upload();
        upload();
        await(() -> media.videos.size() == 4);

        String clip = file("clip.mp4", new byte[2048]).getPath();
        // Registers a 30,000 ms duration for the clip's data source, so the screen's media player
        // reads it as under the limit.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(edit, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        add(media, R.id.uploadVideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pick(edit, Uri.fromFile(new java.io.File(clip)));
        // The video upload runs through a started service, and the test waits for it to start
        // before answering the upload.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        upload();
        await(() -> media.videos.size() == 5);

        add(media, R.id.uploadFile);
        pick(edit, file("cv.pdf", "my cv".getBytes()));
        upload();
        await(() -> media.videos.size() == 6);

        // Removing the first tile asks for confirmation, and the okay button commits it, taking 6
        // down to 5.
        tile(media, 0).findViewById(R.id.image_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertokay).performClick();
        assertEquals(5, media.videos.size());

        edit.submitButton.performClick();
        await(edit::isFinishing);
        // The profile keeps four media after the save, the add tile excluded: two pictures, the
        // clip and the PDF. So the removed first tile was the seeded song.
        assertEquals(4, me.contentUrls.size());
        assertEquals(2, count(".jpg"));
        assertEquals(1, count(".mp4"));
        assertEquals(1, count(".pdf"));
    }

    @Test
    public void aDocumentOnlyOnlineOpensItsLinkElseSaysNoAppOpensIt() {
        // A document that exists only on the server opens its link through a view intent.
        MediaUploadFragment media = media(open(backend.url() + "/cv.pdf"));
        tile(media, 0).performClick();
        assertEquals(backend.url() + "/cv.pdf", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checks on, starting an activity that nothing resolves throws. The screen
        // catches this and toasts instead.
        shadowOf(app).checkActivities(true); // no app here opens a PDF
        tile(media, 0).performClick();
        assertEquals("No app found to open this file", toast());
    }

    @Test
    public void mediaOverTheLimitsIsRefused() {
        // Five pictures and documents (jpg, png, jpeg, pdf, doc) and one mp4 fill both limits that
        // the toasts below name.
        EditProfileActivity edit = open(Store.LINKS + "1.jpg", Store.LINKS + "2.png", Store.LINKS + "3.jpeg",
                Store.LINKS + "4.pdf", Store.LINKS + "5.doc", Store.LINKS + "6.mp4");
        MediaUploadFragment media = media(edit);
        add(media, R.id.uploadImage);
        assertEquals(edit.getString(R.string.total_pic_doc_limit), toast());
        add(media, R.id.uploadFile);
        assertEquals(edit.getString(R.string.total_pic_doc_limit), toast());
        add(media, R.id.uploadVideo);
        assertEquals(edit.getString(R.string.allow_video_profile), toast());
        // None of the refused adds launched a picker.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        // Removing the video at position 5, the sixth link, frees the video slot, so the next add
        // reaches the duration check.
        tile(media, 5).findViewById(R.id.image_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertokay).performClick();
        String clip = file("long.mp4", new byte[2048]).getPath();
        // 61,000 ms is just over the 60 second limit named in the toast.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(edit, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(61_000, 0));
        add(media, R.id.uploadVideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pick(edit, Uri.fromFile(new java.io.File(clip)));
        assertEquals("please select the only 60 sec video", toast());
        // The clip that is too long never started an upload service.
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void theGalleryUploadsOnePictureOrEachOfSeveralWhereverTheyAreKept() {
        EditProfileActivity edit = open();
        MediaUploadFragment media = media(edit);
        // Calls the source listener directly. Choice 1 is the gallery, and choice 0, used in the
        // next test, is the camera.
        new MediaSourceClickListener(media, 0).onClick(null, 1);
        // a single pick, from a provider with no file path column
        pick(edit, FileProvider.getUriForFile(app, "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider",
                new java.io.File(file("one.jpg", PNG).getPath())));
        upload();
        await(() -> media.videos.size() == 2);

        // A second pick with two files takes the multi-pick path with one upload each, taking the
        // list from 2 to 4.
        new MediaSourceClickListener(media, 0).onClick(null, 1);
        pick(edit, file("two.jpg", PNG), file("three.jpg", PNG));
        upload();
        upload();
        await(() -> media.videos.size() == 4);
    }

    @Test
    public void aCancelledPhotoOrUploadIsNotSentLater() {
        // Registers an activity for the image capture intent so the camera choice has something to
        // launch.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        EditProfileActivity edit = open();
        MediaUploadFragment media = media(edit);
        new MediaSourceClickListener(media, 0).onClick(null, 0);
        // Hands the camera intent back as cancelled, so no upload service may start.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).peekNextStartedService());

        add(media, R.id.uploadImage);
        pickThrough(edit, AlbumActivity.class, file("p1.jpg", PNG), file("p2.jpg", PNG));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The negative button of the upload progress dialog cancels the two pending pictures.
        media.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drops the services started for the cancelled batch, so only later starts are seen.
        shadowOf(app).clearStartedServices();
        add(media, R.id.uploadImage);
        pickThrough(edit, AlbumActivity.class, file("p3.jpg", PNG));
        // The next service must carry p3, which shows the cancelled pictures were not queued ahead
        // of it. The path ends in _p3.jpg after a prefix that the screen adds.
        assertTrue(shadowOf(app).getNextStartedService().getStringExtra("imagePath").endsWith("_p3.jpg"));
    }
}
