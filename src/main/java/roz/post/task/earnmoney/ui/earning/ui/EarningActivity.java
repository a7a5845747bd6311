/*
 * Shows earnings as a list of entries under a header that carries an earned amount. onCreate
 * starts two network calls, one for earning insights and one for the first list entries, and gives
 * each a callback that holds the shared EarningViewModel. Two LiveData observers on that view
 * model push data into the EarningListAdapter: the status stream sets the header text and the
 * earnings stream appends rows. A paging configuration is also built from a data source factory
 * keyed by the same user id.
 */
package roz.post.task.earnmoney.ui.earning.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;

import app.earning.paging.EarningDataSourceFactory;
import app.earning.adapter.EarningListAdapter;
import app.earning.viewmodel.EarningDetailCallback;
import app.earning.viewmodel.EarningListCallback;
import app.earning.viewmodel.EarningViewModel;
import app.image.compress.PrefsManager;
import app.image.compress.Resource;
import app.network.ApiClient;

import roz.post.task.earnmoney.R;

public class EarningActivity extends AppCompatActivity {

    /**
     * Static, so it points at the view of whichever instance ran onCreate last; each new instance
     * overwrites it, as it does the static activity field.
     */
    public static TextView noDataText;
    public static ProgressBar progressBar;

    public EarningViewModel viewModel;

    public RecyclerView recyclerView;
    public EarningListAdapter adapter;

    public PrefsManager session;
    public static Activity activity;

    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.wallet);
        setContentView(R.layout.activity_earning_);

        session = PrefsManager.getInstance(getApplicationContext());
        activity = this;
        progressBar = findViewById(R.id.progressBar);
        noDataText = findViewById(R.id.noData);

        recyclerView = findViewById(R.id.recyclerView);

        adapter = new EarningListAdapter(this, new ArrayList<>());

        viewModel = new ViewModelProvider(this).get(EarningViewModel.class);

        // Total earning
        progressBar.setVisibility(View.VISIBLE);
        // Set before the status observer is registered; LiveData keeps this latest value and hands
        // it to that observer once the activity is started, so the first delivery is LOADING with
        // null data, which leaves the header unchanged and only refreshes the list.
        viewModel.statusLiveData.setValue(new Resource(Resource.Status.LOADING, null));
        // The user id is read from preferences under the key "userid", or an empty string if none
        // is stored; the callback is given the view model rather than the activity.
        ApiClient.createForServer(100).getApiService()
                .getEarningInsights(PrefsManager.getInstance(getApplicationContext()).prefs.getString("userid", ""))
                .enqueue(new EarningDetailCallback(viewModel));

        // Earning list
        progressBar.setVisibility(View.VISIBLE);
        // Sends the same user id with the arguments 0 and 20; 20 matches the page size of the
        // paging configuration below.
        ApiClient.createForServer(2).getApiService()
                .getEarningJobs(PrefsManager.getInstance(getApplicationContext()).prefs.getString("userid", ""), 0, 20)
                .enqueue(new EarningListCallback(viewModel));

        Log.d("dfsdf", "inc");

        EarningDataSourceFactory factory = new EarningDataSourceFactory(session.prefs.getString("userid", ""));

        // Pages hold 20 items, a further load is triggered when 20 items remain, no null
        // placeholders are used, and the first load asks for 3 * 20 = 60 items.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(false).setInitialLoadSizeHint(3 * 20).build();

        // The paged list is built but not attached to the adapter
        new LivePagedListBuilder<>(factory, config).build();


        viewModel.statusLiveData.observe(this, resource -> {
            // All three statuses share one branch, so the header is refreshed the same way whether
            // the call is loading, succeeded or failed; only non-null data changes it, e.g. data
            // "250" gives "Earning Rs 250".
            switch (resource.status){
                case SUCCESS:
                case LOADING:
                case ERROR:
                    String earning = (String) resource.data;
                    if (earning != null) {
                        adapter.headerTitle = "Earning Rs " + earning;
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        });

        // Rows are appended and never replaced, so every emission adds to what is already shown.
        viewModel.earningsLiveData.observe(this, yourEarningsModels -> {
            adapter.items.addAll(yourEarningsModels);
            adapter.notifyDataSetChanged();
        });

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not alter its own size, so content changes
        // need not trigger a full relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow acts like Back and the event is consumed; any other item goes to
        // the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
