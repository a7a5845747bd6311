/*
 * Opens the main screen and chooses Help from its menu, then checks the help screen's title and
 * the start of its text. It then builds AddMoneyActivity directly and checks its title and the
 * first text its layout shows.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

public class HelpSupportActivityTest extends BackendTest {

    @Test
    public void helpFromTheMenuShowsItsTextAndAddMoneyShowsItsScreen() {
        signIn("9876543210", "Asha", "12.97,77.59");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_help);
        HelpSupportActivity help = startedActivity(HelpSupportActivity.class);
        assertEquals("Help", help.getSupportActionBar().getTitle());
        assertTrue(help.descriptionView.getText().toString().startsWith("If you are facing any issue, you can send us an email at support@helpdesk.example"));

        AddMoneyActivity addMoney = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        assertEquals("Add Money to Pay", addMoney.getSupportActionBar().getTitle());
        ViewGroup content = addMoney.findViewById(android.R.id.content);
        // Reaches the text as the first child of the content root's first child, so this depends
        // on that layout keeping its order.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(addMoney.getString(R.string.history_add_money_text), text.getText().toString());
    }
}
