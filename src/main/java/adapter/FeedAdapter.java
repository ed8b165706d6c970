/*
 * Binds a list of picked news items to an AdapterView, one row per entry in handPickedNewsArray,
 * and lets the user open, comment on, re-pick and react to each item with one of twelve numbered
 * emotions. Several lists are read by row position alongside handPickedNewsArray:
 * fBUserInfoArrayList holds the users tied to each item, and fromUserEmotionArray,
 * toUserEmotionArray and isSeenArray are derived from the items and rebuilt whenever new items are
 * merged. The category string fixed at construction ("INBOX", "OUTBOX" or "EXPLORE") decides which
 * user row, emotion display and comment table id each row gets. Results arrive through Otto bus
 * subscriptions and asynchronous connection callbacks, which update the shared lists and call
 * notifyDataSetChanged so getView rebinds the visible rows.
 */
package adapter;

import activity.CommentActivity;
import activity.PickActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimationManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.koushikdutta.ion.Ion;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import connection.BradevexConnection;
import connection.BradevexConnectionProvider;

import data.CommentsList;
import data.FaceBookUser;
import data.HandPickedNews;

import event.GotCommentsListEvent;
import event.GotFeedEvent;
import event.MomentSharedEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import utility.FontManager;
import utility.LoggerDebug;

public class FeedAdapter extends BaseAdapter {

    /**
     * The item list; its size is getCount(), and every position passed to the helper methods
     * indexes into it.
     */
    public ArrayList<HandPickedNews> handPickedNewsArray = new ArrayList<HandPickedNews>();
    /**
     * Users for each item, indexed by the same position as handPickedNewsArray; the user-row
     * builders call get(position) on it, so it needs an entry for every item they bind.
     */
    public ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList = new ArrayList<ArrayList<FaceBookUser>>();
    ArrayList<CommentsList> userCommentslist = new ArrayList<>();
    ArrayList<String> list=new ArrayList<String>();
    String handPickedText = "Hand picked";
    /**
     * Size of the last comments list received over the bus, as text; null until a
     * GotCommentsListEvent arrives, and written into rows by every comment-count callback.
     */
    String commentsizestr = null;
    /**
     * Comment table id sent to CommentActivity: set to "2" for INBOX and EXPLORE rows and to "1"
     * for OUTBOX rows just before the intent is built.
     */
    String tableid = null;
    boolean isO2 = true;
    int newlyAddedCount = 0;

    /**
     * Emotion codes per position: 0 means none, and 1 to 12 are the keys of getEmotionText and
     * getEmotionDrawable. toUserEmotionArray is also overwritten in place when a send succeeds, so
     * it can be ahead of the item objects.
     */
    public ArrayList<Integer> fromUserEmotionArray = new ArrayList<Integer>();
    public ArrayList<Integer> toUserEmotionArray = new ArrayList<Integer>();
    public ArrayList<Boolean> isSeenArray = new ArrayList<Boolean>();

    /**
     * Lets the onboarding showcase be built at most once per adapter, and only in EXPLORE.
     */
    boolean isFirstTime = true;

    /**
     * Highest position that has played the entry animation; starting at -1 lets row 0 animate.
     */
    private int mLastPosition = -1;

    /**
     * Positions whose emotion send succeeded during this adapter's lifetime; they count as
     * answered even if the item data has not caught up.
     */
    ArrayList<Integer> isAlreadyVotedPositions = new ArrayList<>();

    @Inject
    Bus bus;
    @Inject
    BradevexApplication bradevexApplication;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    SharedPreferences.Editor editor;

    /**
     * Replaced by a fresh connection from the provider on every getView call.
     */
    BradevexConnection bradevexConnection;

    Activity activity;
    ImageOptions imageOptions;

    String catogory;
    Context context;


    private LayoutInflater mInflater;
    /**
     * The typefaces are loaded once here and applied only when a row is first inflated, so
     * recycled rows keep the faces they already have.
     */
    FontManager fontManager;
    Typeface ubuntub;
    Typeface loraTF;
    Typeface ubuntuTF;
    Typeface ubuntuCond;

    /**
     * The bus, preferences and application are null until inject(this) runs, so injection must
     * come first. catogory must be non-null because equals() is called on it. The three lists
     * are kept by reference, not copied.
     */
    public FeedAdapter(Context context, Activity activity, ArrayList<HandPickedNews> handPickedNewsArray, ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList, ArrayList<CommentsList> userCommentslist, String catogory) {
        BradevexApplication.get(context).inject(this);
        isO2 = sharedPreferences.getBoolean("o2", true);
        this.activity = activity;
        // Registration is what routes GotFeedEvent and GotCommentsListEvent to the @Subscribe
        // methods below.
        bus.register(this);
        imageOptions = new ImageOptions();
        // Rounds the corners of the avatar images that are loaded with these options.
        imageOptions.round = 100;

        this.catogory = catogory;
        this.context = context;

        this.handPickedNewsArray = handPickedNewsArray;
        this.fBUserInfoArrayList = fBUserInfoArrayList;
        this.userCommentslist=userCommentslist;

        mInflater = LayoutInflater.from(context);

        fontManager = new FontManager(context);
        ubuntub = fontManager.getUbuntuBold();
        loraTF = fontManager.getLora();
        ubuntuCond = fontManager.getUbuntuCondensed();

        // Header text by category: "Hand picked by" for INBOX, empty for OUTBOX and EXPLORE, and
        // the field default "Hand picked" for any other value.
        if (catogory.equals("INBOX")) {
            handPickedText = "Hand picked by";
        } else if (catogory.equals("OUTBOX")) {
            handPickedText = "";
        } else if (catogory.equals("EXPLORE")) {
            handPickedText = "";
        }

        // A second inflater; the helpers that build user rows and the emotion picker use this one,
        // while getView inflates rows with mInflater.
        inf = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Position i of each derived list comes from item i, so these lists must be rebuilt
        // whenever handPickedNewsArray changes to keep their indexes aligned.
        fromUserEmotionArray = HandPickedNews.getAllFromUserEmotion(handPickedNewsArray);
        toUserEmotionArray = HandPickedNews.getAllToUserEmotion(handPickedNewsArray);
        isSeenArray = HandPickedNews.getAllisSeen(handPickedNewsArray);

    }

    @Subscribe
    public void onGotFeedEvent(GotFeedEvent event) {
        // Events for another category are ignored, so several adapters can share the bus.
        if (event.catogory.equals(catogory)) {
            // Only a response whose requestID equals the application's current request id for this
            // category is merged, so replies to superseded requests are dropped.
            int requestID = bradevexApplication.getRequestId(catogory);
            if (event.errorObject == null) {
            } else {
                if (event.requestID == requestID) {
                    // New items and users are appended rather than replacing the old ones, and the
                    // derived lists are then rebuilt so that position i in each still refers to
                    // item i.
                    handPickedNewsArray.addAll(event.handPickedNewsArray);
                    fBUserInfoArrayList.addAll(event.fBUserInfoArrayList);
                    fromUserEmotionArray = HandPickedNews.getAllFromUserEmotion(handPickedNewsArray);
                    toUserEmotionArray = HandPickedNews.getAllToUserEmotion(handPickedNewsArray);
                    isSeenArray = HandPickedNews.getAllisSeen(handPickedNewsArray);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onGotCommentsListEvent(GotCommentsListEvent event){
        if(event!=null){
            // The list is kept by reference, and its size becomes a string: a list of 4 entries
            // makes commentsizestr "4".
            userCommentslist=event.userCommentsList;
            commentsizestr=String.valueOf( userCommentslist.size());
            Log.d("dddd",String.valueOf(commentsizestr));
        }
    }

    @Override
    public int getCount() {
        // Row count is the item count alone; the parallel lists are not consulted.
        return handPickedNewsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A given convertView already carries its ViewHolder in its tag, so only new rows pay for
     * inflation, injection and font setup. Every bind then sets the pick listener, comment and
     * lock visibility and the texts, runs the category-specific part, and finishes with the entry
     * animation.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.feed_row, parent, false);
            holder = new ViewHolder(convertView);
            ((Animatable) holder.mPickImage.getDrawable()).start();
            holder.newsTitle.setTypeface(ubuntub);
            holder.newsSource.setTypeface(ubuntuCond);
            convertView.setTag(holder);
        }
        // A new connection is requested for every bind, so each row bound while scrolling sends
        // its own comment request.
        bradevexConnection = BradevexConnectionProvider.getNewConnection(context);
        setPickListner(holder, position);
        setCommentandLockVisibility(holder, position);
        setTextsAndImages(holder, position);

        // INBOX and EXPLORE rows show the sender in firstUserLayout and open comments with table
        // id "2"; OUTBOX rows list recipients in toUserLayout with table id "1"; any other
        // category only hides toUserLayout.
        if (catogory.equals("INBOX") || catogory.equals("EXPLORE")) {
            // The request is keyed by the item's pick id. On success the row shows commentsizestr,
            // which holds the size of the latest list received by onGotCommentsListEvent rather
            // than anything passed to this callback.
            bradevexConnection.getFeedComment(context, BradevexApplication.get(context).getBradevexAccessToken(), handPickedNewsArray.get(position).getPickId(),new BradevexConnection.BradevexConnectionCallback() {
                @Override
                public void onActionSuccess() {
                    holder.commentcount.setText(commentsizestr);
                }

                @Override
                public void onACtionFailed() {

                }
            });

            setFirstUserLayout(holder, position);
            // The listener reads handPickedNewsArray.get(position) when it is clicked, so it uses
            // whatever item is at that index at that moment.
            holder.commentbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tableid = "2";
                    // CommentActivity receives the url, a true "handpickavailable" flag, the item
                    // itself, the table id and the pick id.
                    Intent i = new Intent(context, CommentActivity.class);
                    i.putExtra("url", handPickedNewsArray.get(position).getUrl());
                    i.putExtra("handpickavailable" , true);
                    i.putExtra("handpickednews",handPickedNewsArray.get(position));
                    i.putExtra("tableid",tableid);
                    i.putExtra("pickid", handPickedNewsArray.get(position).getPickId());
                    context.startActivity(i);
                }
            });

     } else if (catogory.equals("OUTBOX")) {
            // This is the same comment-count request as in the INBOX and EXPLORE branch; only the
            // user row and the table id differ.
            bradevexConnection.getFeedComment(context, BradevexApplication.get(context).getBradevexAccessToken(), handPickedNewsArray.get(position).getPickId(),new BradevexConnection.BradevexConnectionCallback() {
                @Override
                public void onActionSuccess() {
                    holder.commentcount.setText(commentsizestr);
                }

                @Override
                public void onACtionFailed() {

                }
            });



            setToUserLayouts(holder, position);
            holder.commentbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tableid = "1";
                    Intent i = new Intent(context, CommentActivity.class);
                    i.putExtra("url", handPickedNewsArray.get(position).getUrl());
                    i.putExtra("handpickavailable" , true);
                    i.putExtra("handpickednews",handPickedNewsArray.get(position));
                    i.putExtra("tableid",tableid);
                    i.putExtra("pickid", handPickedNewsArray.get(position).getPickId());
                    context.startActivity(i);
                }
            });
        } else {
            holder.toUserLayout.setVisibility(View.GONE);
        }

        setAnimation(convertView, position);

        return convertView;
    }

    private void checkAndShowOnboarding2(final LinearLayout pickImageLayout) {
        pickImageLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isFirstTime) {
                    if (catogory.equals("EXPLORE")) {
                        isFirstTime = false;
                        new ShowcaseView.Builder(activity)
                                .setTarget(new ViewTarget(pickImageLayout))
                                .setContentTitle("Let's try Picking an article ")
                                .setContentText("If you want to share an article from " +
                                        "another Android app, just use the Android share feature and " +
                                        "choose bradevex from the list")
                                .setStyle(R.style.CustomShowcaseTheme)
                                .singleShot(7)
                                .build()
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Slides a row up from one row-height below its place, with Y going from 100% to 0% of its own
     * height, over 600 ms. Only positions past the highest already animated move: once rows 0 to 5
     * have shown, mLastPosition is 5, so rebinding row 3 does nothing and row 6 animates.
     * mLastPosition is never lowered, so positions that have already animated stay still after a
     * data change.
     */
    private void setAnimation(View cv, int position) {
        if (position > mLastPosition) {

            TranslateAnimation move = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            move.setDuration(600);
            cv.startAnimation(move);
            mLastPosition = position;
        }
    }

    /**
     * Rebuilds the recipient row from scratch: it clears toUserLayout, then inflates one
     * user_itemxml per shown user. INBOX shows a single entry when the item has any users, OUTBOX
     * shows every user, and other categories show none.
     */
    private void setToUserLayouts(final ViewHolder holder, final int position) {
        holder.toUserLayout.removeAllViews();

        int size = 0;

        if (catogory.equals("INBOX")) {
            if (fBUserInfoArrayList.get(position).size() > 0) {
                size = 1;
            } else {
                size = 0;
            }

        } else if (catogory.equals("OUTBOX")) {
            size = fBUserInfoArrayList.get(position).size();
        }

        for (int i = 0; i < size; i++) {

            // In the inbox only the current user's entry is shown
            int currentI = i;
            // In INBOX the loop index is swapped for the current user's index, so every lookup
            // below uses that user, and it is restored at the end of the body so the loop still
            // ends after one pass. With 3 users and the current user at index 2: size is 1, i
            // becomes 2, the row is built for user 2, i goes back to 0, and the increment to 1
            // ends the loop.
            if (catogory.equals("INBOX")) {
                i = getPositionOfMe(position);
            }

            View toUserLayout = inf.inflate(R.layout.user_itemxml, holder.toUserLayout, false);
            final ImageView toUserImage = ButterKnife.findById(toUserLayout, R.id.user_image);
            ImageView seenIcon = ButterKnife.findById(toUserLayout, R.id.checkImage);

            final ImageView emotionImage = ButterKnife.findById(toUserLayout, R.id.emotion_image);
            TextView emotionTextView = ButterKnife.findById(toUserLayout, R.id.emotion_text);
            emotionImage.setVisibility(View.INVISIBLE);

            AQuery aq = new AQuery(toUserImage);
            // The avatar comes from the public Facebook Graph picture endpoint for the user's uid
            // at 100x100, cached under AQuery's default policy and rounded by imageOptions.
            aq.policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/" + fBUserInfoArrayList.get(position).get(i).getFacebookUid()
                    + "/picture" + "?type=square&height=100&width=100", imageOptions);


            TextView nameView = ButterKnife.findById(toUserLayout, R.id.user_name);
            TextView timeView = ButterKnife.findById(toUserLayout, R.id.time_ago);
            timeView.setVisibility(View.GONE);
            nameView.setText(fBUserInfoArrayList.get(position).get(i).getFacebookName());

            // The seen tick changes only when the item has a seen status for this index; otherwise
            // the icon keeps the visibility the inflated layout gives it.
            if (i < handPickedNewsArray.get(position).sentUsersSeenStatuses.size()) {
                if (handPickedNewsArray.get(position).sentUsersSeenStatuses.get(i)) {
                    seenIcon.setVisibility(View.VISIBLE);
                } else {
                    seenIcon.setVisibility(View.GONE);
                }
            }
            boolean isSeen = handPickedNewsArray.get(position).isSeen() || isSeenArray.get(position);
            boolean isToEmotionEmpty = (toUserEmotionArray.get(position) == 0);
            // INBOX shows the current user's own answer, the to-user emotion, when there is one;
            // OUTBOX shows the sender's emotion on each recipient instead.
            if ((catogory.equals("INBOX")) && !isToEmotionEmpty) {
                setImage(emotionImage, toUserEmotionArray.get(position), position);
                emotionImage.setVisibility(View.VISIBLE);
            } else if (catogory.equals("OUTBOX")) {
                int fromUserEmotion = 0;
                // A missing entry in fromUserEmotionArray is caught and leaves the code at 0,
                // which the range check below treats as no emotion.
                try {
                    fromUserEmotion = fromUserEmotionArray.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only codes 1 to 12 have a drawable and a name. The selected drawable is used
                // when this recipient's entry in sentUserEmotions is non-zero; indexes beyond that
                // list keep the plain drawable.
                if (fromUserEmotion > 0 && fromUserEmotion < 13) {
                    setImage(emotionImage, fromUserEmotion, position);
                    emotionTextView.setText(getEmotionText(fromUserEmotion));
                    if (i < handPickedNewsArray.get(position).sentUserEmotions.size()) {

                        if (handPickedNewsArray.get(position).sentUserEmotions.get(i) != 0) {
                            selectEmotion(fromUserEmotion, emotionImage);
                        }
                    }
                    emotionImage.setVisibility(View.VISIBLE);
                }

            }

            holder.toUserLayout.addView(toUserLayout);
            if (catogory.equals("INBOX")) {
                i = currentI;
            }
        }
    }

    /**
     * Linear search for the current user's uid, taken from getParseFID, among the item's users; it
     * returns the first match, or 0 when nothing matches, which falls back to the first user. Uids
     * [a, b, mine] give 2. setToUserLayouts calls it only when the list is not empty, so index 0
     * exists.
     */
    private int getPositionOfMe(int position) {
        String myFid = bradevexApplication.getParseFID();
        for (int j = 0; j < this.fBUserInfoArrayList.get(position).size(); j++) {
            if (this.fBUserInfoArrayList.get(position).get(j).getFacebookUid().equals(myFid)) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Assigned in the constructor and used by the user-row and emotion-picker builders.
     */
    LayoutInflater inf;

    /**
     * Shows the plain drawable for the code and installs a click handler that answers with that
     * same emotion. The click does nothing in OUTBOX or once the item already has a to-user
     * emotion. Otherwise it stops the icon's running animation, switches to the selected drawable
     * and sends the emotion. The handler captures position, so each bind must call this again.
     */
    private void setImage(final ImageView emotionImage, final Integer emotion, final int position) {
        if (fromUserEmotionArray.get(position) == toUserEmotionArray.get(position)) {
        }
        emotionImage.setImageResource(getEmotionDrawable(emotion));
        emotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int toUserEmotion = handPickedNewsArray.get(position).getToUserEmotion();
                if (toUserEmotion != 0 || catogory.equals("OUTBOX")) {
                    return;
                }
                AnimationManager.stopAnimation(emotionImage);
                selectEmotion(emotion, emotionImage);
                sendEmoticon(emotionImage, emotion, position);
            }
        });
    }

    /**
     * Turns the code into its name with getEmotionText and then into the matching selected
     * drawable, so codes outside 1 to 12 have an empty name and leave the image unchanged.
     * "Unhappy", code 3, uses the hate drawable, as in getEmotionDrawable. A new code has to be
     * added here, in getEmotionText and in getEmotionDrawable together.
     */
    protected void selectEmotion(int emotion, ImageView emotionImage) {
        if (getEmotionText(emotion).equals("Amazing")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_amaing_selected));
        } else if (getEmotionText(emotion).equals("Cool")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_cool_selected));
        } else if (getEmotionText(emotion).equals("Lol")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_lol_selected));
        } else if (getEmotionText(emotion).equals("Wow")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_wow_selected));
        } else if (getEmotionText(emotion).equals("Crazy")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_crazy_selected));
        } else if (getEmotionText(emotion).equals("Love")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_love_selected));
        } else if (getEmotionText(emotion).equals("Cute")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_cute_selected));
        } else if (getEmotionText(emotion).equals("Unhappy")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_hate_selected));
        } else if (getEmotionText(emotion).equals("Opportunity")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_opportunity_selected));
        } else if (getEmotionText(emotion).equals("Discuss")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_discuss_selected));
        } else if (getEmotionText(emotion).equals("Agree")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_agree_selected));
        } else if (getEmotionText(emotion).equals("Disagree")) {
            emotionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.emoticon_disagree_selected));
        }
    }

    /**
     * Builds the sender row from the item's sender Facebook id, name and timestamp, and adds the
     * sender's emotion icon in INBOX or OUTBOX. A fresh view is inflated on each bind and replaces
     * the old child, since removeAllViews runs before addView, so recycled rows never stack
     * senders.
     */
    private void setFirstUserLayout(final ViewHolder holder, final int position) {

        View firstUserLayout = inf.inflate(R.layout.user_itemxml, holder.firstUserLayout, false);
        ImageView first_user_image = ButterKnife.findById(firstUserLayout, R.id.user_image);

        AQuery aq = new AQuery(first_user_image);
        aq.policy(AQuery.CACHE_DEFAULT).image("http://graph.facebook.com/" + handPickedNewsArray.get(position).getFromUserFacebookId() + "/picture"
                + "?type=square&height=100&width=100", imageOptions);


        TextView nameView = ButterKnife.findById(firstUserLayout, R.id.user_name);
        TextView timeView = ButterKnife.findById(firstUserLayout, R.id.time_ago);
        TextView emotionTextView = ButterKnife.findById(firstUserLayout, R.id.emotion_text);
        nameView.setText(handPickedNewsArray.get(position).getFromUserName());
        timeView.setText(handPickedNewsArray.get(position).getTimeStamp());


        // EXPLORE rows skip this block, so their emotion icon keeps the visibility it has in the
        // inflated layout.
        if (catogory.equals("INBOX") || catogory.equals("OUTBOX")) {
            final ImageView emotionImage = ButterKnife.findById(firstUserLayout, R.id.emotion_image);


            boolean isFromEmotionSelected = false;

            if (catogory.equals("OUTBOX") && fromUserEmotionArray.get(position) != 0) {
                isFromEmotionSelected = true;
            }

            // The icon shows when the item's from-user emotion is set, or in OUTBOX when the
            // derived fromUserEmotionArray entry is set. If a to-user emotion exists, the icon is
            // redrawn as its selected version. Otherwise it fades in and out, and a tap sends that
            // emotion back through the handler installed by setImage.
            if (handPickedNewsArray.get(position).getFromUserEmotion() != 0 || isFromEmotionSelected) {
                emotionImage.setVisibility(View.VISIBLE);
                setImage(emotionImage, handPickedNewsArray.get(position).getFromUserEmotion(), position);
                emotionTextView.setText(getEmotionText(handPickedNewsArray.get(position).getFromUserEmotion()));
                emotionTextView.setVisibility(View.VISIBLE);
                Log.e("feed adapter" + position, "emoticon ---visible-----");
                if (handPickedNewsArray.get(position).getToUserEmotion() != 0) {
                    selectEmotion(handPickedNewsArray.get(position).getToUserEmotion(), emotionImage);
                } else {
                    AnimationManager.fadeInOutAnimation(context, emotionImage);
                }
            } else if (handPickedNewsArray.get(position).getFromUserEmotion() != 0 && catogory.equals("OUTBOX")) {
                emotionImage.setVisibility(View.VISIBLE);
                setImage(emotionImage, handPickedNewsArray.get(position).getFromUserEmotion(), position);
                Log.e("feed adapter" + position, "emoticon ---visible-----");
            } else {
                emotionImage.setVisibility(View.GONE);
                Log.e("feed adapter" + position, "emoticon ---gone-----");
            }
        }
        holder.firstUserLayout.removeAllViews();
        holder.firstUserLayout.addView(firstUserLayout);
    }

    private void setTextsAndImages(ViewHolder holder, final int position) {

        // Title and source pass through Html.fromHtml so markup and entities in them render; the
        // message is set as plain text.
        holder.newsTitle.setText(Html.fromHtml(handPickedNewsArray.get(position).getTitle()));
        holder.newsSource.setText(Html.fromHtml(handPickedNewsArray.get(position).getNewsSource()));
        holder.commentText.setText(handPickedNewsArray.get(position).getMessage());
        // The suffix check is case-sensitive, so a URL ending in ".GIF" still goes to AQuery;
        // getImageUrl must not return null here.
        if (!handPickedNewsArray.get(position).getImageUrl().endsWith(".gif")) {
            AQuery aq = new AQuery(holder.feedImage);
            aq.policy(AQuery.CACHE_DEFAULT).image(handPickedNewsArray.get(position).getImageUrl());

        } else {

            // GIFs are loaded through Ion so they animate
            Ion.with(context)
                    .load(handPickedNewsArray.get(position).getImageUrl()).intoImageView(holder.feedImage);

        }
    }

    /**
     * Hides the message when it is empty and shows the lock when fbVisibility is "SELF".
     * toUserLayout is visible only when this item has at least one user, and an empty
     * fBUserInfoArrayList hides it on every row.
     */
    private void setCommentandLockVisibility(ViewHolder holder, int position) {
        if (handPickedNewsArray.get(position).getMessage().equalsIgnoreCase("")) {
            holder.commentText.setVisibility(View.GONE);
        } else {
            holder.commentText.setVisibility(View.VISIBLE);
        }
        if (handPickedNewsArray.get(position).fbVisibility.equals("SELF")) {
            holder.lockImage.setVisibility(View.VISIBLE);
        } else {
            holder.lockImage.setVisibility(View.GONE);
        }

        if (fBUserInfoArrayList.size() > 0) {
            if (catogory.equals("INBOX")) {

                if (fBUserInfoArrayList.get(position).size() > 0) {
                    holder.toUserLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.toUserLayout.setVisibility(View.GONE);
                }
            } else {
                if (fBUserInfoArrayList.get(position).size() > 0) {
                    holder.toUserLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.toUserLayout.setVisibility(View.GONE);
                }

            }
        } else {
            holder.toUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The position is stored in the view's tag and read back on click, so the listener always uses
     * the position from the latest bind. The click opens PickActivity with the item's url and the
     * item itself.
     */
    private void setPickListner(final ViewHolder holder, int position) {
        holder.pickImageLayout.setTag(position);
        holder.pickImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = PickActivity.createIntent(context, handPickedNewsArray.get(position).getUrl(), true, handPickedNewsArray.get(position));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Codes 1 to 12 map to emotion drawables; any other value, 0 included, gives blank_image. For
     * example, 6 gives emoticon_amazing, which getEmotionText names "Amazing". The numbering must
     * stay the same as in getEmotionText and selectEmotion.
     */
    public static int getEmotionDrawable(int emotion) {
        int emotionDrawable = R.drawable.blank_image;
        switch (emotion) {
            case 1:
                emotionDrawable = R.drawable.emoticon_cool;
                break;
            case 2:
                emotionDrawable = R.drawable.emoticon_lol;
                break;
            case 3:
                emotionDrawable = R.drawable.emoticon_hate;
                break;
            case 4:
                emotionDrawable = R.drawable.emoticon_cute;
                break;
            case 5:
                emotionDrawable = R.drawable.emoticon_wow;
                break;
            case 6:
                emotionDrawable = R.drawable.emoticon_amazing;
                break;
            case 7:
                emotionDrawable = R.drawable.emoticon_crazy;
                break;
            case 8:
                emotionDrawable = R.drawable.emoticon_love;
                break;
            case 9:
                emotionDrawable = R.drawable.emoticon_opportunity;
                break;
            case 10:
                emotionDrawable = R.drawable.emoticon_discuss;
                break;
            case 11:
                emotionDrawable = R.drawable.emoticon_agree;
                break;
            case 12:
                emotionDrawable = R.drawable.emoticon_disagree;
                break;
        }
        return emotionDrawable;

    }

    /**
     * Inflates a twelve-button emotion picker into emotionLayout and tags the buttons 0 to 11, so
     * a click maps to codes 1 to 12: the fifth button, tag 4, sends 5, "Wow". A click moves the
     * button onto the recipient avatar and then sends the emotion. On success the vote is
     * recorded, toUserEmotionArray is updated, the picker hides and the from, to and moment
     * animations play; on failure both answer icons hide and the list rebinds. The end of the
     * method decides whether the picker is shown at all.
     */
    private void setEmotionLayout(final ViewHolder viewHolder, final int position) {
        viewHolder.emotionLayout.removeAllViews();
        View emotionLayout = inf.inflate(R.layout.emotion_layout, viewHolder.emotionLayout, false);
        viewHolder.emotionLayout.addView(emotionLayout);

        View e1 = ButterKnife.findById(emotionLayout, R.id.e1);
        View e2 = ButterKnife.findById(emotionLayout, R.id.e2);
        View e3 = ButterKnife.findById(emotionLayout, R.id.e3);
        View e4 = ButterKnife.findById(emotionLayout, R.id.e4);
        View e5 = ButterKnife.findById(emotionLayout, R.id.e5);
        View e6 = ButterKnife.findById(emotionLayout, R.id.e6);
        View e7 = ButterKnife.findById(emotionLayout, R.id.e7);
        View e8 = ButterKnife.findById(emotionLayout, R.id.e8);
        View e9 = ButterKnife.findById(emotionLayout, R.id.e9);
        View e10 = ButterKnife.findById(emotionLayout, R.id.e10);
        View e11 = ButterKnife.findById(emotionLayout, R.id.e11);
        View e12 = ButterKnife.findById(emotionLayout, R.id.e12);

        ButterKnife.findById(emotionLayout, R.id.e1);
        ButterKnife.findById(emotionLayout, R.id.e2);
        ButterKnife.findById(emotionLayout, R.id.e3);
        ButterKnife.findById(emotionLayout, R.id.e4);

        ArrayList<View> emotionButtons = new ArrayList<>();
        emotionButtons.add(e1);
        emotionButtons.add(e2);
        emotionButtons.add(e3);
        emotionButtons.add(e4);
        emotionButtons.add(e5);
        emotionButtons.add(e6);
        emotionButtons.add(e7);
        emotionButtons.add(e8);
        emotionButtons.add(e9);
        emotionButtons.add(e10);
        emotionButtons.add(e11);
        emotionButtons.add(e12);


        for (int i = 0; i < emotionButtons.size(); i++) {

            final int finalI = i;

            emotionButtons.get(i).setTag(i);
            emotionButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Emotion codes start at 1, button tags at 0
                    int emotion = ((int) v.getTag()) + 1;
                    Toast.makeText(context, getEmotionText(finalI), Toast.LENGTH_SHORT).show();

                    final View to = viewHolder.toUserLayout.findViewById(R.id.user_image);
                    final ProgressBar imageProgress = (ProgressBar) viewHolder.toUserLayout.findViewById(R.id.image_progress);
                    final ImageView emotionFrom1 = (ImageView) viewHolder.firstUserLayout.findViewById(R.id.emotion_image_from);
                    final ImageView emotionTo1 = (ImageView) viewHolder.firstUserLayout.findViewById(R.id.emotion_image);
                    final ImageView emotionFrom2 = (ImageView) viewHolder.toUserLayout.findViewById(R.id.emotion_image_from);
                    final ImageView emotionTo2 = (ImageView) viewHolder.toUserLayout.findViewById(R.id.emotion_image);

                    AnimationManager.appearView(emotionTo1);
                    AnimationManager.appearView(emotionTo2);

                    ImageView view = (ImageView) v;
                    // The network call starts only when the button has finished moving onto the
                    // avatar, and the progress bar is shown for the wait.
                    AnimationManager.moveToandDissappear(v, to, new AnimationManager.AnimationManagerListener() {
                        @Override
                        public void onAnimationEnd() {
                            imageProgress.setVisibility(View.VISIBLE);

                            BradevexConnectionProvider.getNewConnection(context).sendEmotion(emotion, handPickedNewsArray.get(position).getPartitionKey(),
                                    handPickedNewsArray.get(position).getRowKey(), bradevexApplication.getBradevexAccessToken(),
                                    new BradevexConnection.BradevexConnectionCallback() {
                                        @Override
                                        public void onActionSuccess() {
                                            // Recording the position and the code makes later
                                            // binds treat the row as answered before the items are
                                            // reloaded.
                                            isAlreadyVotedPositions.add(position);
                                            toUserEmotionArray.set(position, emotion);

                                            if (emotion == fromUserEmotionArray.get(position)) {

                                            }

                                            imageProgress.setVisibility(View.GONE);
                                            AnimationManager.dissappearView(viewHolder.emotionLayout);

                                            final int fromUserEmotion = fromUserEmotionArray.get(position);

                                            setImage(emotionFrom1, fromUserEmotion, position);
                                            setImage(emotionFrom2, emotion, position);

                                            AnimationManager.appearView(emotionFrom1);
                                            AnimationManager.appearView(emotionFrom2);

                                            // Both icons travel from their "from" view to their
                                            // final spot, and the final images and the moment
                                            // banner are set when the second movement ends.
                                            AnimationManager.moveToandDissappear(emotionFrom1, emotionTo1, null);
                                            AnimationManager.moveToandDissappear(emotionFrom2, emotionTo2, new AnimationManager.AnimationManagerListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    setImage(emotionTo1, fromUserEmotion, position);
                                                    setImage(emotionTo2, emotion, position);

                                                    viewHolder.momentImage.setImageResource(getEmotionDrawable(emotion));
                                                    // The banner reads "You shared a " followed by the
                                                    // emotion name, " moment with ", the sender's name
                                                    // and " !"; code 8 puts "Love" in the name slot.
                                                    viewHolder.momentTextView.setText("You shared a " + getEmotionText(emotion) + " moment with " +
                                                            handPickedNewsArray.get(position).getFromUserName() + " !");
                                                    AnimationManager.momentAnimation(viewHolder.momentLayout, new AnimationManager.AnimationManagerListener() {
                                                        @Override
                                                        public void onAnimationEnd() {

                                                        }
                                                    });

                                                }
                                            });


                                        }

                                        @Override
                                        public void onACtionFailed() {
                                            imageProgress.setVisibility(View.GONE);
                                            Toast.makeText(context, "An error occured while sharing Emotion", Toast.LENGTH_SHORT).show();
                                            AnimationManager.dissappearView(emotionTo1);
                                            AnimationManager.dissappearView(emotionTo2);
                                            // Rebinding redraws the row from the shared lists,
                                            // which this failure path has not changed.
                                            notifyDataSetChanged();
                                        }
                                    });
                        }
                    });
                }
            });

        }

        // The picker is hidden in EXPLORE and OUTBOX, compared case-insensitively here. Elsewhere
        // it shows only when the sender chose an emotion, no answer exists (none recorded locally,
        // none in toUserEmotionArray, none on the item), and the item has users.
        if (catogory.equalsIgnoreCase("EXPLORE") || catogory.equalsIgnoreCase("OUTBOX")) {
            viewHolder.emotionLayout.setVisibility(View.GONE);
        } else {
            if (fromUserEmotionArray.size() > 0) {
                boolean isSeen = handPickedNewsArray.get(position).isSeen() || isSeenArray.get(position);
                boolean isFromEmotionEmpty = (fromUserEmotionArray.get(position) == 0);
                boolean isAlreadyVoted = isAlreadyVotedPositions.contains(position) || (toUserEmotionArray.get(position) != 0);
                boolean isToEmotionEmpty = (handPickedNewsArray.get(position).getToUserEmotion() == 0);
                boolean isFbUserInfoEmpty = fBUserInfoArrayList.get(position).size() == 0;

                LoggerDebug.d("ppp", "position " + position + "---" +
                        "isSeen " + isSeen + "---" +
                        "isFromEmotionEmpty " + isFromEmotionEmpty + "---" +
                        "isAlreadyVoted " + isAlreadyVoted + "---" +
                        "isToEmotionEmpty " + isToEmotionEmpty + "---" +
                        "isFbUserInfoEmpty " + isFbUserInfoEmpty + "---");

                if (!isFromEmotionEmpty  &&  !isAlreadyVoted && isToEmotionEmpty && !isFbUserInfoEmpty) {
                    if (toUserEmotionArray.size() > 0) {
                        LoggerDebug.d("ppp", "visible" + position);
                        viewHolder.emotionLayout.setVisibility(View.VISIBLE);
                        ImageView emotionTo = (ImageView) viewHolder.toUserLayout.findViewById(R.id.emotion_image);
                        if (toUserEmotionArray.get(position) != 0) {
                            setImage(emotionTo, toUserEmotionArray.get(position), position);
                            emotionTo.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    LoggerDebug.d("ppp", "gone" + position);
                    viewHolder.emotionLayout.setVisibility(View.GONE);
                    // When an answer exists, the recipient icon shows it. The listener set below
                    // replaces the sending handler installed by setImage, so tapping or
                    // long-pressing the icon only toasts the emotion's name.
                    if (isAlreadyVoted) {

                        LoggerDebug.d("ppp", "in if " + position);

                        ImageView emotionTo = (ImageView) viewHolder.toUserLayout.findViewById(R.id.emotion_image);
                        if (emotionTo != null) {
                            setImage(emotionTo, toUserEmotionArray.get(position), position);
                            LoggerDebug.d("ppp", "set" + getEmotionText(toUserEmotionArray.get(position)));
                            emotionTo.setVisibility(View.VISIBLE);

                            emotionTo.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    Toast.makeText(context, getEmotionText(toUserEmotionArray.get(position)), Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            });
                            emotionTo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Toast.makeText(context, getEmotionText(toUserEmotionArray.get(position)), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    // With an answer present, the sender's icon is redrawn with the sender's
                    // emotion, and its sending handler is likewise replaced by name toasts.
                    if (toUserEmotionArray.get(position) != 0) {
                        ImageView emotionFrom = (ImageView) viewHolder.firstUserLayout.findViewById(R.id.emotion_image);
                        setImage(emotionFrom, fromUserEmotionArray.get(position), position);
                        emotionFrom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(context, getEmotionText(fromUserEmotionArray.get(position)), Toast.LENGTH_SHORT).show();
                            }
                        });
                        emotionFrom.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                Toast.makeText(context, getEmotionText(fromUserEmotionArray.get(position)), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        });


                        emotionFrom.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                viewHolder.emotionLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs a rotation animation on the tapped icon while the emotion is sent with the item's
     * partition key, row key and the application's access token. On success it stops the
     * animation, marks the position answered, writes the code into toUserEmotionArray and into
     * both emotion fields of the item, and rebinds the list. It then posts a MomentSharedEvent
     * with the code and the item's first name. On failure it only shows a toast.
     */
    public void sendEmoticon(final ImageView emotionView, final int emotion, final int position) {

        AnimationManager.rotationAnimation(context, emotionView);

        BradevexConnectionProvider.getNewConnection(context);
        BradevexConnectionProvider.getNewConnection(context).sendEmotion(emotion, handPickedNewsArray.get(position).getPartitionKey(),
                handPickedNewsArray.get(position).getRowKey(), bradevexApplication.getBradevexAccessToken(),
                new BradevexConnection.BradevexConnectionCallback() {
                    @Override
                    public void onActionSuccess() {
                        AnimationManager.stopAnimation(emotionView);
                        isAlreadyVotedPositions.add(position);
                        toUserEmotionArray.set(position, emotion);
                        handPickedNewsArray.get(position).setFromUserEmotion(emotion);
                        handPickedNewsArray.get(position).setToUserEmotion(emotion);
                        // The rebind runs setFirstUserLayout again, which now finds a to-user
                        // emotion on the item and draws the selected state.
                        FeedAdapter.this.notifyDataSetChanged();

                        MomentSharedEvent event = new MomentSharedEvent();
                        event.setEmotion(emotion);
                        event.setName(handPickedNewsArray.get(position).getFirstName());
                        bus.post(event);
                    }

                    @Override
                    public void onACtionFailed() {
                        Toast.makeText(context, "Sorry, could not share your emotion...", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Names for codes 1 to 12, in the same order as getEmotionDrawable; any other value, 0
     * included, gives "", which selectEmotion matches to nothing. For example, 11 gives "Agree".
     */
    public static String getEmotionText(int emotion) {
        String emotionString = "";
        switch (emotion) {
            case 1:
                emotionString = "Cool";
                break;
            case 2:
                emotionString = "Lol";
                break;
            case 3:
                emotionString = "Unhappy";
                break;
            case 4:
                emotionString = "Cute";
                break;
            case 5:
                emotionString = "Wow";
                break;
            case 6:
                emotionString = "Amazing";
                break;
            case 7:
                emotionString = "Crazy";
                break;
            case 8:
                emotionString = "Love";
                break;
            case 9:
                emotionString = "Opportunity";
                break;
            case 10:
                emotionString = "Discuss";
                break;
            case 11:
                emotionString = "Agree";
                break;
            case 12:
                emotionString = "Disagree";
                break;
        }
        return emotionString;
    }


    public class ViewHolder {

        @InjectView(R.id.emotion_layout)
        public LinearLayout emotionLayout;
        @InjectView(R.id.feed_image)
        public ImageView feedImage;
        @InjectView(R.id.news_source)
        public TextView newsSource;
        @InjectView(R.id.comment_text)
        public TextView commentText;
        @InjectView(R.id.lock_image)
        public ImageView lockImage;
        @InjectView(R.id.news_title)
        public TextView newsTitle;
        @InjectView(R.id.first_user_layout)
        public LinearLayout firstUserLayout;
        @InjectView(R.id.to_user_layout)
        public LinearLayout toUserLayout;
        @InjectView(R.id.pick_image)
        public ImageView mPickImage;
        @InjectView(R.id.pick_image_layout)
        public LinearLayout pickImageLayout;
        public ProgressBar imageProgress;
        @InjectView(R.id.commenticon)
        public ImageView commentbutton;
        @InjectView(R.id.commentcount)
        public TextView commentcount;
        @InjectView(R.id.moment_layout)
        RelativeLayout momentLayout;
        @InjectView(R.id.moment_text)
        TextView momentTextView;
        @InjectView(R.id.moment_image)
        ImageView momentImage;

        /**
         * ButterKnife.inject fills every annotated field from convertView through
         * FeedAdapter$ViewHolder$$ViewInjector.inject, so a layout missing one of the ids throws
         * here, when the row is created.
         */
        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
