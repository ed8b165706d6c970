/*
 * Hosts an OutBoxFragment in the frame_layout container of the shared pick layout, under a custom
 * action bar whose button leaves this screen for MainActivity. onCreate plays the entry animation,
 * sets the layout and builds the action bar. It then adds the fragment only when the container is
 * empty, so a recreated activity keeps the fragment the system restored. onPause plays the reverse
 * animation pair.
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
import android.widget.TextView;

import com.bradevex.preeboapp.R;

import fragment.OutBoxFragment;

import utility.FontManager;

public class OutBoxActivity extends ActionBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		setContentView(R.layout.activity_pick);
		setActionBar();
		
		if(getSupportFragmentManager().findFragmentById(R.id.frame_layout)==null)
		   setFragment();

	}
	
	private void setFragment()
	{
		getSupportFragmentManager().beginTransaction().
				replace(R.id.frame_layout, OutBoxFragment.create()).commit();
	}
	 
	
	private void setActionBar(){
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setHomeButtonEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);
		
		LayoutInflater layoutInflater = (LayoutInflater)
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the view is attached afterwards through setCustomView.
		View v = layoutInflater.inflate(R.layout.action_bar_base_pick, null);
		
		ImageButton imageButton = (ImageButton) v.findViewById(R.id.imagebutton1);
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing before starting MainActivity takes this screen off the back stack, so
				// Back from MainActivity does not return here.
				finish();

				Intent intent = new Intent(OutBoxActivity.this, MainActivity.class);
				startActivity(intent);

			}
		});
		
		actionbar.setCustomView(v);
		TextView actionTitile = (TextView) v.findViewById(R.id.action_bar_title_text);
		// The title is left blank, so only its Verdana typeface takes effect until other code sets
		// text.
		actionTitile.setText("");
		actionTitile.setTypeface(new FontManager(this).getVerdana());
	}
	
	@Override
	protected void onPause(){

		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}
}
