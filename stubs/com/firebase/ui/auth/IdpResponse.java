// Stand-in for FirebaseUI's IdpResponse: the result the sign-in screen returns (an error code, or none).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_ERROR = "idp_response_error";
    private static final int NO_ERROR = -1;
    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ERROR)) return null;
        int code = data.getIntExtra(EXTRA_ERROR, NO_ERROR);
        // Only an error code is carried. FirebaseUI's response also holds the user's provider and
        // tokens.
        return new IdpResponse(code == NO_ERROR ? null : new FirebaseUiException(code));
    }

    public FirebaseUiException getError() {
        return error;
    }

    static Intent toIntent(FirebaseUiException error) {
        return new Intent().putExtra(EXTRA_ERROR, error == null ? NO_ERROR : error.getErrorCode());
    }
}
