/*
 * Binds the four views that the login fragment reads from its inflated layout. inject finds each
 * required view by resource id through the ButterKnife finder, passing the field name for the
 * error message, and casts it to the field's type. reset sets the same four fields to null so the
 * fragment drops its view references.
 */
package fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.widget.LoginButton;
import com.bradevex.preeboapp.R;

public class FaceBookLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FaceBookLoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.authButton, "field 'loginButton'");
    target.loginButton = (LoginButton) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.login_text, "field 'loginText'");
    target.loginText = (TextView) view;
    view = finder.findRequiredView(source, R.id.welcome_fragment, "field 'welcomeLayout'");
    target.welcomeLayout = (RelativeLayout) view;
  }

  public static void reset(FaceBookLoginFragment target) {
    target.loginButton = null;
    target.progressBar = null;
    target.loginText = null;
    target.welcomeLayout = null;
  }
}
