/*
 * Keeps the activity's ratingValue in step with the rating bar, for changes by the user and by
 * code alike, so submit sends the latest value.
 */
package app.media.picker;

import android.widget.RatingBar;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    public final RateActivity activity;

    public RatingChangeListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingValue = rating;
    }
}
