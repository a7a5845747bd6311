/*
 * Shows the HTML passed in the "content" extra in a WebView, with the "title" extra as the action
 * bar title; the up arrow closes the screen.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import roz.post.task.earnmoney.R;

public class TermConditionActivity extends AppCompatActivity {

    String content = "";
    WebView webView;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);

        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webview);
        // The content is rendered as UTF-8 text/html.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
