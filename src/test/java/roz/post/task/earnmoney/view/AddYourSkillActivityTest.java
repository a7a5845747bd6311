package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import app.hire.ui.HireFragment;
import app.image.compress.PrefsManager;
import backend.Store;

public class AddYourSkillActivityTest extends ProfileScreensTest {

    @Test
    public void mySkillAndItsMediaAreSavedAndShownOnMyProfile() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        String earlier = Store.LINKS + "sari.jpg";
        synchronized (store) {
            me.contentUrls.add(earlier);
        }
        PrefsManager.getInstance(app).prefs.edit().putString("user_skills", "Tailoring")
                .putStringSet("user_content_url", Collections.singleton(earlier)).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HireFragment)
                .map(f -> (HireFragment) f).findFirst().get().addSkillButton.performClick();
        AddYourSkillActivity skill = startedActivity(AddYourSkillActivity.class);
        skill.submitButton.performClick();
        assertEquals("Please enter a title", skill.titleWrapper.getError().toString());

        skill.titleInput.setText("Plumbing");
        skill.uploadImageButton.performClick();
        pickThrough(skill, AlbumActivity.class, file("pipe.jpg", PNG));
        upload();
        skill.uploadFileButton.performClick();
        pick(skill, file("licence.pdf", "licence".getBytes()));
        upload();
        await(() -> skill.uploadedUrls.size() == 3);
        assertEquals(earlier, skill.uploadedUrls.get(0));
        assertEquals(3, skill.assetContainer.getChildCount());

        skill.submitButton.performClick();
        await(skill::isFinishing);
        assertEquals("Plumbing", me.skill);
        assertEquals(skill.uploadedUrls, me.contentUrls);
        assertEquals("Plumbing", PrefsManager.getInstance(app).prefs.getString("user_skills", ""));

        Intent intent = new Intent(app, ProfileActivity.class).putExtra("hireId", me.id);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        await(() -> profile.profileDetail != null);
        assertEquals("Plumbing", profile.detailText.getText().toString());
        assertEquals("MEDIA (3)", ProfileActivity.tabLayout.getTabAt(0).getText().toString());
    }
}
