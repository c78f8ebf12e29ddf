// Stand-in for FirebaseUI's sign-in screens: a name is typed and "Masuk" signs in the user "uid-" + name.
// Without an active network it returns NO_NETWORK; back returns RESULT_CANCELED with no data.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SignInStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Nama");
        Button button = new Button(this);
        button.setText("Masuk");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    setResult(RESULT_CANCELED, IdpResponse.toIntent(new FirebaseUiException(ErrorCodes.NO_NETWORK)));
                    finish();
                    return;
                }
                String nama = name.getText().toString();
                // An empty name leaves the screen open with no message.
                if (nama.isEmpty()) return;
                // The uid is made from the typed name, so the same name always gives the same
                // user. No provider or password is checked.
                FirebaseAuth.getInstance().signIn(new FirebaseUser("uid-" + nama, nama));
                setResult(RESULT_OK, IdpResponse.toIntent(null));
                finish();
            }
        });
        layout.addView(name);
        layout.addView(button);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
