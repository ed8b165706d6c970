/*
 * Shows the logged-in screen: a drawer list filled from a string-array resource and a custom
 * action bar whose title uses a font from FontManager. onCreateView inflates the layout, injects
 * the bus and application through the application graph, binds the drawer view, restores the saved
 * drawer position and then builds the drawer and the action bar. The fragment listens on the bus
 * only between onResume and onPause. The drawer position is written in onSaveInstanceState and
 * read back in onCreateView.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import utility.FontManager;

public class LoggedInFragment extends Fragment {

    @Inject
    Bus bus;
    @Inject
    BradevexApplication bradevexApplication;
    String bradevexAccessToken;
    @InjectView(R.id.left_drawer)
    ListView mDrawerList;

    /**
     * Bundle key shared by onSaveInstanceState and the restore step in onCreateView.
     */
    static String CURRENT_DRAWER_POS = "CURRENT_DRAWER_POS";

    int currentDrawerPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Inflated without a parent, so the container's layout parameters are not applied to the
         // root view.
         View view = inflater.inflate(R.layout.logged_in_layout,null);

        // Injection comes before view binding and the setup calls. onResume relies on bus being
        // set here, which holds because onCreateView runs before onResume.
        BradevexApplication.get(getActivity()).inject(this);
        ButterKnife.inject(this, view);

        if (savedInstanceState != null) {
            // Restore value of members from saved state
            currentDrawerPosition = savedInstanceState.getInt(CURRENT_DRAWER_POS);
        }

        setNavigationalDrawer();
        setActionBar();



        return view;
    }

    private void setNavigationalDrawer() {
        // Raw ArrayAdapter that shows one drawer_list row for each string in R.array.drawer_list.
        mDrawerList.setAdapter(new ArrayAdapter(getActivity(),
                R.layout.drawer_list, getResources().getStringArray(R.array.drawer_list)));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_DRAWER_POS, currentDrawerPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with register in onResume so that bus events stop reaching the fragment while it
        // is paused.
        bus.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        bus.register(this);

    }

    private void setActionBar(){
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setHomeButtonEnabled(true);
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);


        getActivity().getActionBar().setDisplayUseLogoEnabled(false);

        // The custom view is inflated with no parent and handed to the action bar, which shows it
        // because custom display was enabled above.
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View v =  inflator.inflate(R.layout.action_bar_base, null);

        getActivity().getActionBar().setCustomView(v);
        TextView actionTitile  = (TextView) v.findViewById(R.id.action_bar_title_text);
        actionTitile.setTypeface(new FontManager(getActivity()).getVerdana());

        View navButton = v.findViewById(R.id.nav_icon_layout_button);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
