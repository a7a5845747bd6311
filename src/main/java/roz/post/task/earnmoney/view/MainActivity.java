/*
 * Runs the app's main screen: a toolbar, a tab strip and a swipeable pager of three fragments
 * supplied by the inner adapter. During creation it reads two launch extras. When the first one
 * names a job and the device reports a network, it sends a job-details request in the background,
 * and the reply goes to a callback built with this activity. The menu handler opens other screens,
 * and three of them receive a complete HTML document plus a title as intent extras. The task page
 * the adapter builds is kept in a field so that the location-settings result and the
 * location-permission result can start location updates and ask that page to reload. Either result
 * can arrive while that field is still null, so both check it first.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import common.util.AppUtils;

import app.location.LocationTracker;
import app.callbacks.JobDetailCallback;
import app.hire.ui.HireFragment;
import app.hire.ui.ReferFragment;
import app.hire.ui.TaskFragment;
import app.network.ApiClient;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.ui.earning.ui.EarningActivity;

/**
 * Activity whose fields are all public, so any class holding this instance can read or change them
 * directly, for example the callback constructed with MainActivity.this in onCreate. Views and
 * helpers are assigned in onCreate and are null before it runs. The menu handler and both result
 * handlers use them, and the activity lifecycle delivers those calls only after onCreate has
 * finished.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Assigned only when the adapter builds position 0 through getItem. If the fragment manager
     * restores an existing task page instead, getItem is not called and this stays null. That is
     * why both result handlers test it before calling reloadTasks. A later call to getItem(0)
     * replaces the reference with the newer instance.
     */
    public TaskFragment taskFragment;
    /**
     * Bound to the pager at the end of the view setup in onCreate. Its tab labels therefore come
     * from getPageTitle, and selecting a tab moves the pager to the same position.
     */
    public TabLayout tabLayout;
    /**
     * Holds the three pages. Its adapter is set once in onCreate and never swapped, so positions
     * 0, 1 and 2 keep the same meaning for the life of the activity.
     */
    public ViewPager viewPager;
    /**
     * Public and not assigned anywhere in this class, so it stays null unless code outside the
     * class sets it.
     */
    public JobsDetail jobsDetail;
    /**
     * Preferences wrapper obtained in onCreate from the application context. The profile menu
     * entry reads the stored user id through its prefs field, so that read depends on onCreate
     * having run first.
     */
    public PrefsManager session;

    /**
     * Created as the last step of onCreate, with this activity as its argument. Both result
     * handlers call startLocationUpdates on it, and those callbacks are delivered only after
     * onCreate has finished, so the field is set by then.
     */
    public LocationTracker locationHelper;
    /**
     * Copied from the launch intent in onCreate. Each one is null when the intent lacks that
     * extra. Only a type equal to "job" triggers the job-details request, and the job id is passed
     * to it unchanged.
     */
    public String deepLinkType , deepLinkRefJobId ;
    /**
     * Starts as an empty string rather than null, so code reading it can call String methods
     * without a null check. Nothing in this class changes the value.
     */
    public String hireRequestIds = "";


    /**
     * Adapter with three fixed pages. The titles array and the position checks in getItem must
     * stay in step: position 0 is the task tab, 1 the refer tab and 2 the hire tab. The page count
     * comes from titles.length, so a title added without a matching case in getItem gives that
     * position a null page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order here is the tab order. Index i labels the fragment that getItem(i) returns.
         */
        public String[] titles = {"TASK", "REFER & EARN", "HIRE"};

        /**
         * Hands the fragment manager to the base adapter. The base adapter uses it to add, attach
         * and detach the page fragments and to look up pages that are already registered, so pages
         * the manager restored are reused instead of being built again.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The tab strip calls this while filling itself from the adapter, once for each position
         * from 0 up to getCount minus one. The text returned becomes that tab's label.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the label straight from titles. A position outside 0 to 2 would throw
            // ArrayIndexOutOfBoundsException, but callers stay below getCount, so with three
            // titles only 0, 1 and 2 arrive here.
            return this.titles[position];
        }

        /**
         * Ties the number of pages to the label array, so the tab count and the page count cannot
         * differ.
         */
        @Override
        public int getCount() {
            // Gives 3 with the current array. The pager and the tab strip use this value as the
            // upper bound for every position they request.
            return this.titles.length;
        }

        /**
         * The base adapter calls this only when the fragment manager has no fragment registered
         * for that position, and each call builds a fresh fragment. Every page gets an argument
         * bundle whose "key" entry is the string "1". Example: pos 2 fails the test for 0, fails
         * the test for 1, passes the test for 2 and yields the hire page. pos 3 would fail all
         * three tests and return null.
         */
        @Override
        public Fragment getItem(int pos) {
            // The nested tests read from the inside out. Every position other than 0 enters this
            // block, and position 0 is handled after the block closes.
            if (pos != 0) {
                // Reached only with pos not equal to 0. Anything other than 1 goes on to the test
                // for the hire page.
                if (pos != 1) {
                    // Reached only with pos equal to neither 0 nor 1. Only 2 gets a page here.
                    if (pos != 2) {
                        // Reached only for a position of 3 or more, which the pager does not
                        // request while getCount returns 3.
                        return null;
                    }
                    // Hire page for position 2. Unlike the task page, no reference to it is kept
                    // on the activity, so the activity cannot call into it later through this
                    // class.
                    HireFragment hireFragment = new HireFragment();
                    Bundle bundle = new Bundle();
                    // The same key and value go to all three pages, so a page cannot learn its
                    // position from this bundle.
                    bundle.putString("key", "1");
                    // The arguments are attached before the fragment is returned and added to the
                    // manager. Fragment.setArguments may not be called once the fragment's state
                    // has been saved, and arguments set here are kept by the framework when the
                    // fragment is recreated.
                    hireFragment.setArguments(bundle);
                    // The base adapter adds the returned fragment under a tag made from the
                    // pager's id and the position. That tag is how the same page is found again
                    // later instead of being built anew.
                    return hireFragment;
                }
                // Refer page for position 1, built the same way as the hire page and given the
                // same single argument.
                ReferFragment referFragment = new ReferFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "1");
                // Set before returning, for the same reason as with the hire page: the arguments
                // must be in place before the manager adds the fragment.
                referFragment.setArguments(bundle);
                // As with the hire page, the activity keeps no reference to this fragment.
                return referFragment;
            }
            // Position 0 is the only page stored on the activity. It is assigned before its
            // arguments are set, so the field holds exactly the instance the base adapter is about
            // to add. Each repeat call replaces the reference, and the older instance is no longer
            // reachable through the field.
            taskFragment = new TaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", "1");
            // Same single argument as the other two pages, attached before the fragment is handed
            // back.
            taskFragment.setArguments(bundle);
            // The field and the returned object are the same instance. Once the base adapter adds
            // it, reloadTasks acts on the page the pager shows at position 0.
            return taskFragment;
        }
    }

    /**
     * The steps run in a fixed order. The layout must be set before any findViewById, the session
     * must exist before the menu can read the user id, and the adapter must be on the pager before
     * the tab strip is bound to it. The deep-link request is sent before the pager exists, and
     * because it is enqueued, its reply is handled later without holding up the building of the
     * screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the base class first restores any saved fragments into the fragment manager.
        // That restoration is what lets the pager adapter find existing pages by tag instead of
        // calling getItem.
        super.onCreate(savedInstanceState);
        // Inflates the layout holding the toolbar, pager and tab strip that are looked up below.
        // Each of those lookups would return null before this call.
        setContentView(R.layout.activity_main);
        // The application context is passed rather than the activity, so this call hands no
        // reference to the screen itself to the preferences object.
        this.session = PrefsManager.getInstance(getApplicationContext());
        // Makes the toolbar act as the action bar. onCreateOptionsMenu then inflates the menu into
        // it, and onOptionsItemSelected receives its clicks.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // getStringExtra returns null when the launching intent carries no such extra. The null
        // test below handles that case before equals is called.
        deepLinkType = getIntent().getStringExtra("deepLinkType");
        // Read whether or not the type is "job". It is used only for a job deep link and may be
        // null even then.
        deepLinkRefJobId = getIntent().getStringExtra("deepLinkRefJobId");
        // Opened from a job deep link: load that job's details
        if(deepLinkType !=null && deepLinkType.equals("job")) {
            // When no network is reported, the deep link is dropped. No request is made, nothing
            // is shown to the user, and nothing in this class retries it later.
            if  (AppUtils.isNetworkAvailable(MainActivity.this)) {

                // The argument 2 to createForServer and the two empty strings are passed as fixed
                // values, and the job id from the intent is the only varying input. enqueue sends
                // the call in the background and returns at once. The reply, whether success or
                // failure, goes to a JobDetailCallback given this activity, which may by then be
                // showing the pager built below.
                ApiClient.createForServer(2).getApiService().getJobDetailsComplete(deepLinkRefJobId, "" , "")
                        .enqueue(new JobDetailCallback(MainActivity.this));
            }

        }


        // Looked up after setContentView. The cast assumes the view with this id in activity_main
        // is a ViewPager, and a different view type would throw ClassCastException here.
        this.viewPager = (ViewPager) findViewById(R.id.viewPager_mainActivity);
        // Each creation of the activity builds a new adapter. Pages already registered in the
        // fragment manager are still reused through their tags, so getItem runs only for positions
        // that have no fragment yet.
        this.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Selects the task tab as the starting page. A pager that has just received an adapter is
        // already at position 0, so this makes the start page explicit rather than moving it.
        this.viewPager.setCurrentItem(0);
        // With three pages and a limit of 2, every page stays within range of whichever page is
        // selected. From position 0 the kept range is 0 to 2, and from position 2 it is also 0 to
        // 2. All three fragments are therefore created once the pager lays out, none is detached
        // by swiping, and taskFragment is normally set soon after the first layout.
        this.viewPager.setOffscreenPageLimit(2);
        // The cast assumes the view with this id is a material TabLayout.
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Creates one tab per page with the text from getPageTitle, and keeps tab selection and
        // pager position in step in both directions. It runs after setAdapter, so the tabs are
        // filled from the adapter already in place.
        this.tabLayout.setupWithViewPager(this.viewPager);

        // Built last, after the views, since nothing above it needs the tracker. The two result
        // handlers are its only users in this class.
        locationHelper = new LocationTracker(this);
    }

    /**
     * Called once the toolbar has been made the action bar. The ids defined in this menu resource
     * are the ones onOptionsItemSelected compares against.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main into the menu passed in. Every item id matched in
        // onOptionsItemSelected must exist in this resource for that branch to be reachable.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the menu visible, and returning false would hide it.
        return true;
    }

    // Result of the location settings request
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first so results meant for fragments that started an activity for a
        // result still reach those fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the code used wherever the location-settings request is
        // started. Results for any other code get only the base handling above.
        if (requestCode == 1) {
            // RESULT_OK means the settings were changed. Location updates start and, if the task
            // tab exists, its tasks are reloaded.
            if (resultCode == RESULT_OK) {
                // Updates start only on this path and on a granted permission. An unchanged or
                // refused settings result does not start them.
                this.locationHelper.startLocationUpdates();
                // The task page may not have been built yet, or may have been restored without
                // passing through getItem, so the reload is skipped when the field is null.
                if (this.taskFragment != null) {
                    this.taskFragment.reloadTasks();
                    // Both returns end the method. The one inside the test and the one after it
                    // have the same effect as letting control reach the end, so neither one skips
                    // any later step.
                    return;
                }
                return;
            }else if (resultCode == RESULT_CANCELED) {
                // The refusal is only logged. Any other result code for this request is ignored.
                Log.i("MainActivity", "User choose not to make required location settings changes.");
            }
        }
    }


    /**
     * Replaces the default back behaviour without calling the base method. Back therefore never
     * pops a fragment from a back stack or simply returns to the screen below from here.
     */
    @Override
    public void onBackPressed() {
        // Closes this activity first. The affinity call that follows also closes the activities
        // below it in the task that share its affinity.
        finish();
        // ActivityCompat uses the platform's finishAffinity where the running version has it, and
        // otherwise only finishes this activity. On versions that have it, back leaves all of the
        // app's screens in this task instead of returning to a previous one.
        androidx.core.app.ActivityCompat.finishAffinity(this);
    }

    /**
     * Compares the clicked item's id against the menu ids one at a time. Each matching branch
     * starts exactly one activity and returns true to mark the click handled. The profile, wallet,
     * history, help, KYC and task entries start their screens with at most one extra. The privacy,
     * terms and refund entries open the same document screen with an HTML body and a title.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read once, so every branch compares against the same value.
        int id = item.getItemId();
        // Declared once and reused by the branches that add extras before starting the screen. The
        // other branches build their intent inline.
        Intent intent;
        // Profile entry. The screen chosen depends on the role test below, but both targets get
        // the same stored user id.
        if (id == R.id.action_profile) {
            // AppUtils.isApplicant picks the target: false opens EditProfileActivity and true
            // opens ProfileActivity.
            if (!AppUtils.isApplicant(getApplicationContext())) {
                intent = new Intent(this, EditProfileActivity.class);
                // The stored "userid" value is sent under the key "hireId". When no id is stored,
                // the default empty string is sent, so the target screen receives an empty id
                // rather than a missing extra.
                intent.putExtra("hireId", this.session.prefs.getString("userid", ""));
                startActivity(intent);
            } else {
                intent = new Intent(this, ProfileActivity.class);
                // Same key and same value as the other branch, so both profile screens receive the
                // id under "hireId".
                intent.putExtra("hireId", this.session.prefs.getString("userid", ""));
                startActivity(intent);
            }
            // Returned for both roles, so the click is not passed on to the base class.
            return true;
        } else if (id == R.id.action_wallet) {
            // Wallet entry. Like the history, help, KYC and task entries, it starts its screen
            // with no extras, and MainActivity stays below it in the task, so back from there
            // comes here.
            startActivity(new Intent(this, EarningActivity.class));
            return true;
        } else if (id == R.id.action_history) {
            // History entry, started without extras. The return after it stops any further
            // handling of this click.
            startActivity(new Intent(this, HistoryTabActivity.class));
            return true;
        } else if (id == R.id.action_help) {
            // Help entry, started without extras in the same way.
            startActivity(new Intent(this, HelpSupportActivity.class));
            return true;
        } else if (id == R.id.action_kyc) {
            // KYC entry, started without extras in the same way.
            startActivity(new Intent(this, KycActivity.class));
            return true;
        } else if (id == R.id.action_privacyPolicy) {
            // Privacy entry. The HTML body below and a title are sent to the document screen, and
            // the refund and terms entries use the same screen with the same two extra keys.
            intent = new Intent(this, TermConditionActivity.class);
            // The privacy policy is built inline as one HTML string and sent whole as an extra.
            // Text in it is already HTML-escaped, for example &amp; for an ampersand, and any new
            // text must be escaped the same way. Intent extras pass through a Binder transaction,
            // whose buffer is limited to about 1 MB per process, so the three policy bodies must
            // stay well below that size.
            String htmlPP=   "<div class=\"text\">\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <p>This privacy policy describes how we handle your personal information. We collect, use, and share personal information to help the Tasklio (as defined in our T&amp;C) work and to keep it safe (details below). In formal terms, Tasklio owned and operated by Northwind Services, acting itself and through its subsidiaries, is the “data controller” of your personal information.</p>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <p><b><font size=\"4\">Collection</font></b>. Information posted on Tasklio is obviously publicly available. Our servers are located with Cloud Web Service providers and secure. Therefore, if you choose to provide us with personal information, you are consenting to the transfer and storage of that information on our Cloud servers. We collect and store the following personal information:</p>\n" +
                    "\n" +
                    "    <ul>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            email address, physical contact information, and (depending on the service used) sometimes financial information\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            computer sign-on data, statistics on page views, traffic to and from Tasklio and Ad data (all through cookies – you can take steps to disable the cookies on your browser although this is likely to affect your ability to use the site),Google advertising Id on Android App which is a unique, user-resettable ID for advertising, provided by Google Play services.\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            Other apps installed on device\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            IMEI number\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            Other information, including users IP address and standard web log information.\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <p><b><font size=\"4\">Use.</font></b> We use users' personal information to:</p>\n" +
                    "\n" +
                    "    <ul>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            provide our services\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "   <li>resolve disputes, collect fees, and troubleshoot problems</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <li>encourage safe trading and enforce our policies</li>\n" +
                    "\n" +
                    "        \n" +
                    "\n" +
                    "    <li>customize users' experience, measure interest in our services, and inform users about services and updates</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <li>communicate marketing and promotional offers to you</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <li>do other things for users as described when we collect the information.</li>\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "<p><b><font size=\"4\">Disclosure.</font></b></p>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "<ul>\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "        We may be required from time to time to disclose users’ personal information to Governmental or law enforcing agencies or our regulators, but we will only do so under proper authority.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "        Tasklio also reserves the right to make use of the personal information in any investigation or judicial process relating to fraud on account of such transactions during the period Tasklio retains such information.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    We may also disclose personal information to enforce our policies, respond to claims that a posting or other content violates other’s rights, or protects anyone’s rights, property or safety.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    We may also share personal information with: - Corporate affiliates who help detect or prevent potentially illegal acts and provide joint services (Our corporate affiliates will market only to users who ask them to). - Service providers who help with our business operations.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    Third party vendors, including Google, use cookies to serve ads based on a user's prior visits to the website.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    Non-PII may be shared with our partners to enable relevant and customized ads to users.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    Google's use of the DoubleClick cookie enables it and its partners to serve ads to your users based on their visit to your sites and/or other sites on the Internet.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<ii>\n" +
                    "\n" +
                    "    Users may opt out of the use of the DoubleClick cookie for interest-based advertising by visiting <a href=\"https://adssettings.google.com/authenticated?hl=en\">Ads Settings</a>.\n" +
                    "\n" +
                    "</ii>\n" +
                    "\n" +
                    "</ul>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "<p><b><font size=\"4\">Using Information from Tasklio.</font></b> You may use personal information gathered from Tasklio only to follow up with another user about a specific listing, not to send spam/ phishing or collect personal information from someone who hasn't agreed to that.</p>\n" +
                    "\n" +
                    "<p><b><font size=\"4\">Access, Modification, and Deletion.</font></b> You can see, modify or erase your personal information by reviewing your posting or account status page. Contact customer support at support@tasklio.example to review any personal information we store that is not available on Tasklio. There may be a charge associated with such requests but these will not exceed the amounts permitted by law. We delete personal information when we no longer need it for the purposes we described earlier. We retain personal information as permitted by law to resolve disputes, enforce our policies; and prevent bad guys from coming back.</p>\n" +
                    "\n" +
                    "<p><b><font size=\"4\">Data Security.</font></b> We use a number of mechanisms (encryption, passwords, physical security) to protect the security and integrity of your personal information against unauthorized access and disclosure. Unfortunately, no data transmission over the internet can be guaranteed to be completely secure. So while we strive to protect such information, we cannot ensure or warrant the security of any information you transmit to us and you do so at your own risk. Once any personal information comes into our possession, we will take reasonable steps to protect that information from misuse and loss and from unauthorised access, modification or disclosure.</p> \n" +
                    "\n" +
                    "<p><b><font size=\"4\">Confidentiality of Information.</font></b> Users who use any of the features on Tasklio agree and accept that they have been fully informed by Tasklio that the use of features may lead to publication, to all users of Tasklio, of any personal information posted by them while using any specific feature on Tasklio. Users further agree that the authenticity of, and consequences from the posting by users of any personal information of themselves or any other person, are the sole responsibility of the user. Users further agree and accept that the terms of the Privacy Policy will be applicable to the use of all features, existing and new. However, the Users agree and accept that confidentiality of information posted on such features has been waived by the Users of such features themselves.\n" +
                    "\n" +
                    "General. We may update, upgrade, modify (partially &amp;/or fully) this policy at any time, with updates taking effect when you next login or after 30 days, whichever is sooner. If we or our corporate affiliates are involved in a merger or acquisition, we may share personal information with another company, but this policy will continue to apply.</p>\n" +
                    "\n" +
                    "<p>If you have any queries relating to the processing/ usage of information provided by you or Tasklio’s Privacy Policy, you may email at <a href=\"mailto:support@tasklio.example\" target=\"_top\">support@tasklio.example</a></p>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</div>";

            // The whole document travels in the intent under "content". The terms and refund
            // entries use the same key, so a rename must be made in all three branches and
            // wherever the extra is read.
            intent.putExtra("content", htmlPP);
            // Title for this document. Each document branch sets its own value under "title".
            intent.putExtra("title", "Privacy Policy");
            // The document screen opens on top of this one, and MainActivity stays below it in the
            // task.
            startActivity(intent);
            // Marks the click handled, so it never reaches the base implementation at the end of
            // the method.
            return true;
        } else if (id == R.id.action_termsConditions) {
            // Terms entry. It uses the same screen and extras as the privacy branch, with a much
            // longer body.
            intent = new Intent(this, TermConditionActivity.class);

            // Every part is a string literal, so the concatenation is a constant expression built
            // once rather than on each tap. Java caps a single string constant at 65535 bytes of
            // encoded text. Characters such as the typographic quotes and the bullet take several
            // bytes each, so this body cannot keep growing as one literal. The text contains
            // characters outside ASCII, so the source must keep being read as UTF-8 for them to
            // arrive unchanged.
            String htmlT =  "<div class=\"text\">\n" +
                    " <h3>Terms of Use</h3>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <h5><font size=\"4\">Introduction.<font size=\"4\"></h5>\n" +
                    "\n" +
                    "    <p>Welcome to Tasklio (\"hereinafter also referred to as any of the following www.tasklio.example / Site / App with the meaning and means of access to Tasklio considered as one and the same\"). Whether you (the User of Tasklio) access Tasklio through a Mobile Application or Site or through any other means, all the following Terms and Conditions apply to you.  These are the terms and conditions governing your use of Tasklio (\"hereinafter referred to as Acceptable Use Policy \"AUP\"). By accessing Tasklio either through the website or any other electronic device, you (User) acknowledge, accept and agree to the following terms of the AUP, which are designed to make sure that Tasklio works for everyone. This AUP is effective from the time you log in to Tasklio. By accepting this AUP, you are also accepting and agreeing to be bound by the Privacy Policy and the Listing Policy.</p>\n" +
                    "\n" +
                    "<b><font size=\"4\">1. Using Tasklio.</font></b>\n" +
                    "\n" +
                    "    You agree and understand that www.tasklio.example is an internet enabled electronic platform that facilitates communication for the purposes of advertising and distributing information pertaining to goods and/ or services. You further agree and understand that we do not endorse, market or promote any of the listings, postings or information, nor do we at any point in time come into possession of or engage in the distribution of any of the goods and/ or services, you have posted, listed or provided information about on our site. While interacting with other users on our site, with respect to any listing, posting or information we strongly encourage you to exercise reasonable diligence as you would in traditional offline channels and practice judgment and common sense before committing to or complete intended sale, purchase of any goods or services or exchange of information. We recommend that you read our FAQ before doing any activity on our site.\n" +
                    "\n" +
                    "    While making use of Tasklio and other services such as the discussion forums, comments and feedback and other services interalia, you will post in the appropriate category or area and you agree that your use of the Site shall be strictly governed by this AUP including the policy for listing of your Task or Profile which shall not violate the prohibited and restricted items policy (hereinafter referred to as the Listing Policy). The Listing Policy shall be read as part of this AUP and is incorporated in this AUP by way of reference:\n" +
                    "\n" +
                    "   <ul>\n" +
                    "\n" +
                    "       <li>\n" +
                    "\n" +
                    "        \"Your Information\" is defined as any information you provide to us or other users of the Site during the registration, posting, listing or replying process of Tasks or Profiles, in the feedback area (if any), through the discussion forums or in the course of using any other feature of the Services. You agree that you are the lawful owner having all rights, title and interest in your information, and further agree that you are solely responsible and accountable for Your Information and that we act as a mere platform for your online distribution and publication of Your Information.\n" +
                    "\n" +
                    "       </li>\n" +
                    "\n" +
                    "       <li>\n" +
                    "\n" +
                    "        You agree that your listing, posting and / or Information:\n" +
                    "\n" +
                    "        <ol>\n" +
                    "\n" +
                    "            <li>\n" +
                    "\n" +
                    "                shall “not be fraudulent, misrepresent, mislead or pertain to the sale of any illegal, counterfeit, stolen goods and / or services\n" +
                    "\n" +
                    "            </li>\n" +
                    "\n" +
                    "            <li>\n" +
                    "\n" +
                    "                shall not pertain to good , services of which you are not the lawful owner or you do not have the authority or consent to 'list' which do not belong to you or you do not have the authority for.\n" +
                    "\n" +
                    "            </li>\n" +
                    "\n" +
                    "            <li>shall not infringe any intellectual property, trade secret, or other proprietary right or rights of publicity or privacy of any third party.</li>\n" +
                    "\n" +
                    "            <li>shall not consist of material that is an expression of bigotry, racism or hatred based on age, gender, race, religion, caste, class, lifestyle preference, and nationality and / or is in the nature of being derogatory, slanderous to any third party.</li>\n" +
                    "\n" +
                    "            <li>shall not be obscene, contain pornography or contain “indecent representation of women” within the meaning of the Indecent Representation of Women (Prohibition) Act, 1986.</li>\n" +
                    "\n" +
                    "            <li>shall not distribute or contain spam, multiple / chain letters, or pyramid schemes in any of its forms.</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    shall not distribute viruses or any other technologies that may harm Tasklio or the interests or property of Tasklio users or impose an unreasonable load on the infrastructure or interfere with the proper working of Tasklio.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    shall not, directly or indirectly, offer, attempt to offer, trade or attempt to trade in any goods and services, the dealing of which is prohibited or restricted in any manner under the provisions of any applicable law, rule, regulation or guideline for the time being in force.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    shall not be placed in a wrong category or in an incorrect area of the site.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    shall not be placed in any other Tasklio site except on the site that relates to the city in which you are located.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    shall not list or post or pertain to information that is either prohibited or restricted under the laws of the Republic of India and such listing, posting or information shall not violate Tasklio's Listing Policy.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    You consent to receive communications by email, call or by such other mode of communication, electronic or otherwise related to the services provided through the website.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "        </ol>\n" +
                    "\n" +
                    "       </li>\n" +
                    "\n" +
                    "<li>\n" +
                    "\n" +
                    "    You agree that your listing, posting and / or Information:if you use the Site by registering on the Site, you are responsible for maintaining the confidentiality of your User ID, password, email address and for restricting access to your computer, computer system, computer network and your Tasklio account, and you are responsible for all activities that occur under your User ID and password. If you access the Site using any electronic device other than by registration on the Site, the AUP remains applicable to you in the same manner as if you are a registered user on the Site.\n" +
                    "\n" +
                    "</li>\n" +
                    "\n" +
                    "   </ul>     \n" +
                    "\n" +
                    "       \n" +
                    "\n" +
                    "    <b><font size=\"4\">2.  Eligibility</font></b>\n" +
                    "\n" +
                    "    Use of www.tasklio.example,either by registration or by any other means, is available only to persons, who are Citizens of the Republic of India, who are 18 yrs of age and above and persons who can enter into a legally binding contract, and or are not barred by any law for the time being in force. If you access Tasklio, either by registration on the Site or by any other means, not as an individual but on behalf of a legal entity, you represent that you are fully authorized to do so and the listing, posting or information placed on the site on behalf of the legal entity is your responsibility and you agree to be accountable for the same to other users of the Site.\n" +
                    "\n" +
                    "  </br> </br> <b><font size=\"4\">3.  Abuse of Tasklio</font></b>\n" +
                    "\n" +
                    "    You agree to inform us if you come across any listing or posting that is offensive or violates our listing policy or infringes any intellectual property rights by emailing us at support@tasklio-help.example to enable us to keep the site working efficiently and in a safe manner. We reserve the right to take down any posting, listing or information and or limit or terminate our services and further take all reasonable technical and legal steps to prevent the misuse of the Site in keeping with the letter and spirit of this AUP and the listing policy. In the event you encounter any problems with the use of our site or services you are requested to report the problem by emailing us at support@tasklio-help.example\n" +
                    "\n" +
                    "  </br> </br> <b><font size=\"4\">4.  Violations by User</font></b>\n" +
                    "\n" +
                    "    You agree that in the event your listing, posting or your information violates any provision of this AUP or the listing policy, we shall have the right to terminate and or suspend your membership of the Site and refuse to provide you or any person acting on your behalf, access to the Site.\n" +
                    "\n" +
                    " </br>  </br> <b><font size=\"4\">5.  Content</font></b>\n" +
                    "\n" +
                    "    The Site contains content which includes Your Information, Tasklio's information and information from other users. You agree not to copy, modify, or distribute such content (other than Your Information), Tasklio's copyrights or trademarks. When you give us any content as part of Your Information, you are granting us a non-exclusive, worldwide, perpetual, irrevocable, royalty-free, sub-licensable right and license to use, reproduce, , publish, translate, distribute, perform and display such content (in whole or part) worldwide through the Site as well as on any of our affiliates or partners websites, publications and mobile platform. We need these rights with respect to the content in Your Information in order to host and display your content. If you believe that there is a violation, please notify us by emailing us at support@tasklio.example.\n" +
                    "\n" +
                    "    We reserve the right to remove any such content where we have grounds for suspecting the violation of these terms and our Listing Policy or of any party's rights.\n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">6.  Liability</font></b>\n" +
                    "\n" +
                    "    You agree not to hold www.tasklio.example or any of its officers, employees, agents responsible or accountable for any of your listing, postings or information and nor shall we, our officers, employees or agents be liable for any misuse, illegal activity or third party content as most postings, listings or information are generated by various users directly and we do not have any role in the creation, publication or distribution of the posting, listing or information, nor are we in a position to have editorial control over the substance or content contained in the listings, postings, or information, save and except to the extent provided in sec 3 above.\n" +
                    "\n" +
                    "    You understand and agree that we do not guarantee the accuracy or legitimacy of any listing, posting, information by other users. You further agree that we are not liable for any loss of money, goodwill, or reputation, or any special, indirect, or consequential damages arising out of your use of the site or as a result of any sale, purchase of goods and services with other users of the site. We also cannot guarantee continuous or secure access to our Services. Accordingly, to the extent legally permitted we exclude all implied warranties, of merchantability, fitness or quality of the Site and our services.\n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">7.  Personal Information</font></b>\n" +
                    "\n" +
                    "    By using Tasklio, you agree to the collection, transfer, storage and use of any personal information provided by you on the Site by Sample Holdings Company. The data is stored and controlled on our servers as further described in our Privacy Policy. By submitting your resume with your replies, you give permission to Tasklio to publicly display your resume which can be freely accessed by anyone. You also agree to receive marketing communications from us unless you specifically indicate otherwise in writing to us by emailing us at support@tasklio-help.example. You may send questions about this policy to support@tasklio-help.example.\n" +
                    "\n" +
                    "    You agree that Tasklio may use information shared by you to provide customer services and to understand if any other services or advertisement listed on Tasklio website may interest you.\n" +
                    "\n" +
                    "    You agree that, we may share personally identifiable data of any individual to our agents or recruiters or Affiliates defined as any person directly or indirectly controlling, controlled by, or under direct or indirect common control with, Tasklio, including its subsidiaries and associate companies.  \n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">8.  General</font></b>\n" +
                    "\n" +
                    "    We may update this AUP or the listing policy at any time and may notify you of such updates via a post on the boards and /or through email communications. The modified AUP and /or Listing Policy shall come into effect either at the time you login or place your next posting, listing or information on the Site or after a period of 30 days from the date of the update, whichever is sooner. If we or our corporate affiliates are involved in a merger or acquisition, we may share personal information with another company, but this AUP shall continue to apply.\n" +
                    "\n" +
                    "    <br>\n" +
                    "\n" +
                    "    For all disputes stemming from Tasklio’s Terms and Conditions and the AUP, the management team of Tasklio’s decision is final. \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">9.  Third Party Content and Services</font></b>\n" +
                    "\n" +
                    "    Tasklio may provide, on its site, links to sites operated by other entities. If the user decides to view this site, they shall do so at their own risk, subject to that site’s terms and conditions of use and privacy policy that may be different from those of this site. It is the user’s responsibility to take all protective measures to guard against viruses or other destructive elements they may encounter on these sites. Tasklio makes no warranty or representation regarding, and does not endorse any linked website or the information appearing thereon or any of the products or services described thereon.<br>\n" +
                    "\n" +
                    "    Further, user’s interactions with organizations and/or individuals found on or through the service, including payment and delivery of goods and services, and any other terms, conditions, warranties or representations associated with such dealings, are solely between the user and such organization and/or individual. The user should make whatever investigation they feel necessary or appropriate before proceeding with any offline or online transaction with any of these third parties.\n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">10.  Indemnity</font></b>\n" +
                    "\n" +
                    "    You, the User, agree to indemnify and hold Tasklio, its officers, subsidiaries, affiliates, successors, assigns, directors, officers, agents, service providers, suppliers and employees, harmless from any claim or demand, including reasonable attorney fees and court costs, made by any third party due to or arising out of content submitted by the user, users use of the service, violation of the Tasklio AUP or Terms and Conditions, breach by the user of any of the representations and warranties herein, or user’s violation of any rights of another.\n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">11.  Governing Law &amp; Jurisdiction</font></b>\n" +
                    "\n" +
                    "    This AUP and the Listing Policy shall be governed and construed in accordance with the laws of the Republic of India and the courts at Gurgaon shall have exclusive jurisdiction on all matters and disputes arising out of and relating to the Site.\n" +
                    "\n" +
                    "</br></br><b><font size=\"4\">12.  Payment via Tasklio Terms</font></b>\n" +
                    "\n" +
                    "    <p><b>Tasklio Assurance for Payers and Service or Product providers</b></p>\n" +
                    "\n" +
                    "    <ol>\n" +
                    "\n" +
                    "        <li>If you choose to pay for the service or product via Tasklio.  \n" +
                    "\n" +
                    "        </li><li>Tasklio shall present multiple reputed Payment Gateway options to you so you may choose your mode of payment.\n" +
                    "\n" +
                    "        </li><li>You shall make the payment via the reputed Payment Gateway and the method you choose for payment.  \n" +
                    "\n" +
                    "        </li><li>Since Tasklio does not hold your money, your payment will be directly transferred to the service/product provider. \n" +
                    "\n" +
                    "        </li><li>Failure to make any payment after the service or product is delivered will involve disciplinary or judiciary actions as necessary.\n" +
                    "\n" +
                    "        </li><li>If you choose to pay in Cash for the Service or Product, failure of cash on delivery (COD) payments after the service or product is delivered will involve disciplinary or judiciary actions as necessary.</li>\n" +
                    "\n" +
                    "    </ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <p><b>Cancellation or Refund</b></p>\n" +
                    "\n" +
                    "    If you wish to cancel your service or product request you may\n" +
                    "\n" +
                    "    <ol> \n" +
                    "\n" +
                    "    <li>Cancel the posted Task on Tasklio.\n" +
                    "\n" +
                    "    </li><li>For a Task that has started you may hit the ‘Cancel’ button and share the reason to Cancel.\n" +
                    "\n" +
                    "    </li><li>Where applicable\n" +
                    "\n" +
                    "        <ul>\n" +
                    "\n" +
                    "    <li>Tasklio shall review your cancellation reason\n" +
                    "\n" +
                    "    </li><li>Conduct its own independent investigation\n" +
                    "\n" +
                    "    </li><li>Then decide to either cancel your task or refund any payments already made or not refund any payments you may have already made or charge you a fee, all dependent upon the investigation.\n" +
                    "\n" +
                    "    </li><li>Failure to make any payments after the service or product is delivered will involve disciplinary or judiciary actions as necessary.\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "</li><li>The management team of Tasklio’s decision on all cancellation or refund requests and any subsequent disputes or related cases is final.   \n" +
                    "\n" +
                    "    </li><li>All fees and charges are non-refundable and there are no refunds for partially used credits on Tasklio.\n" +
                    "\n" +
                    "    </li><li>Any claim made after 24 hours of the related Product or Service being rendered or delivered shall not be entertained.  \n" +
                    "\n" +
                    "    </li><li>Tasklio is not liable for any refund or obligated to investigate any incident related to any claim made after 24 hours of the related Product or Service being rendered or delivered.</li></ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <p><b>Service or Product delivery terms</b></p>\n" +
                    "\n" +
                    "    <ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    </ol>\n" +
                    "\n" +
                    "<li>Tasklio does not take any responsibility for the quality of the service or item being delivered via Tasklio. We encourage buyers to ensure the quality/functionality aspect of the service or product, while making a decision on whether to hire the Service provider or purchase the product.\n" +
                    "\n" +
                    "</li><li>Tasklio does not take additional responsibility of picking up any product or providing replacement service for any product or service related matters. \n" +
                    "\n" +
                    "</li><li>Tasklio reserves the right to refuse facilitating any transaction on the Site.\n" +
                    "\n" +
                    "</li><li>Ad with multiple inventory count would be marked as sold once the available inventory becomes zero.\n" +
                    "\n" +
                    "</li><li>Tasklio does not encourage tipping of any service providers. \n" +
                    "\n" +
                    "</li><li>Any additional charges for usage of lift/elevator while transporting the product will have to be undertaken by the buyer or service / product provider.\n" +
                    "\n" +
                    "</li><li>Any charges levied by society for pick up or delivery of goods will have to be borne by the buyer or service / product provider.\n" +
                    "\n" +
                    "</li><li>For a single ad containing multiple services or products, additional convenience fee will be charged based on the total value of all items sold or services rendered.\n" +
                    "\n" +
                    "</li><li>Failure to make any payments after the service or product is delivered will involve disciplinary or judiciary actions as necessary.</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <p><b><u>Tasklio Fee</u></b></p>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    Tasklio fees are disclosed below but are not limited to the methods of which Tasklio may charge any User.  We will always strive for complete transparency and there will be no hidden charges on Tasklio. \n" +
                    "\n" +
                    "    <br>\n" +
                    "\n" +
                    "    All methods of charges shall be presented to all users during their interaction with Tasklio and it will be solely the user’s decision on whether to proceed to pay the Fee or not.\n" +
                    "\n" +
                    "    <br>   \n" +
                    "\n" +
                    "    All fees and charges are non-refundable and there are no refunds for partially used credits on Tasklio.\n" +
                    "\n" +
                    "    However, for any issues regarding fees or charges, users can raise a support request by emailing support@tasklio.example , and the Tasklio team shall review the User request.  Following the user’s request, the Tasklio management team’s decision on all  charges or fees refund requests, and any subsequent disputes or related cases, is final.   \n" +
                    "\n" +
                    "    <br>\n" +
                    "\n" +
                    "    <br>\n" +
                    "\n" +
                    "    <p><b>For Product or Service buyer / purchaser / requestor:</b></p>\n" +
                    "\n" +
                    "    Tasklio charges a fee on top of the value of the Product or Service request posted by the potential buyer (a request for Product or Service is called a ‘Task’), in order to cover the cost of facilitating the successful communication between the Product or Service buyer and provider. \n" +
                    "\n" +
                    "    For Product or Service providers:\n" +
                    "\n" +
                    "    Product or Service providers may choose to pay a fee to have their product or service profiles featured or to receive specific type of Product or Service requests from potential buyers. <br>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <small>Note: Tasklio reserves the right to change the fee &amp; discounts any time without prior intimation.</small>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    <b><font size=\"4\">13.  Tasklio Offers and Discounts</font></b>\n" +
                    "\n" +
                    "    <p><b>Refer and Earn</b></p>\n" +
                    "\n" +
                    "    <ol>\n" +
                    "\n" +
                    "        <li>In order to pass on the referral benefits to the maximum number of customers, we are limiting refer and earn credits to 5 transactions per user per month.\n" +
                    "\n" +
                    "        </li><li>Refer and Earn Credits will be based on the revenue share determined and advertised in the App by Tasklio. \n" +
                    "\n" +
                    "        </li><li>Referrers will have the ability to use their refer and earn credits for online payments on Tasklio only.\n" +
                    "\n" +
                    "        </li><li>The Management team of Tasklio reserves the right to reverse credited Refer and Earn Credits of any user at any time for any reason. \n" +
                    "\n" +
                    "        </li><li>The management team of Tasklio’s decision on all cancellation, refund or reversal requests regarding Refer and Earn transactions, and any subsequent disputes or related cases, is final.</li>\n" +
                    "\n" +
                    "        \n" +
                    "\n" +
                    "    </ol>\n" +
                    "\n" +
                    "    <p><b>Coupons and Promotions</b></p>\n" +
                    "\n" +
                    "    <ol>\n" +
                    "\n" +
                    "        <li>The details of the various coupons or promotions applicable on Tasklio are displayed within the Tasklio App.\n" +
                    "\n" +
                    "        </li><li>The discount applicable related to any coupon or promotion is limited by the net purchaser (buyer/poster/service or product provider) convenience fee charged after reducing any other instant discounts if applicable (Refer Instant discount section for more details).\n" +
                    "\n" +
                    "        </li><li>Coupons or Promotions based cashback will be credited to the user's Tasklio account within 10 days of the successful delivery of the service or product, as determined by the management team of Tasklio.\n" +
                    "\n" +
                    "        </li><li>Coupons or Promotions based cashback will be credited to the user's Tasklio Balance within 10 days of after the successful delivery of the product or service, as determined by the management team of Tasklio.\n" +
                    "\n" +
                    "        </li><li>Tasklio has the right to change the validity or expiry of any Coupon or Promotion, and it’s subsequent cash value, without any notice.\n" +
                    "\n" +
                    "        </li><li>Coupons or Promotions based money credited to any user will expire after 30 days of credit if unused.\n" +
                    "\n" +
                    "        </li><li>The management team of Tasklio’s decision on all cancellation, refund or reversal requests regarding Coupons or Promotions, and any subsequent disputes or related cases, is final.</li>\n" +
                    "\n" +
                    "        \n" +
                    "\n" +
                    "    </ol>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "<b><font size=\"4\">    14.  No Guarantee of Business:</font></b>\n" +
                    "\n" +
                    "<ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <li>Tasklio does not guarantee business to any user (You). Tasklio shall not be responsible or liable at all to any User if no business or business leads are generated for the User through any of their posting (Task or Profile) on Tasklio. User understands that Tasklio’s only obligation is to place the Post (Task or Profile) on the App in the manner provided for in these Terms. Accuracy of the information/content provided is the User’s responsibility and Tasklio will not be held responsible for false claims made by the User.\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    <li>Tasklio does not guarantee business to any user. Tasklio shall not be responsible or liable at all to the Advertiser if no business or business leads are generated for the Advertiser through premium ads on Tasklio. Advertiser understands that Tasklio’s only obligation is to place the premium ads on Tasklio in the manner provided for in these Terms. Accuracy of the information/content provided is the advertiser's responsibility and Tasklio will not be held responsible for false claims made by the advertiser.</li>\n" +
                    "\n" +
                    "</ol>\n" +
                    "\n" +
                    "    <b><font size=\"4\">15.  Advertiser Obligations:</font></b>\n" +
                    "\n" +
                    "    Advertiser is any User of Tasklio who posts a Task or Profile, presenting a Product or Service or information to other Users.  The Advertiser may be charged a fee for their Post, as determined by Tasklio.  Any and all charges, if applicable, will be clearly displayed to the Advertiser before they submit their post and there will be no hidden fees or charges levied on the Advertiser. \n" +
                    "\n" +
                    "    Advertiser, of any Service or Product on Tasklio, agrees to make all payments due to Tasklio in a timely and efficient manner and shall ensure that cheques issued do not bounce. Advertiser shall not issue stop-payment instructions in respect of such cheques. The Advertiser recognizes that Tasklio has the right to take action under the Negotiable Instruments Act 1881 in respect of bounced cheques or take any other action available in law. Advertiser represents and warrants that (i) it is a bona fide business organization or individual carrying on business in relation to the items disclosed to Tasklio, (ii) it has the right to use the trademarks it claims to have the right to use (iii) the business carried on by Advertiser does not violate or infringe upon any law or regulation and all registrations required for carrying on business have been procured by it and (iv) all Task(s) or Profile(s) provided to Tasklio is/are and shall at all times be accurate and complete, and entirely lawful. The Advertiser shall bear complete responsibility for the quality of its goods and/or services, and Tasklio shall bear no responsibility for the same. The Advertiser agrees to be bound by all applicable policies of Tasklio relating to Tasks or Profiles and the Website, and the Advertiser grants to Tasklio a worldwide intellectual property licence (including a copyright and trade mark licence) relating to all intellectual property rights in the Task(s) or Profiles to do any acts in relation to the Task(s) or Profiles which Tasklio may deem necessary to fulfil its obligations.\n" +
                    "\n" +
                    "    <b><font size=\"4\">16.  Insurance and Protection on Tasklio</font></b>\n" +
                    "\n" +
                    "        Tasklio may offer Users the ability purchase Insurance or Protection against services or \n" +
                    "\n" +
                    "        products they purchase on Tasklio. The terms of this insurance or protection are governed by \n" +
                    "\n" +
                    "        the T&amp;C made clear during the purchase of the Insurance or Protection on the purchase \n" +
                    "\n" +
                    "        page itself.\n" +
                    "\n" +
                    "    <b><font size=\"4\">17.  Product or Service Provider Incentive Policy</font></b>\n" +
                    "\n" +
                    "    <p><b>Policy purpose</b></p>\n" +
                    "\n" +
                    "    The policy aims to establish guidelines related to performance based incentives which will be used by Tasklio to reward the registered Product or Service providers for meeting Service or Product delivery objectives set and governed by Tasklio.<br>\n" +
                    "\n" +
                    "    All the Product or Service providers registered on Tasklio’s platform must explicitly sign the ‘Product or Service Provider Incentive’ agreement, and then only are eligible for the incentive plan upon satisfaction of all of the conditions mentioned below:\n" +
                    "\n" +
                    "    <ol>\n" +
                    "\n" +
                    "<li>Products or Services listed by the provider on the platform should meet the Tasklio fulfilled quality standards, as prescribed by Tasklio.\n" +
                    "\n" +
                    "    </li><li>Number of services or products delivered on Tasklio every month should be more than 100.\n" +
                    "\n" +
                    "    </li><li>All Product or Service purchasing Users should rate their feedback or satisfaction score, after the product or service has been delivered by the Provider, as more than 90% (4.5 out of 5 stars) or higher.\n" +
                    "\n" +
                    "    </li><li>User refund requests or sales return % against the product or service delivered by the Provider to be less than 20%.\n" +
                    "\n" +
                    "    </li><li>User should not have any open claim/litigation against the Product or Service provider.\n" +
                    "\n" +
                    "    </li><li>Complaints, if any raised by the customers to be addressed within 24 hours by the Service or Product provider.    </li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "    </ol>\n" +
                    "\n" +
                    "    <p><b><u>Quantum of Incentive</u></b></p>\n" +
                    "\n" +
                    "    The quantum of incentive for all Product or Service Providers under this Incentive policy will be decided on a monthly basis by Tasklio management and will be intimated to the providers.\n" +
                    "\n" +
                    "    <p><b><u>Timing of Incentive</u></b></p>\n" +
                    "\n" +
                    "    Incentive shall be provide on a periodic basis as decided by Tasklio’s management\n" +
                    "\n" +
                    "    <p><b><u>Policy amendment and withdrawal</u></b></p>\n" +
                    "\n" +
                    "    The policy is subject to review and may be changed or withdrawn at the discretion of Tasklio at any time without prior notice to any User or Provider.\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "<b><font size=\"4\">    18.  Notice of Infringement of Intellectual Property</font></b>\n" +
                    "\n" +
                    "<ol>\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "Tasklio is not liable for any infringement of intellectual property rights arising out of materials posted on or transmitted through the site, or items advertised on the site, by end users or any other third parties\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "        If you are an owner of intellectual property rights or an agent who is fully authorised to act on behalf of the owner of intellectual property rights and believe that any Content or other content infringes upon your intellectual property right or intellectual property right of the owner on whose behalf you are authorised to act, you may write to us at support@tasklio-help.example to delete the relevant Content in good faith\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "</ol>\n" +
                    "\n" +
                    "<b><font size=\"4\">19.  Non liability of Products and Services listed on Tasklio</font></b>\n" +
                    "\n" +
                    "<ol>\n" +
                    "\n" +
                    "    <li>Tasklio makes best efforts to set quality norms for all products and services that are listed by providers on Tasklio, however,  Tasklio is not liable for any claims arising from the purchase of any Product or Service on Tasklio. \n" +
                    "\n" +
                    "    </li><li>As per our terms and conditions, if a product or service presented does not meet a User’s expectations, we encourage them to not accept the Product or Service.  Do not let the Service start and decline the Service provider before they perform any service for the User so there is no question of any due payment to the service provider. \n" +
                    "\n" +
                    "    </li><li>Tasklio does not warrant that product or service descriptions are accurate and actual condition of the product or service may vary due to enhancements.\n" +
                    "\n" +
                    "    </li><li>Warranty or Insurance on Products and Services purchased on Tasklio is optional and Users can avail the same by paying applicable charges at the time of payment of the Product or Service.\n" +
                    "\n" +
                    "    </li><li>We strongly recommend our users to exercise their discretion &amp; due diligence about all relevant aspects prior to availing any products/services. Please note that Tasklio does not implicitly or explicitly endorse any product or service provided by an advertiser / service provider on Tasklio.\n" +
                    "\n" +
                    "    </li><li>The information related to name, address, contact details of the product or service provider or business establishments on Tasklio are verified through KYC documents submitted by the advertiser or product or service provider or business establishment, and marked as ‘KYC verified post their documentation verification.  If an advertiser or product or service provider or business establishment is not marked ‘KYC Verified’ then they are not verified by Tasklio.  All verifications are solely based on the documents as supplied by the advertiser or product or service provider or business establishment as per the details contained in the KYC Form on Tasklio.\n" +
                    "\n" +
                    "    </li><li>All Product or Service providers must at all times ensure that all the applicable laws that govern their profession are followed while rendering their services.\n" +
                    "\n" +
                    "    </li><li>All users must exercise their discretion &amp; due diligence about all relevant aspects prior to availing any products or services on Tasklio. Tasklio does not implicitly or explicitly endorse any product or service provided by any advertiser or product or service provider on Tasklio.\n" +
                    "\n" +
                    "    </li><li>Tasklio cannot be held liable for any misrepresentation of any information by any User (purchaser or product or service provider or business establishment or advertiser) on Tasklio.\n" +
                    "\n" +
                    "    </li><li>Tasklio reserves the right, to change, modify, add or remove portions of this Policy, at any time without any prior written notice to Users.</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "</ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "<b><font size=\"4\">20.  Miscellaneous:</font></b>\n" +
                    "\n" +
                    "<ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</ol>\n" +
                    "\n" +
                    "<li>\"If all premium ads available to the advertiser under the subscription scheme are not used / availed of during the period of these terms, the unutilized units shall be forfeited - no refund shall be made and neither can the unutilized credits be carried forward.\"\n" +
                    "\n" +
                    "</li><li>Premium ads are prioritized over free ads on the website on search and browse pages. The sequence in which premium ads are displayed will be controlled by Tasklio's search algorithm which is Tasklio's sole prerogative. The advertiser shall not have a say in determining the sequence in which ads are displayed within the set of premium ads matching a user's search query/browse intent.\n" +
                    "\n" +
                    "</li><li>Banner slots will be provided as per the details mentioned in the contract form. Banner slots will be shared between Tasklio's advertisers who have subscribed for a particular slot and the banners will be displayed on a rotational basis. A banner will be displayed only after seeking approval from the advertiser. Tasklio does not provide any guarantees of impressions or clicks for the client banners.\n" +
                    "\n" +
                    "</li><li>Verified leads refer to users who have expressed interest in purchasing a product or service from a provider advertised on Tasklio. Any dispute regarding any verified lead shall be raised to Tasklio within 3 days of the lead being sent in writing/email and will be analyzed on a case by case basis. Tasklio's decision will be final and binding in the event of a dispute regarding a lead.\n" +
                    "\n" +
                    "</li><li>The advertiser acknowledges that any liability/claim in respect of the products or services promoted through the Advertisements under the scope of this Agreement shall be solely to the account of the advertiser. It is agreed that in case of any claims in respect of the same against Tasklio, the advertiser shall indemnify Tasklio against all such claims and damages.\n" +
                    "\n" +
                    "</li><li>Advertiser shall procure and keep valid all necessary licenses, permissions, authorisations, consents, approvals and registrations with/from any government department, agency or authority required for it to perform the Services in accordance with this Agreement and bear sole and exclusive responsibility for all compliances with such licenses permissions, authorisations, consents, approvals and registrations.\n" +
                    "\n" +
                    "</li><li>Tasklio doesn't support sellers to sell imported mobile phones, electronic items on its platform, through any means. If at all any such product is being sold on Tasklio Website, Tasklio is not responsible being a Marketplace / Exchange.\n" +
                    "\n" +
                    "</li><li>All the Assured/Refurbished handsets, electronic items listed on Tasklio belong to sellers. Refurbishment of the products are being done by the Sellers and Tasklio is not responsible for the Quality of any of these products.\n" +
                    "\n" +
                    "</li><li>Tasklio doesn't qualify the condition of the phones listed on its platform.\n" +
                    "\n" +
                    "</li><li>Tasklio is a Consumer-to-Consumer platform and hence any transaction done through Tasklio attracts GST at 18% of the Convenience fee charged and not on the value of the service or product sold.\n" +
                    "\n" +
                    "</li><li>For the rendering of any Service or Product, if you are allowing a Product or Service provider into your home or premise, you must exercise all reasonable caution as Tasklio is not responsible in any manner for any damages to your premises during the rendering or delivery of any product or service purchased on Tasklio.  Tasklio is simply a marketplace or exchange where services or products can be purchased between two Users and what happens outside of the Tasklio platform (offline or online) is not Tasklio’s responsibility. \n" +
                    "\n" +
                    "</li><li>Any and all claims stemming from use of any service or product on Tasklio shall not be entertained. Tasklio at its sole discretion shall investigate claims and determine if a resolution is required. The details of any resolution towards any claim shall be determined solely by the management team of Tasklio and shall be final. \n" +
                    "\n" +
                    "</li><li>Any claim made after 24 hours of the related Product or Service being rendered or delivered shall not be entertained.  Tasklio is not liable for any refund or obligated to investigate any incident related to any claim made after 24 hours of the related Product or Service being rendered or delivered.\n" +
                    "\n" +
                    "</li><li>Any User found to be falsifying information on Tasklio or to to be involved in any way in fraudulent or illegal activity of any kind whatsoever, will face disciplinary or judiciary actions as deemed necessary by Tasklio.  Tasklio reserves the right to fine and remove the user from Tasklio and all the User’s information permanently.  Tasklio further reserves the right to recover payment through lawful means for all damages of any manner from the User responsible, as determined by Tasklio.  \n" +
                    "\n" +
                    "</li><li>Furthermore, Tasklio shall not be liable for any loss or damage claim if:\n" +
                    "\n" +
                    "<ol type=\"a\">\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "        The user is found to be involved in any way in fraudulent or illegal activity of any kind whatsoever.\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    <li>\n" +
                    "\n" +
                    "        The Beneficiary/User is unable to submit within 24 hours the claim OR related documents as required by Tasklio from the time of request for processing the claim.\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "</ol>         \n" +
                    "\n" +
                    "    <b><font size=\"4\">21. Compensation</font></b>\n" +
                    "\n" +
                    "    Under the sole discretion of Tasklio, if Tasklio is found to be at fault, the maximum compensation from Tasklio to the party owed will not exceed the value of the service or product delivered / rendered.  Under the sole discretion of Tasklio, , if Tasklio is found to be at fault, the maximum compensation from Tasklio to the User cannot exceed the amount paid by the User.  No sums payable under shall carry any interest.\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <b><font size=\"4\">Tasklio Listing Policy (all posted information on Tasklio)</font></b>\n" +
                    "\n" +
                    "    For use of Tasklio, you confirm and declare that you shall not list or post or provide information in relation to the sale or purchase or exchange of goods or services, content or information that are illegal under the laws of the Republic of India and/or are not permitted as per the prohibited items policy listed below.<br>\n" +
                    "\n" +
                    "    Listing is defined as any Task, Profile or information posted on Tasklio by any User. \n" +
                    "\n" +
                    "    <b><font size=\"4\">1. Prohibited Items Policy.</font></b>\n" +
                    "\n" +
                    "    <ol type=\"A\">\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            We specifically prohibit any listing or posting of information in relation to the following items:\n" +
                    "\n" +
                    "<ul>\n" +
                    "\n" +
                    "    <li>Alcoholic Beverages, Liquor, tobacco products, drugs, psychotropic substances, narcotics, intoxicants of any description, medicines, palliative/curative substances nor shall you provide link directly or indirectly to or include descriptions of items, goods or services that are prohibited under any applicable law for the time being in force including but not limited to the Drugs and Cosmetics Act, 1940, the Drugs And Magic Remedies (Objectionable Advertisements) Act, 1954 Narcotic Drug and Prohibited Substances Act and the Indian Penal Code, 1860.\n" +
                    "\n" +
                    "    </li><li>Living, dead person and/or the whole or any part of any human which has been kept or preserved by any means whether artificial or natural including any blood, bodily fluids and/ or body parts\n" +
                    "\n" +
                    "    </li><li>Prostitution or any other service in the nature there of that purports to violate the provisions of Immoral Act or Indecent representation of women which violates the contemporary standards of morality and decency in Indian society.\n" +
                    "\n" +
                    "    </li><li>Religious items, including books, artifacts, etc. or any information, description of any such item that is likely to affect the religious sentiments of any person or group\n" +
                    "\n" +
                    "    </li><li>Mature Audiences Policy includes films which do not have a certificate for public exhibition issued by the Central Board of Film Certification and or described and depict or otherwise deal with matters which are revolting or repulsive and or tend to deprave a persons mind in such a way that they tend to offend against the standards of morality, decency and propriety generally accepted by reasonable adults\n" +
                    "\n" +
                    "    </li><li>Obscene Items includes items which contain an indecent representation of women within the meaning of the Indecent Representation of Women (Prohibition) Act, 1986; Any publication or film or item that describes or depicts a minor who is, or who appears to be, under 18 (whether the minor is engaged in sexual activity or not) and any computer games not suitable for minor that are unsuitable for a minor to see or play.\n" +
                    "\n" +
                    "    </li><li>Offensive Material intended for use in a sexual setting (including \"bondage\" and \"fetish\" items,) displaying sexual activity or portraying human genitalia in a \"life-like\" or realistic fashion\n" +
                    "\n" +
                    "    </li><li>\"Antiquities\" and \"Art Treasures\" in violation of the provisions of the Antiquities and Art Treasures Act, 1972 (\"the Act\")\n" +
                    "\n" +
                    "    </li><li>Information or items that are defamatory, libelous, threatening or abusive in nature\n" +
                    "\n" +
                    "    </li><li>Information that is fraudulent, misrepresenting as to the nature and use of the goods or the services.\n" +
                    "\n" +
                    "    </li><li>Counterfeit, Pirated and stolen goods or unauthorized illegal services (services for which you are not licensed or permitted to do or do not have the authority to under take).\n" +
                    "\n" +
                    "    </li><li>Items, goods and services that infringe or attempt to pass off any third parties intellectual property or rights of publicity or moral rights and or purport's to breach any persons right to privacy.\n" +
                    "\n" +
                    "    </li><li>Electronically transmitting through any medium computer viruses of any type or any computer program that facilitates hacking of a computer system which the intent to damage a computer or computer network or intercept any personal data.\n" +
                    "\n" +
                    "    </li><li>Your information shall not include any hate content, that is derogatory or slanderous in nature that may directed to any individual or group or advocate violence against any users individuals and or animals.\n" +
                    "\n" +
                    "    </li><li>Hazardous chemicals and pesticides and/ or items in violation of Hazardous Chemicals Act, 1985.\n" +
                    "\n" +
                    "    </li><li>Fireworks, Destructive Devices and Explosives including any material that enables the making of fireworks, explosive triggers and explosive devices.\n" +
                    "\n" +
                    "    </li><li>Identity Documents, Personal Financial Records &amp; Personal Information (in any form, including mailing lists)\n" +
                    "\n" +
                    "    </li><li>Lottery Tickets, Sweepstakes Entries and Slot Machines\n" +
                    "\n" +
                    "    </li><li>Items in violation of the Food Adulteration Act, 1954\n" +
                    "\n" +
                    "    </li><li>Military or Police Badges, Uniforms, coats-of-arms and or any Government emblems, insignia, and/ or items in violation of Emblems and names (Prevention of improper use) Act, 1950 and/ or Flag Codes of India Act, 2002\n" +
                    "\n" +
                    "    </li><li>Weapons and related items (such as firearms, firearm parts and magazines, ammunition, tear gas, stun guns, switchblade knives or any other item which is prohibited under the Indian Arms Act, 1959.\n" +
                    "\n" +
                    "    </li><li>\"Pyramid schemes\" and \"Multilevel Marketing\" and/ or similar scams which are solely listed for the purpose of defrauding users.\n" +
                    "\n" +
                    "    </li><li>Spam, abusive, duplicate, listing, fraud schemes (e.g. \"Get rich quick\" \"work at homes\" scams which are solely listed for the purpose of duping users)\n" +
                    "\n" +
                    "    </li><li>Inappropriate, Wrong Category (e.g dining table listed as office furniture).\n" +
                    "\n" +
                    "    </li><li>Incorrect City / Location of Listing (listing allowed only in the city you are based in, of listing)\n" +
                    "\n" +
                    "    </li><li>International Listings.</li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "</ul>\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "<li>Without prejudice to the generality of the above, Tasklio does not permit posting or listing of of the following:\n" +
                    "\n" +
                    "    <ul>\n" +
                    "\n" +
                    "        <li>\"Securities\" within the meaning of the Securities Contract Regulation Act, 1956, including shares, bonds, debentures, etc. and/or any other financial instruments/assets of any description</li>\n" +
                    "\n" +
                    "        <li>Living, dead creatures and/or the whole or any part of any animal which has been kept or preserved by any means whether artificial or natural including rugs, skins, specimens of animals, antlers, horns, hair, feathers, nails, teeth, musk, eggs, nests, other animal products of any description the sale and purchase of which is prevented or restricted in any manner by applicable laws (including those prohibited under The Wildlife Protection Act, 1972 and/ or The Environment Protection Act, 1986)</li>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    <li>Your listing, information, Advertisement\n" +
                    "\n" +
                    "        <ul>\n" +
                    "\n" +
                    "        <li>Shall not be defamatory, trade libelous, unlawfully threatening or unlawfully harassing. Further shall not be fraudulent, misrepresenting, misleading or pertain to the sale of any illegal, counterfeit, stolen goods and or services which do not belong to you or you do not have the authority for. Further still shall not infringe any intellectual property, trade secret, or other proprietary rights or rights of publicity or privacy of any third party.</li>\n" +
                    "\n" +
                    "        <li>Shall not contain any viruses, Trojan horses, worms, time bombs, cancel bots, easter eggs or other computer programming routines that may damage, detrimentally interfere with, surreptitiously intercept or expropriate any system, data or personal information.</li>\n" +
                    "\n" +
                    "        <li>Shall not be allowed to libel anyone or include hate, derogatory, slanderous speech directed at individuals or groups. You should not advocate violence against other users or individuals or groups.</li></ul>\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "    <li>In addition to the above and for the purposes of clarity all Users shall be expected to adhere to and comply with the following Policies while listing of items:\n" +
                    "\n" +
                    "        <ul>\n" +
                    "\n" +
                    "            <li>\n" +
                    "\n" +
                    "                Restricted Item Policy: In addition to the above prohibited items policy users shall also adhere to and comply with the restricted items policy while listing, posting or providing information in relation to any goods or services.\n" +
                    "\n" +
                    "            </li>\n" +
                    "\n" +
                    "            <li>\n" +
                    "\n" +
                    "                Duplicate listings are not allowed. Any listing posted more than once with the same content or Title in the same city and category would be considered as a Duplicate Listing. We advise you to post multiple listings only if you have different items or services required or for sale. All duplicate listings would be deleted and posters penalized if the problem persists.\n" +
                    "\n" +
                    "            </li>\n" +
                    "\n" +
                    "            <li>\n" +
                    "\n" +
                    "                Mature Audience/Sexually oriented material: Classifieds relating to items that includes items intended for use in sexual activity would not be permitted. (An example of such classifieds relating to an item not normally permitted would be a classified for the sale of a vibrator). Please also be aware that titles with graphic adult language are inappropriate, regardless of the item contained in the listing itself.\n" +
                    "\n" +
                    "            </li>\n" +
                    "\n" +
                    "        </ul>\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "<li>Consequences of Breach of Listing Policy\n" +
                    "\n" +
                    "    <ul>\n" +
                    "\n" +
                    "        <li>\n" +
                    "\n" +
                    "            Users who violate the prohibited items policy and or the restricted items policy may be subject to the following actions\n" +
                    "\n" +
                    "            <ol>\n" +
                    "\n" +
                    "                <li>\n" +
                    "\n" +
                    "                    Suspension or termination of membership.</li>\n" +
                    "\n" +
                    "                    <li>Permanent blocking of access to the site.</li>\n" +
                    "\n" +
                    "                    <li>Reporting to Law Enforcement or Appropriate Authorities.\n" +
                    "\n" +
                    "        \n" +
                    "\n" +
                    "                </li>\n" +
                    "\n" +
                    "            </ol>\n" +
                    "\n" +
                    "        </li>\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "        • \n" +
                    "\n" +
                    "  </li></ol></li></div>";

            // This is by far the longest of the three bodies sent as an extra, so its size is what
            // most limits how large these documents may grow.
            intent.putExtra("content", htmlT);
            // Each document branch sends its own fixed title. The display screen gets only this
            // title and the body from this activity.
            intent.putExtra("title", "Terms/Conditions");
            // Started on top of MainActivity in the same way as the privacy document.
            startActivity(intent);
            return true;
        } else if (id == R.id.action_refundCancellations) {
            // Refund entry. It uses the same document screen and extra keys as the other two, with
            // a short body.
            intent = new Intent(this, TermConditionActivity.class);

            // This body repeats the cancellation and refund list that also appears inside the
            // terms body. The two are separate literals, so a change to one does not reach the
            // other. Like the other two bodies, it is wrapped in a div with the class "text".
            String htmlR = "<div class=\"text\">\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <p><b><font size=\"4\">Cancellation or Refund</font></b></p>\n" +
                    "\n" +
                    "    If you wish to cancel your service or product request you may\n" +
                    "\n" +
                    "    <ol> \n" +
                    "\n" +
                    "    <li>Cancel the posted Task on Tasklio.\n" +
                    "\n" +
                    "    </li><li>For a Task that has started you may hit the ‘Cancel’ button and share the reason to Cancel.\n" +
                    "\n" +
                    "    </li><li>Where applicable\n" +
                    "\n" +
                    "        <ul>\n" +
                    "\n" +
                    "    <li>Tasklio shall review your cancellation reason\n" +
                    "\n" +
                    "    </li><li>Conduct its own independent investigation\n" +
                    "\n" +
                    "    </li><li>Then decide to either cancel your task or refund any payments already made or not refund any payments you may have already made or charge you a fee, all dependent upon the investigation.\n" +
                    "\n" +
                    "    </li><li>Failure to make any payments after the service or product is delivered will involve disciplinary or judiciary actions as necessary.\n" +
                    "\n" +
                    "    </li>\n" +
                    "\n" +
                    "    </ul>\n" +
                    "\n" +
                    "</li><li>The management team of Tasklio’s decision on all cancellation or refund requests and any subsequent disputes or related cases is final.   \n" +
                    "\n" +
                    "    </li><li>All fees and charges are non-refundable and there are no refunds for partially used credits on Tasklio.\n" +
                    "\n" +
                    "    </li><li>Any claim made after 24 hours of the related Product or Service being rendered or delivered shall not be entertained.  \n" +
                    "\n" +
                    "    </li><li>Tasklio is not liable for any refund or obligated to investigate any incident related to any claim made after 24 hours of the related Product or Service being rendered or delivered.</li></ol>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "    <small>Note: Tasklio reserves the right to change the fee &amp; discounts any time without prior intimation.</small>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</div>";
            // Same key as the other document branches, so this screen receives the body in the
            // same place.
            intent.putExtra("content", htmlR);
            // Title sent for the refund document. It differs from the heading inside the body.
            intent.putExtra("title", "Refund/Cancellations");
            startActivity(intent);
            return true;
        }else if (id == R.id.your_task) {
            // Starts YourTaskActivity with no extras. This id is the last one compared before
            // falling back to the base implementation.
            startActivity(new Intent(this, YourTaskActivity.class));
            return true;
        }


        // Ids not matched above go to the base implementation, and its answer is returned, so this
        // method reports the click handled only when something did handle it.
        return super.onOptionsItemSelected(item);
    }

    // Result of the location permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base call runs first, so the activity's default permission handling still happens
        // before the location-specific step.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 must equal the code used wherever the location permission is requested. Results
        // for any other code get only the base handling.
        if (requestCode == 123) {
            // PermissionUtils.allGranted decides from the grant results alone. The permissions
            // array is not examined here.
            if (PermissionUtils.allGranted(grantResults))
            {
                // The same two steps as a confirmed location-settings result: start updates, then
                // reload the task page if it exists.
                locationHelper.startLocationUpdates();
                // The field can be null for the same reason as in onActivityResult, because the
                // task page may not have been built through getItem.
                if (taskFragment != null) taskFragment.reloadTasks();
            }else {
                // Only a toast is shown, using the application context. Location updates stay off,
                // and nothing here asks for the permission again.
                AppUtils.showToast(getApplicationContext(), "Location permission denied, cannot proceed without location.");
            }

        }
    }

}
