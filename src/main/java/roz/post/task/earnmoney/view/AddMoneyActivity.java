package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.view.MenuItem;

import h.b.a.e;

import roz.post.task.earnmoney.R;

/**
 * Static screen: sets the layout and title, with no other logic.
 */
public class AddMoneyActivity extends e {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_money);
    n().a("Add Money to Pay");
    n().c(true);

  }

  /**
   * Home calls navigateBack and then still falls through to the default handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case android.R.id.home:
        NavigationUtils.navigateBack();
    }
    return super.onOptionsItemSelected(item);
  }
}
