package app.hire.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.image.compress.PrefsManager;
import app.jobs.adapter.TransactionListAdapter;
import app.network.ApiService;
import common.util.CallbackUtils;
import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.TransactionModel;
import roz.post.task.earnmoney.model.TransactionRequest;

public class TransactionFragment extends Fragment
{

    public PrefsManager session;
    public RecyclerView recyclerView;
    public TransactionListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout connectionLayout;
    public Button reloadButton;
    public String tag = TransactionFragment.class.getSimpleName();
    public ArrayList<TransactionModel> transactions = new ArrayList<>();
    public TransactionRequest request = null;

    public TransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads session.prefs, so session has to be set before the view is
        // created.
        session = PrefsManager.getInstance(getContext());

    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_transaction, container, false);

        recyclerView = root.findViewById(R.id.rv_transactionFrag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same transactions list, so clearing and refilling it in
        // fetchTransactions changes what the adapter holds.
        adapter = new TransactionListAdapter(getActivity(), transactions);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        swipeRefresh = root.findViewById(R.id.sw_refresh_transactionFrag);
        progressBar = root.findViewById(R.id.progressBar);
        connectionLayout = root.findViewById(R.id.ll_connection);
        reloadButton = root.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new TransactionReloadClickListener(this));
        swipeRefresh.setOnRefreshListener(new TransactionRefreshListener(this));
        // The request is built before updateConnectionView, because fetchTransactions sends
        // nothing while request is null.
        request = new TransactionRequest();
        request.setUserid(session.prefs.getString("userid", ""));
        updateConnectionView();
        return root;

    }


    /**
     * Fetches all transactions of the current user from the server
     * and updates {@link #adapter} which is connected to the view.
     */
    public void fetchTransactions(){
        // This returns before any request when AppUtils.isNetworkAvailable reports false, and the progress bar is
        // left as it is.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        ApiService apiService = CallbackUtils.createService(progressBar, View.VISIBLE, 107);
        if (request!=null) {

            apiService.getTransactions(request)
                    .enqueue(new Callback<ArrayList<TransactionModel>>() {
                              @Override
                              public void onResponse(Call<ArrayList<TransactionModel>> call, Response<ArrayList<TransactionModel>> response) {
                                  // The progress bar is hidden first, whatever the outcome.
                                  progressBar.setVisibility(View.GONE);
                                  // The list is emptied on every response, including unsuccessful
                                  // ones and empty bodies, before anything is added.
                                  TransactionFragment.this.transactions.clear();
                                  adapter.notifyDataSetChanged();
                                  if (response.isSuccessful()) {
                                      // A null or empty body counts as no data. The toast is shown
                                      // only while getContext() is non-null.
                                      if (response.body() != null && response.body().size() > 0) {
                                          transactions.addAll(response.body());

                                          adapter.notifyDataSetChanged();

                                      } else if (getContext() != null) {
                                          Toast.makeText(getContext().getApplicationContext(), " No Data Available", Toast.LENGTH_LONG).show();
                                      }
                                  } else {
                                      // A 401 code goes to AppUtils.handleUnauthorized. Other failures only log the
                                      // error body when one exists.
                                      if (response.code()==401){
                                          Log.e(tag,"Response code : "+response.code());
                                          AppUtils.handleUnauthorized(requireActivity());
                                      }else if (response.errorBody() != null) {
                                          Log.e(tag, response.errorBody().toString());
                                      }
                                  }
                              }

                              @Override
                              public void onFailure(Call<ArrayList<TransactionModel>> call, Throwable t) {
                                  Log.e(tag, "onFailure: " + t.getMessage());
                                  // On failure the progress bar is hidden, but the list is left
                                  // untouched.
                                  progressBar.setVisibility(View.GONE);
                              }
                          }
                    );
        }
    }

    /**
     * Checks the internet connection and updates the views accordingly
     */
    public void updateConnectionView() {
        // Only the connected branch fetches. Otherwise the progress bar and list are hidden and
        // the connection layout is shown.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setVisibility(View.VISIBLE);
            connectionLayout.setVisibility(View.GONE);
            fetchTransactions();
        } else {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            connectionLayout.setVisibility(View.VISIBLE);
        }
    }
}
