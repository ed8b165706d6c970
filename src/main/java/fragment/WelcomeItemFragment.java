/*
 * Fragment for one welcome pager page: create stores the page position in arguments, and
 * onCreateView reads it back to pick a bold prefix, a title string and an image.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bradevex.preeboapp.R;

import utility.FontManager;

/**
 * Custom fragment class for each pager item on the welcome screen
 */
public class WelcomeItemFragment extends Fragment{

    @InjectView(R.id.text_view) TextView textView;

    @InjectView(R.id.image_view) ImageView imageView;

    int position;

    /**
     * Stores the position under the "position" key that onCreateView reads.
     */
    public static Fragment create(int position) {
        Fragment f = new WelcomeItemFragment();
        Bundle args = new Bundle();
        args.putInt("position",position);
        f.setArguments(args);
        return f;
    }



    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.welcome_item, container, false);
        ButterKnife.inject(this,view);
        Bundle bundle = getArguments();
        // Reads the position that create stored.
        position = bundle.getInt("position");
        String[] titleList =  getActivity().getResources().getStringArray(R.array.welcome_strings);
        String [] appendList = getActivity().getResources().getStringArray(R.array.welcome_append);
        String append = "";
        // Position 1 keeps an empty bold prefix; e.g. position 0 shows appendList[0] in bold
        // followed by titleList[0].
        if(position!=1&&position<titleList.length) {
            append = appendList[position];
            textView.setText(Html.fromHtml("<b>"+append+"</b> "+titleList[position]));
        } else {
            textView.setText(Html.fromHtml("<b>"+append+"</b> "+titleList[position]));
        }
        textView.setTypeface(new FontManager(getActivity()).getUbuntu());
        // Positions 0 to 2 get their own image and any other position keeps image_home.
        int drawable = R.drawable.image_home;
        switch (position){
            case 0: drawable = R.drawable.image_inbox;break;
            case 1: drawable = R.drawable.image_pick;break;
            case 2: drawable = R.drawable.image_outbox;break;
        }
        imageView.setImageResource(drawable);
        return view;
    }


}
