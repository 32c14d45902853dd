/*
 * Collects a username and password and hands them to a ShiblingAdapter built with an empty sibling
 * list, whose search_type call carries the login on. The same adapter runs the forgot-password
 * flow. The other taps open sign-up, open the terms or privacy page in MainActivity through a
 * relative route, or switch the password between masked and plain text.
 */
package com.draletor.group.gracademy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletor.group.gracademy.adapters.ShiblingAdapter;
import com.draletor.group.gracademy.model.SiblingModel;

import java.util.ArrayList;

/**
 * The login screen. The login chain (search_type, the role choice, login/userapi, directlogin and
 * the role's home) and the forgot-password dialog are ShiblingAdapter's; this screen runs them
 * through an adapter that holds no siblings.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText txtUserName, txtPassword;
    private ImageView passwordToggleBtn;
    /**
     * Flipped by each tap on the toggle; true shows the password as plain text, false masks it
     * again.
     */
    private boolean isPasswordShow;
    private TextView txtTerms, txtPrivacyPolicy, btnNewUser;
    private LinearLayout btnDocument;
    private Button loginBtn;
    /**
     * Built with an empty list, so only its credential fields, connectivity check and
     * forgot-password flow are used here.
     */
    ShiblingAdapter shiblingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        shiblingAdapter = new ShiblingAdapter(this, new ArrayList<SiblingModel>());

        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        passwordToggleBtn = findViewById(R.id.passwordToggleBtn);
        txtTerms = findViewById(R.id.txtTerms);
        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        btnNewUser = findViewById(R.id.btnNewUser);
        btnDocument = findViewById(R.id.btnDocument);
        loginBtn = findViewById(R.id.loginBtn);

        passwordToggleBtn.setOnClickListener(this);
        txtTerms.setOnClickListener(this);
        txtPrivacyPolicy.setOnClickListener(this);
        btnNewUser.setOnClickListener(this);
        btnDocument.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                String username = txtUserName.getText().toString();
                String password = txtPassword.getText().toString();
                // The checks run in order: an empty username is flagged first, and the password is
                // checked only once the username has text. The login starts only when both are
                // filled and isInternetOn returns true.
                if (username.isEmpty()) {
                    txtUserName.setError("this field cann't be empty");
                } else if (password.isEmpty()) {
                    txtPassword.setError("this field cann't be empty");
                } else if (shiblingAdapter.isInternetOn()) {
                    // The credentials are set on the adapter before search_type is called, so the
                    // adapter holds them for its login chain.
                    shiblingAdapter.username = username;
                    shiblingAdapter.password = password;
                    shiblingAdapter.search_type();
                }
                break;
            case R.id.btnDocument:
                shiblingAdapter.forgotPassword();
                break;
            case R.id.btnNewUser:
                Intent intent = new Intent(getApplicationContext(), SignUp.class);
                startActivity(intent);
                break;
            case R.id.txtTerms:
                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                // A relative route that MainActivity receives as its "url" extra; the privacy page
                // below works the same way.
                intent1.putExtra("url", "viewpage/mobile/terms-and-conditions");
                startActivity(intent1);
                break;
            case R.id.txtPrivacyPolicy:
                Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
                intent2.putExtra("url", "viewpage/mobile/privacy-policy");
                startActivity(intent2);
                break;
            case R.id.passwordToggleBtn:
                isPasswordShow = !isPasswordShow;
                if (isPasswordShow) {
                    txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text and typing continues after the last character.
                txtPassword.setSelection(txtPassword.getText().length());
                break;
        }
    }
}
