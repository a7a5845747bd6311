/*
 * Shows the add-money screen with a fixed title and an Up arrow in the action bar that leads back.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import roz.post.task.earnmoney.R;

public class AddMoneyActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_money);
    // The title is a literal string rather than a string resource, so it is not translated.
    getSupportActionBar().setTitle("Add Money to Pay");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

  }

  /**
   * Home calls onBackPressed and then still falls through to the default handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case android.R.id.home:
        onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
