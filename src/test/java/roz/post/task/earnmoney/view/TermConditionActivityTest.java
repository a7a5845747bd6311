package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roz.post.task.earnmoney.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermConditionActivityTest {

    @Test
    public void showsTheTitleAndTheHtmlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermConditionActivity.class)
                .putExtra("title", "Terms of use")
                .putExtra("content", "<p>Be kind</p>");
        TermConditionActivity activity = Robolectric.buildActivity(TermConditionActivity.class, intent).setup().get();

        assertEquals("Terms of use", activity.getSupportActionBar().getTitle().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("<p>Be kind</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
