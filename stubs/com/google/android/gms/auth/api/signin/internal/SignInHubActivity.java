// Stand-in for Google Sign-In's account picker screen (play-services-auth): a plain form where the
// user types the email of the Google account to sign in with. "Sign in" returns that account as
// the activity result (see GoogleSignIn.signInResult); Back cancels.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID_TOKEN_REQUESTED = "signInOptions.idTokenRequested";
    public static final String EXTRA_SERVER_CLIENT_ID = "signInOptions.serverClientId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Sign in with Google");
        title.setTextSize(22);
        EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> {
            String address = email.getText().toString().trim();
            if (address.isEmpty()) {
                email.setError("Enter an email");
                return;
            }
            setResult(RESULT_OK, GoogleSignIn.signInResult(this, getIntent(), address));
            finish();
        });
        form.addView(title);
        form.addView(email, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        form.addView(signIn);
        setContentView(form);
    }
}
