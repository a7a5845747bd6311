/*
 * Clears the name field's error on the KYC details screen once the name has text; the other
 * TextWatcher hooks do nothing.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import roz.post.task.earnmoney.view.KycDetailsActivity;

/** TextWatcher for EditText in KycDetails activity */
public class KycDetailsTextWatcher implements TextWatcher {

    private final KycDetailsActivity activity;

    public KycDetailsTextWatcher(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The check reads the activity's name field rather than the changed text. An empty field
        // keeps any error it already shows.
        if (activity.nameEditText.getText().toString().length() > 0) {
            activity.nameInputLayout.setError(null);
            activity.nameInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
