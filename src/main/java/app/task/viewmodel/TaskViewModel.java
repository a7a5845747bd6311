/*
 * Holds the task list as LiveData for observers and a TaskRepository. Both are created with the
 * view model and, like it, survive configuration changes.
 */
package app.task.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.task.placeholder.TaskRepository;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class TaskViewModel extends ViewModel {


    public MutableLiveData<ArrayList<YourTaskModel>> tasksData = new MutableLiveData<>();
    public TaskRepository repository = new TaskRepository();
}
