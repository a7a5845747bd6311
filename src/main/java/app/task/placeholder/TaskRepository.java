/*
 * Declares only a public constructor that does nothing.
 */
package app.task.placeholder;

/**
 * Has no fields or behaviour; TaskViewModel keeps one as repository.
 */
public class TaskRepository {

    public TaskRepository() {
    }
}
