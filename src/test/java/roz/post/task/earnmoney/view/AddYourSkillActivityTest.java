/*
 * Tests AddYourSkillActivity, where a worker names a skill and attaches media that are uploaded
 * and saved to their profile. Links saved earlier in the preferences under user_content_url come
 * back as the first tiles. New picks through the album picker or the file picker are uploaded by
 * the service that upload() runs. Submitting writes the skill and the full URL list to the store's
 * user, which ProfileActivity then shows. The tests also check that a pause and resume does not
 * add tiles twice and that a cancelled upload does not hold back the next pick.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.hire.ui.HireFragment;
import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.R;

public class AddYourSkillActivityTest extends ProfileScreensTest {

    @Test
    public void mySkillAndItsMediaAreSavedAndShownOnMyProfile() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        String earlier = Store.LINKS + "sari.jpg";
        synchronized (store) {
            // The earlier link is placed both on the stored user and in the preferences, because
            // the screen rebuilds its tiles from the preferences.
            me.contentUrls.add(earlier);
        }
        PrefsManager.getInstance(app).prefs.edit().putString("user_skills", "Tailoring")
                .putStringSet("user_content_url", Collections.singleton(earlier)).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The skill screen is reached the way a user would reach it, through the HireFragment's
        // add-skill button.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HireFragment)
                .map(f -> (HireFragment) f).findFirst().get().addSkillButton.performClick();
        AddYourSkillActivity skill = startedActivity(AddYourSkillActivity.class);
        skill.submitButton.performClick();
        // Submitting without a title shows an error and sends nothing.
        assertEquals("Please enter a title", skill.titleWrapper.getError().toString());

        skill.titleInput.setText("Plumbing");
        skill.uploadImageButton.performClick();
        // Images are picked through the album screen, while documents use the plain picker in
        // pick.
        pickThrough(skill, AlbumActivity.class, file("pipe.jpg", PNG));
        upload();
        skill.uploadFileButton.performClick();
        pick(skill, file("licence.pdf", "licence".getBytes()));
        upload();
        // Three URLs means the restored link plus the image and the document.
        await(() -> skill.uploadedUrls.size() == 3);
        // The restored link stays first, ahead of the new uploads.
        assertEquals(earlier, skill.uploadedUrls.get(0));
        assertEquals(3, skill.assetContainer.getChildCount());

        skill.submitButton.performClick();
        await(skill::isFinishing);
        assertEquals("Plumbing", me.skill);
        // The store's user receives exactly the screen's list, in the same order.
        assertEquals(skill.uploadedUrls, me.contentUrls);
        assertEquals("Plumbing", PrefsManager.getInstance(app).prefs.getString("user_skills", ""));

        Intent intent = new Intent(app, ProfileActivity.class).putExtra("hireId", me.id);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        await(() -> profile.profileDetail != null);
        assertEquals("Plumbing", profile.detailText.getText().toString());
        // The media tab's count is taken from the three saved URLs.
        assertEquals("MEDIA (3)", ProfileActivity.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void aRestoredDocumentOpensItsAddressAndAnUploadAfterAPauseAddsOneTile() {
        signIn("9000000001", "Asha", "12.97,77.59");
        String restored = Store.LINKS + "rates.pdf";
        PrefsManager.getInstance(app).prefs.edit().putStringSet("user_content_url", Collections.singleton(restored)).apply();
        ActivityController<AddYourSkillActivity> screen = Robolectric.buildActivity(AddYourSkillActivity.class).setup();
        AddYourSkillActivity skill = screen.get();
        skill.assetContainer.getChildAt(0).findViewById(R.id.image_asset).performClick();
        // Tapping a restored document tile opens its stored address unchanged.
        assertEquals(Uri.parse(restored), shadowOf(skill).getNextStartedActivity().getData());

        screen.pause().resume(); // as the permission dialog does
        skill.uploadFileButton.performClick();
        pick(skill, file("licence.pdf", "licence".getBytes()));
        upload();
        await(() -> skill.uploadedUrls.size() > 1);
        // Only one new tile appears, so resuming the screen did not rebuild the restored tile a
        // second time.
        assertEquals(2, skill.assetContainer.getChildCount());
    }

    @Test
    public void eachUploadShowsItsProgressAndAPickAfterACancelledOneSendsTheNewImage() {
        signIn("9000000001", "Asha", "12.97,77.59");
        AddYourSkillActivity skill = Robolectric.buildActivity(AddYourSkillActivity.class).setup().get();
        skill.uploadFileButton.performClick();
        pick(skill, file("licence.pdf", "licence".getBytes()));
        upload();
        await(() -> skill.uploadedUrls.size() == 1);

        skill.uploadImageButton.performClick();
        // A 16,000,000-byte image is still uploading when the cancel button is pressed.
        pickThrough(skill, AlbumActivity.class, file("large.jpg", new byte[16_000_000]));
        assertTrue(skill.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        uploads.onHandleIntent(shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices(); // its binding
        skill.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting until no TransferUtility thread remains ensures the cancelled transfer cannot
        // finish after the next pick.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("TransferUtility")));

        skill.uploadImageButton.performClick();
        pickThrough(skill, AlbumActivity.class, file("pipe.jpg", PNG));
        upload();
        await(() -> skill.uploadedUrls.size() == 2);
        String url = skill.uploadedUrls.get(1);
        // The stored bytes equal the PNG, so the second URL belongs to the new image and not to
        // the cancelled one.
        assertArrayEquals(PNG, store.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }
}
