/*
 * Onboarding screen that inflates a layout holding a ViewPager, binds the pager with Butter Knife
 * and pages through welcome fragments. onCreateView must inject the pager before onViewCreated
 * gives it an adapter. onDestroyView resets the binding so the field no longer points at the
 * destroyed view.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.R;

public class OnBoardingFragment extends Fragment {

  @InjectView(R.id.view_pager)
  ViewPager viewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_on_boarding, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The child fragment manager is used because the pages are fragments nested inside this one.
    viewPager.setAdapter(new OnBoardingFragmentAdapter(getChildFragmentManager()));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  private class OnBoardingFragmentAdapter extends FragmentPagerAdapter {

    public OnBoardingFragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
      android.support.v4.app.Fragment fragment = null;
      // Every position, including the default, gets its WelcomeItemFragment.
      switch (position) {
        case 0:
          fragment = WelcomeItemFragment.create(position);
          break;
        default:
          fragment = WelcomeItemFragment.create(position);
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      // Two pages, so positions 0 and 1 each get WelcomeItemFragment.create with their own
      // position.
      return 2;
    }
  }
}
