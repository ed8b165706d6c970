/*
 * Binds hand-picked news items to inbox_row rows for one feed, chosen by the catogory string:
 * INBOX, OUTBOX or EXPLORE. handPickedNewsArray holds the items, and fBUserInfoArrayList holds, at
 * the same index, the Facebook recipients of each item; both grow when the Otto bus delivers a
 * matching GotFeedEvent. getView fills a row with image, title, source, date and privacy lock,
 * plus the sender's avatar for INBOX and EXPLORE or recipient avatars with seen markers for
 * OUTBOX. It also wires taps to PickActivity and to name popups, and slides each row in the first
 * time its position appears.
 */
package adapter;

import activity.PickActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import data.FaceBookUser;
import data.HandPickedNews;

import event.GotFeedEvent;

import fragment.PickFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;

import view.BetterPopupWindow;

public class InboxAdapter extends BaseAdapter {

    /**
     * Filled by InboxAdapter$$InjectAdapter; both stay null until the constructor calls inject.
     */
    @Inject Bus bus;
    @Inject BradevexApplication bradevexApplication;

    public ArrayList<HandPickedNews> handPickedNewsArray =  new ArrayList<HandPickedNews>();
    /**
     * Parallel to handPickedNewsArray: entry i lists the recipients of pick i, and getView reads
     * both with the same position.
     */
    public ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList =  new ArrayList<ArrayList<FaceBookUser>>();
    private LayoutInflater mInflater;
    FontManager fontManager;
    Typeface ubuntub,loraTF,ubuntuCond,ubuntuTF;
    Context context;
    String handPickedText = "Hand picked";
    ImageOptions imageOptions;
    int newlyAddedCount = 0;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate too.
     */
    private int mLastPosition = -1;
    String catogory;

    public InboxAdapter(Context context,ArrayList<HandPickedNews> handPickedNews,ArrayList<ArrayList<FaceBookUser>> fBUserInfoarray,String catogory) {

    	 // Injection must come before register, because bus is null until inject fills it.
    	 BradevexApplication.get(context).inject(this);
    	 // Once registered, Otto delivers each posted GotFeedEvent to onGotFeedEvent.
    	 bus.register(this);

        imageOptions = new ImageOptions();
        imageOptions.round=100;

        this.catogory  = catogory;
        this.context  = context;

        handPickedNewsArray = handPickedNews;
        fBUserInfoArrayList = fBUserInfoarray;
        mInflater = LayoutInflater.from(context);
        fontManager = new FontManager(context);
        ubuntub = fontManager.getUbuntuBold();
        loraTF = fontManager.getLora();
        ubuntuCond = fontManager.getUbuntuCondensed();


        // catogory must not be null. INBOX gets "Hand picked by", OUTBOX and EXPLORE get an empty
        // label, and any other value keeps "Hand picked".
        if(catogory.equals("INBOX")){
            handPickedText = "Hand picked by";
        }
        else if(catogory.equals("OUTBOX")){
            handPickedText = "";
        }
        else if(catogory.equals("EXPLORE")){
            handPickedText = "";
        }

    }

    @Subscribe
    public void onGotFeedEvent(GotFeedEvent event) {
    	// Each registered adapter receives every feed event. Events for another category are
    	// dropped, as are events whose requestID differs from the id the application currently
    	// holds for this category.
    	if (event.catogory.equals(catogory)) {
    	    int requestID = bradevexApplication.getRequestId(catogory);
            if ((event.errorObject != null)
                    && (event.requestID == requestID)) {
            	// Both lists are appended in the same step so index i still pairs a pick with its
            	// recipients.
            	handPickedNewsArray.addAll(event.handPickedNewsArray);
                fBUserInfoArrayList.addAll(event.fBUserInfoArrayList);

                notifyDataSetChanged();    
            } 
    	}
    	
        
    }

    @Override
    public int getCount() {
        return handPickedNewsArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated without a parent; a reused view keeps every value set by its last bind unless
        // that value is set again below.
        if (view == null)
            view = mInflater.inflate(R.layout.inbox_row, null);

        if((handPickedNewsArray.size()>0) && (handPickedNewsArray!=null)){
        	
        	 ImageButton pickImageButton = (ImageButton) view.findViewById(R.id.pick_image_button);
             // The listener reads the position from the tag at click time and opens PickActivity
             // with that pick's URL.
             pickImageButton.setTag(position);
             pickImageButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                	 
                     int pos = (Integer) v.getTag();  
                     Intent intent = new Intent(context, PickActivity.class);
                     intent.putExtra(PickFragment.URL_TO_PICK, handPickedNewsArray.get(pos).getUrl());
                     context.startActivity(intent);
                    
                 }
             });
             AQuery aq = new AQuery(view);
             aq.id(R.id.image_view1).image(handPickedNewsArray.get(position).getImageUrl());
             // Html.fromHtml turns markup and entities in the title and source into styled text.
             aq.id(R.id.title).text(Html.fromHtml(handPickedNewsArray.get(position).getTitle()));
             aq.id(R.id.newssource).text(Html.fromHtml(handPickedNewsArray.get(position).getNewsSource().toString()));
             aq.id(R.id.title).typeface(ubuntub);
             aq.id(R.id.newssource).typeface(ubuntuCond);
             
            
             // An empty source hides the source line; any other value shows it again, which undoes
             // a hide left on a recycled row.
             if(handPickedNewsArray.get(position).getNewsSource().equals("")){
            	 aq.id(R.id.newssource).visibility(View.GONE);
             }
             else{
            	 aq.id(R.id.newssource).visibility(View.VISIBLE);
             }
             
             
            	 // A fbVisibility of SELF shows the lock icon; any other value hides it.
            	 if(handPickedNewsArray.get(position).fbVisibility.equals("SELF")){
            		 aq.id(R.id.lock_image).visibility(View.VISIBLE);
            	 }
            	 else{
            		 aq.id(R.id.lock_image).visibility(View.GONE);
            	 }
             
          

             // The sender's avatar, name and popup are set only for INBOX and EXPLORE picks that
             // have a sender id; with no sender id the avatar is hidden.
             if(handPickedNewsArray.get(position).getFromUserFacebookId() != null) {

                 if(catogory.equals("INBOX") || catogory.equals("EXPLORE")){
                	 aq.id(R.id.from_user_image).visibility(View.VISIBLE);
                     aq.id(R.id.from_user_image).image("http://graph.facebook.com/"+handPickedNewsArray.get(position).getFromUserFacebookId()+"/picture?type=square&height=100&width=100",imageOptions);

                     aq.id(R.id.fromText).visibility(View.VISIBLE);
                     aq.id(R.id.toText).visibility(View.GONE);
                     aq.id(R.id.fromText).text(handPickedNewsArray.get(position).getFromUserName());
                     setupOnclick(view.findViewById(R.id.from_user_image),position);
                 }

             }
             else{
            	 aq.id(R.id.from_user_image).visibility(View.GONE);
             }
             // With no recipient data at all, the recipient strip is hidden; otherwise OUTBOX rows
             // hide the sender views and fill the strip for this pick.
             if (fBUserInfoArrayList.size()==0) {
                 aq.id(R.id.linearLayout1).visibility(View.GONE);
             }
             else if (catogory.equals("OUTBOX")) {

                 aq.id(R.id.from_user_image).visibility(View.GONE);
                 aq.id(R.id.fromText).visibility(View.GONE);
                 aq.id(R.id.toText).visibility(View.VISIBLE);
                 aq.id(R.id.toText).visibility(View.GONE);

                 if(catogory.equals("INBOX")){
                     aq.id(R.id.linearLayout1).visibility(View.GONE);
                 }

                 if (fBUserInfoArrayList.get(position).size() <= 0) {
                     aq.id(R.id.linearLayout1).visibility(View.GONE);
                 }
                 else {
                     aq.id(R.id.linearLayout1).visibility(View.VISIBLE);

                     LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout1);
                     // Clearing is needed because a recycled row still holds the avatars of the
                     // pick it showed before; without it the strip would grow on every bind.
                     linearLayout.removeAllViews();

                     LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                     for (int i = 0; i < fBUserInfoArrayList.get(position).size(); i++) {

                         View v = inf.inflate(R.layout.friend_image_view, linearLayout, false);

                         AQuery aqq = new AQuery(v);
                         aqq.id(R.id.imageview1).image("http://graph.facebook.com/"+fBUserInfoArrayList.get(position).get(i).getFacebookUid()+"/picture?type=square&height=100&width=100",imageOptions);
                         aqq.id(R.id.text_view).text(fBUserInfoArrayList.get(position).get(i).getFacebookName());

                         // Show the seen marker for recipients that have seen the pick
                         try {
                             // Seen flags are matched to recipients by index, and only a true flag
                             // within range sets the icon visible. For example, with 3 recipients
                             // and flags [true, false], only the first avatar gets the icon. Any
                             // exception here is caught and printed, so the avatar is still added.
                             LoggerDebug.d("ddd", "position: "+position+"" + " size: " + handPickedNewsArray.get(position).sentUsersSeenStatuses.size());

                             if(i < handPickedNewsArray.get(position).sentUsersSeenStatuses.size()){
                            	  LoggerDebug.d("ddd", ""+i+"" + " is " +String.valueOf(handPickedNewsArray.get(position).sentUsersSeenStatuses.get(i)));


                                 if (handPickedNewsArray.get(position).sentUsersSeenStatuses.get(i)) {

                                     aqq.id(R.id.seen_icon).visibility(View.VISIBLE);
                                 }
                             }

                         } catch (Exception e){
                             e.printStackTrace();
                         }
                         linearLayout.addView(v);
                         // Each avatar gets its own popup showing that recipient's name.
                         setupOnclick(v,position,i);
                     }
                 }
             }

             // Only INBOX rows set the message text; the date is set for every category.
             if(catogory.equals("INBOX")){
                 aq.id(R.id.comment_text).text(handPickedNewsArray.get(position).getMessage());
             }
             aq.id(R.id.date_text).text(handPickedNewsArray.get(position).getTimeStamp());

                ///////////////////////////ANIMATION/////////////////////////////////////////

                if (position > mLastPosition)
                {
                    // Slides the row up from one row height below its place over 600 ms, only for
                    // positions beyond any already animated, so scrolling back does not replay it.
                    // For example, after rows 0 to 5 appear, mLastPosition is 5; scrolling to row
                    // 6 animates it, but returning to row 3 does not.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(600);

                    view.startAnimation(animation);
                    mLastPosition = position;
                }

                ///////////////////////////ANIMATION/////////////////////////////////////////

        }


        return view;
    }

    // Shows the sender's name in a popup when the anchor is tapped
    private void setupOnclick(View anchor, int position){
        // The popup content is inflated and filled once per bind and shared by every tap; each tap
        // wraps it in a new BetterPopupWindow anchored to the tapped view. The name shown is the
        // sender of the pick at position.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.single_pop_2, null);
        TextView textview1 = (TextView) popupView.findViewById(R.id.textview1);
        textview1.setText(handPickedNewsArray.get(position).getFromUserName());

        anchor.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                BetterPopupWindow dw = new BetterPopupWindow(v);
                dw.setContentView(popupView);
                dw.showLikePopDownMenu();

            }});
    }
    
    // Shows the recipient's name in a popup when the view is tapped
    private void setupOnclick(View v, int position, int i){
        // Works like the sender popup but shows recipient i of the pick at position, so both
        // indexes must be valid in fBUserInfoArrayList when the row is bound.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.single_pop_2, null);
        TextView textview1 = (TextView) popupView.findViewById(R.id.textview1);
        textview1.setText(fBUserInfoArrayList.get(position).get(i).getFacebookName());

        v.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	
            	 BetterPopupWindow dw = new BetterPopupWindow(v);
                 dw.setContentView(popupView);
                 dw.showLikePopDownMenu();
                
            }});
    }
}
