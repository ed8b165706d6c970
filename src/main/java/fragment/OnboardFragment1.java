/*
 * Static onboarding page that only inflates its layout against the given container without
 * attaching it, leaving attachment to the fragment manager.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradevex.preeboapp.R;

public class OnboardFragment1 extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_onboard_fragment1, container, false);
  }
}
