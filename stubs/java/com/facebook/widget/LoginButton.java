// Stand-in for the Facebook Android SDK 3 widget.LoginButton: a plain replacement with only the
// members this app calls. A click opens the active session (a new one if there is none or it is
// closed) for the account the Session stand-in signs in, with the permissions set here.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

    private List<String> permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = Session.getActiveSession();
                if (session == null || session.isClosed()) {
                    session = new Session(getContext());
                    Session.setActiveSession(session);
                }
                session.open(permissions);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setPublishPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    /** No login activity is started for a result, so the fragment is not needed. */
    public void setFragment(Fragment fragment) {
    }
}
