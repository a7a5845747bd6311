// Stand-in for the Truecaller SDK's TrueError (truecaller-sdk 2.x, not served here): the reason a profile
// was not shared. Only the member LoginActivity calls.
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
