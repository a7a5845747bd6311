package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import roz.post.task.earnmoney.HostRunner;
import org.robolectric.RuntimeEnvironment;

import roz.post.task.earnmoney.R;

@RunWith(HostRunner.class)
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
