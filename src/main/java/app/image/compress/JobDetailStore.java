/*
 * Holds one job detail and one skill list in a single shared instance, created on the first
 * getInstance call, so all callers read and write the same fields.
 */
package app.image.compress;

import java.util.List;

import roz.post.task.earnmoney.model.JobsDetail;

public class JobDetailStore {

    public static JobDetailStore instance;
    public JobsDetail jobDetail;
    public List<String> skills;

    public static JobDetailStore getInstance() {

        if (instance == null) {

            instance = new JobDetailStore();

        }
        return instance;

    }

}
