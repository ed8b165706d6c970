/*
 * Receives content shared from other apps, pulls a web address out of the shared text, and opens
 * PickFragment for it, or sends the user to log in when no access token is stored. onCreate fills
 * the injected fields, logs an app view, binds views, sets up the action bar and starts
 * BradevexConnectionService. The share intent is handled only when the bus delivers
 * ServiceStartedEvent. The bus is registered in onResume and unregistered in onPause, so events
 * arrive only while the screen is in the foreground.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import event.ServiceStartedEvent;
import event.URIScrapedEvent;

import fragment.PickFragment;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.apache.commons.validator.routines.UrlValidator;

import service.BradevexConnectionService;

import utility.FontManager;

//this is activity for external sharing

public class PickFromExternalActivity extends ActionBarActivity {

    @InjectView(R.id.progressbar) ProgressBar progressBar;
    @Inject Bus bus;
    @Inject Tracker tracker;
    @Inject BradevexApplication bradevexApplication;
    
    final String InboxFeedExternalURL = "http://www.api-host.example/api/1.0/InboxFeedExternal";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // Injection must come before tracker.send below, which uses an injected field.
        BradevexApplication.get(PickFromExternalActivity.this).inject(this);
        setContentView(R.layout.frame_layout);
        tracker.send(MapBuilder.createAppView().build());
        ButterKnife.inject(this);
        setActionBar();
        startService(new Intent(PickFromExternalActivity.this, BradevexConnectionService.class));

    }

    @Subscribe
    public void onServiceStartedEvent(ServiceStartedEvent event){
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only text/plain single shares are processed. Image types in either send action reach
        // empty branches and do nothing here.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
            }
        }
    }


    private void handleSendText(Intent intent) {

        String sharedText=null;
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT); //first fetch from text, if not found fetch from subject
        String sharedSubject = intent.getStringExtra(Intent.EXTRA_SUBJECT);

        String urlToShare = null;
        if (sharedText != null) {
            urlToShare = scanForUrl(sharedText);
        }

        // EXTRA_SUBJECT is scanned only when EXTRA_TEXT is absent, so text that holds no address
        // does not fall back to the subject.
        if (sharedText == null && sharedSubject != null){
            urlToShare = scanForUrl(sharedSubject);
        }

        if (urlToShare != null) {
            String bradevexAccessToken =  BradevexApplication.get(PickFromExternalActivity.this).getBradevexAccessToken();
            if(bradevexAccessToken!=null){
                // PickFragment fills frame_layout, replacing whatever it held.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout, PickFragment.create(urlToShare, false, null)).commit();
            }else{

                Toast.makeText(PickFromExternalActivity.this,R.string.log_in_first, Toast.LENGTH_LONG).show();
                // finish only schedules the close, so loginAgain still runs and starts the login
                // screen.
                finish();
                loginAgain();
            }
        } else {
            showError();
        }
    }

    private String scanForUrl(String text) {
        String urlToShare=null;
        String[] words = text.split("\\s");
        for (String word : words) {
            try {
                URL url = new URL(word);
                urlToShare = url.toString();
                break;
            }catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Only that first parsed word is validated. If it fails isUrl, the result is null even
        // when a later word would pass, and a string with no parsable word also gives null.
        if (!isUrl(urlToShare)) urlToShare = null;
        return urlToShare;
    }

    private void loginAgain() {
        Intent intent = new Intent(PickFromExternalActivity.this, FacebookLoginActivity.class);
        startActivity(intent);
    }

    private void setActionBar() {

        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setHomeButtonEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayUseLogoEnabled(false);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.action_bar_base_pick, null);


        // The custom bar's image button simply closes the screen.
        ImageButton imageButton =(ImageButton) v.findViewById(R.id.imagebutton1);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbar.setCustomView(v);


        TextView actionTitile = (TextView) v.findViewById(R.id.action_bar_title_text);
        actionTitile.setText("");
        actionTitile.setTypeface(new FontManager(PickFromExternalActivity.this).getVerdana());
    }

    private void showError() {
        Toast.makeText(this,R.string.no_url_found, Toast.LENGTH_SHORT).show();
    }

    private boolean isUrl(CharSequence text) {
        boolean isUrl = false;
        if(text!=null) {
            String url = text.toString();
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            String[] schemes = {"http", "https"};
            UrlValidator urlValidator = new UrlValidator(schemes);
            isUrl = urlValidator.isValid(url);
        }
        return isUrl;
    }

    @Subscribe
    public void onURIScrapedEvent(URIScrapedEvent event) {
        if (event.errorObject != null && event.errorObject.isError()) {
        }
    }



    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops bus delivery as the screen leaves the
        // foreground, matching the register call in onResume.
        bus.unregister(this);
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale,
                R.anim.activity_close_translate);

    }

    @Override
    protected void onResume() {

        bus.register(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts and stops EasyTracker's activity tracking in step with the screen's visible
        // lifetime.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    public void showProgress(){
        // Both progress methods look up the bar inside the action bar's custom view, so they rely
        // on setActionBar having installed action_bar_base_pick first.
        View progressLayout = getSupportActionBar().getCustomView();
        ProgressBar progress = (ProgressBar) progressLayout.findViewById(R.id.url_loader_progress_bar_1);
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        View progressLayout = getSupportActionBar().getCustomView();
        ProgressBar progress = (ProgressBar) progressLayout.findViewById(R.id.url_loader_progress_bar_1);
        progress.setVisibility(View.GONE);
    }

}
