/*
 * Lists the results of the interested-users request in a RecyclerView. onCreate sends the request
 * with a callback that holds the TaskViewModel, observes that view model's tasksData, and appends
 * each delivered list to the TaskListAdapter before refreshing it.
 */
package roz.post.task.earnmoney.ui.task.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import app.task.list.TaskListAdapter;
import app.task.viewmodel.TaskFetchCallback;
import app.task.viewmodel.TaskViewModel;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class TaskActivity extends AppCompatActivity {

    /**
     * Static and overwritten by every onCreate, so it points at the latest instance.
     */
    public static Activity activity;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TaskListAdapter adapter;
    public List<YourTaskModel> taskList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_task);
        activity = this;
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new TaskListAdapter(this, taskList);

        TaskViewModel viewModel = new ViewModelProvider(this).get(TaskViewModel.class);

        // Called with a fixed id literal and three empty strings rather than values taken from the
        // session or the intent.
        ApiClient.createForServer(101).getApiService()
                .getInterestedUsers("e677ce57-e1c5-4f13-9a23-016c2c855167", "", "", "")
                .enqueue(new TaskFetchCallback(viewModel));

        // Each emission is appended, so a second delivery adds rows after the existing ones
        // instead of replacing them.
        viewModel.tasksData.observe(this, results -> {
            adapter.tasks.addAll(results);
            adapter.notifyDataSetChanged();
        });
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}
