package app.task.viewmodel;

import h.p.q_2;
import h.p.w;

import java.util.ArrayList;

import app.task.placeholder.EmptyPlaceholder;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class TaskViewModel extends w {


    /**
     * TaskFetchCallback writes each successful task list into this field.
     */
    public q_2<ArrayList<YourTaskModel>> tasksData = new q_2<>();
    public EmptyPlaceholder repository = new EmptyPlaceholder();
}
