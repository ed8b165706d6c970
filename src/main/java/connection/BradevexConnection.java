package connection;

import activity.FacebookLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.analytics.tracking.android.EasyTracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import data.CommentsList;
import data.FaceBookUser;
import data.FaceBookUserAll;
import data.HandPickedNews;

import event.CouldNotSendEvent;
import event.FeedJsonNullEvent;
import event.GotCommentsListEvent;
import event.GotFeedEvent;
import event.GotBradevexAccessTokenEvent;
import event.NoFacebookPostToTimelinePermissionEvent;
import event.PickDoneEvent;
import event.PickSessionExpiredEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.LoggerDebug;

import utils.Analytics;

/**
 * Bradevex connection class
 */
public class BradevexConnection {
	/**
	 * Callback contract used by setFeedComment, getFeedComment and sendEmotion: exactly one of the
	 * two methods runs per non-null server response, chosen by ErrorObject.isError().
	 */
	public interface BradevexConnectionCallback{
		
		/**
		 * Called when the response parsed into an ErrorObject reports no error.
		 */
		public void onActionSuccess();
		/**
		 * Called when the response's ErrorObject reports an error; a null response body calls
		 * neither method.
		 */
		public void onACtionFailed();
		
	}
    /**
     * The API server's address, set by the system property "bradevex.api".
     */
    public final static String API = System.getProperty("bradevex.api", "https://api.newspicks.example");
    /**
     * Endpoint URLs are built once, when the class loads, by appending a path and query to API, so
     * changing the system property later does not change them.
     */
    public final static String commentsAPIreadURL = API + "/api/1.0/commentsexternal?action=readCommentsForPick";
    public final static String listFacebookFriendsURL = API + "/api/1.0/FacebookActionsExternal?action=listFacebookFriends";
    public final static String scarpeURL = API + "/api/1.0/SharedNews?action=scrapeSourcePage";
    public final static String commentsAPIwriteURL = API + "/api/1.0/commentsexternal?action=addUserComment";
    /**
     * Page sizes sent as itemCount by getFeed, picked per category through getItemCount.
     */
    final static int EXPLORE_COUNT = 50;
    final static int INBOX_COUNT = 10;
    final static int OUTBOX_COUNT = 10;
    
    /**
     * Orders friends by name using String.compareTo, which is case-sensitive and lexicographic, so
     * "Zoe" sorts before "adam"; a null name throws NullPointerException inside Collections.sort.
     */
    static class FaceBookUserNameComparator implements Comparator<FaceBookUser> {

        public int compare(FaceBookUser c1, FaceBookUser c2) {
            return c1.getFacebookName().compareTo(c2.getFacebookName());
        }
    }
    /**
     * Same name ordering as FaceBookUserNameComparator, for the taggable-friend type parsed by
     * parseFriendsAll.
     */
    static class FaceBookUserAllNameComparator implements Comparator<FaceBookUserAll> {

        public int compare(FaceBookUserAll c1, FaceBookUserAll c2) {
            return c1.getFacebookName().compareTo(c2.getFacebookName());
        }
    }
    /**
     * Sorts comments in ascending order of getUserTimeStampNew(), using that value's own
     * compareTo; userComments applies it to every list it returns.
     */
    static class CommentTimeStampComparator implements Comparator<CommentsList> {

        public int compare(CommentsList c1, CommentsList c2) {
            return c1.getUserTimeStampNew().compareTo(c2.getUserTimeStampNew());
        }
    }
    
	/**
	 * Instance endpoints; getFeed chooses among the three feed URLs by category, and the rest each
	 * serve one request method.
	 */
	final String loginWithFacebookAccessTokenURL = API + "/api/1.0/FacebookUserLogin?action=loginWithFacebookAccessToken";
	 final String InboxFeedExternalURL = API + "/api/1.0/InboxFeedExternal";
    final String OutboxFeedExternalURL = API + "/api/1.0/OutboxFeedExternal";
     final String PublicFeedExternalURL = API + "/api/1.0/FacebookMyFeedExternal";
    final String shareTopBradevexURL = API + "/api/1.0/SharedNews?action=sendPick";
    final String sendSeenStatusURL = API + "/api/1.0/BradevexEventsExternal";
    final String recipientPickURL = API + "/api/1.0/EmotionsExternal";
    
    /**
     * Category keys compared with equals() in getFeed, getItemCount and parseFbUserInfo; any other
     * string falls back to the inbox URL and count.
     */
    public static final String INBOX = "INBOX";
    public static final String OUTBOX = "OUTBOX";
    public static final String EXPLORE = "EXPLORE";
    
    /**
     * These three fields are filled by BradevexApplication.inject in the constructor and are null
     * before it runs.
     */
    @Inject
    EasyTracker easyTracker;
	@Inject
	Bus bus;
	@Inject
	BradevexApplication bradevexApplication;
	Context context;
	/**
	 * Feed paging state shared by every getFeed call on this instance: each call overwrites both
	 * fields, and the response callback later reads and updates them, so the token a callback
	 * posts is whatever the fields hold when that response arrives.
	 */
	Boolean _fbPermissionResponse;
	String _nextPageQueryToken;
	
	/**
	 * Injection has to happen before bus.register, because bus is an injected field and would
	 * still be null otherwise.
	 */
	public BradevexConnection(Context ctx) {
		this.context = ctx;
		BradevexApplication.get(context).inject(this);
		bus.register(this);
	}
	

	
	/**
	 * Exchanges a Facebook access token for an API token; nothing is returned, as the result is
	 * delivered through the saved token and a GotBradevexAccessTokenEvent on the bus.
	 */
	public Void getBradevexAccessToken(final String facebookAccessToken) {
		// The request is sent only when the network check passes; either way the method returns
		// null straight away.
		if (bradevexApplication.isNetworkAvailableWithMessage(context)) {
            final AQuery aq = new AQuery(context);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessTokenLongTerm", facebookAccessToken);

            aq.ajax(loginWithFacebookAccessTokenURL, params,
                    JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    // A null body (no usable response) ends the callback silently: no token is
                    // saved and no event is posted.
                    if (json == null) {
                        return;
                    }
                    try {
                        LoggerDebug.d("aaa", "Bradevex accesstoken received");
                        // If data.bradevexApiAccessToken is absent this throws JSONException,
                        // which skips saving, the event and the analytics below and only prints
                        // the stack trace.
                        String bradevexApiAccessToken = json.getJSONObject("data").getString("bradevexApiAccessToken");
                        // The token is saved and announced before the error check runs, so both
                        // happen whenever the token field is present, even if the response also
                        // carries an error.
                        bradevexApplication.saveBradevexAccessToken(bradevexApiAccessToken);
                        bus.post(new GotBradevexAccessTokenEvent(bradevexApiAccessToken));
                        ErrorObject errorObject = new ErrorObject(json);
                        errorObject.isErrorShowError(context);
                        // Analytics records the server's errorID appended to the token-error
                        // action name, e.g. errorID 1065 is sent as ERROR_GET_PB_TOKEN_ followed
                        // by 1065.
                        if(errorObject.isError()){
                            Analytics.sendEvent(easyTracker, Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR, Analytics.EventAction.ERROR_GET_PB_TOKEN_+ errorObject.errorID);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
	    return null;
	}
	
	
	/**
	 * Posts a comment on the pick identified by the encoded partition and row keys; unlike getFeed
	 * it sends without consulting isNetworkAvailableWithMessage, and the outcome reaches the
	 * caller only through callback.
	 */
	public void setFeedComment(final Context context, final String partitionKey,final String rowKey, final String msg,final int tableid, final String bradevexAccessToken,final BradevexConnectionCallback callback){			
            
            final AQuery aq = new AQuery(context);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("encodedPartitionKey",partitionKey);
            params.put("encodedRowKey", rowKey);
            params.put("message", msg);
            // tableid travels as an int parameter next to the string keys and token.
            params.put("tableId", tableid);
            params.put("bradevexApiAccessToken", bradevexAccessToken);

            aq.ajax(commentsAPIwriteURL, params,
                    JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    // Only a non-null body reaches the callback; on a null body the caller hears
                    // nothing.
                    if (json != null) {

                        if(json!=null)
                        {
                            Log.e("respone", json.toString());

                            ErrorObject errorObject = new ErrorObject(json);

                            // Success or failure is decided solely by ErrorObject.isError() on the
                            // response; callback may be null, in which case the result is dropped.
                            if(!errorObject.isError()){
                                if(callback!= null){
                                	callback.onActionSuccess();
                                }
                                
                            }
                            else{
                                if(callback!= null){
                                	callback.onACtionFailed();
                                }
                            }

                        }
                    }

                }
            });
        }
	
	
	/**
	 * Reads the comments of one pick and delivers them twice on success: as a GotCommentsListEvent
	 * on the bus and then through callback.onActionSuccess().
	 */
	public void getFeedComment(final Context context, final String bradevexAccessToken,final String pickId,final BradevexConnectionCallback callback){			
            
            final AQuery aq = new AQuery(context);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bradevexApiAccessToken", bradevexAccessToken);
            params.put("pickUid", pickId);

            aq.ajax(commentsAPIreadURL, params,
                    JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json != null) {

                        if(json!=null)
                        {
                            Log.e("respone", json.toString());

                            ErrorObject errorObject = new ErrorObject(json);

                            if(!errorObject.isError()){
                                // userComments builds and time-sorts the list before the event is
                                // posted, so subscribers see it already ordered; a malformed data
                                // array yields the entries parsed before the failure.
                                bus.post(new GotCommentsListEvent(userComments(json)));
                                if(callback!=null){
                                   	callback.onActionSuccess();
                                   }
                            }
                            else{
                            	if(callback!=null){
                                	callback.onACtionFailed();
                                }
                            }

                        }
                    }

                }
            });
        }
	
	
	
	/**
	 * Requests one page of a feed category; passing nextToken continues a previous page, passing
	 * null starts from the first page and asks the server whether to include Facebook permissions.
	 */
	public void getFeed(final Context context,final String bradevexAccessToken,Boolean fbapi,final String catogory, String nextToken, final int requestID){
		
            // Both fields are stored before the network check, so they change even when no request
            // is sent.
            _nextPageQueryToken = nextToken;
            _fbPermissionResponse = fbapi;
            if (bradevexApplication.isNetworkAvailableWithMessage(context)) {
                final AQuery aq = new AQuery(context);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("bradevexApiAccessToken", bradevexAccessToken);
                // With a continuation token the permissions flag is left out; without one it is
                // sent instead, and itemCount goes in both cases.
                if(_nextPageQueryToken != null){
                    params.put("nextPageContinuationToken", _nextPageQueryToken);
                    params.put("itemCount", getItemCount(catogory));
                }
                else{
                    params.put("includeFacebookPermissionsInResponse",_fbPermissionResponse);
                    params.put("itemCount", getItemCount(catogory));

                }

                
                String urlToConnect;
                
                // Default target, used when catogory matches none of the three keys below.
                urlToConnect=InboxFeedExternalURL;
                


                if(catogory.equals(INBOX)){
                    urlToConnect=InboxFeedExternalURL;
                }else if (catogory.equals(OUTBOX)) {
                    urlToConnect=OutboxFeedExternalURL;
                }else if (catogory.equals(EXPLORE)) {
                    urlToConnect=PublicFeedExternalURL;
                }

               

                aq.ajax(urlToConnect, params,
                        JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {

                         // A null body posts an empty GotFeedEvent so listeners can finish
                         // loading, then opens FacebookLoginActivity and posts FeedJsonNullEvent,
                         // in that order.
                         if (json == null) {
                        	
                            // The empty event carries a null ErrorObject and the current
                            // continuation token, and keeps requestID so the caller can match it
                            // to its request.
                            bus.post(new GotFeedEvent(new ArrayList<HandPickedNews>(),new ArrayList<ArrayList<FaceBookUser>>(),catogory,null,_nextPageQueryToken,requestID));
                            
                            Intent gotofacebookLogin = new Intent(context,FacebookLoginActivity.class);
                            
                            context.startActivity(gotofacebookLogin);
                            bus.post(new FeedJsonNullEvent());
                            
                         }
                         else if (json != null) {                    	 	

                            Log.e("respone", json.toString());

                            ErrorObject errorObject = new ErrorObject(json);
                            
                            LoggerDebug.d("error", "Preeboconn: "+errorObject.errorID);
                            
                            // The boolean from isErrorShowError decides the branch; when it is
                            // true no GotFeedEvent is posted for this response at all.
                            if(errorObject.isErrorShowError(context)){
                            	
                            	if(errorObject.isError()){
                            		Analytics.sendEvent(easyTracker, Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR, Analytics.EventAction.ERROR_GET_FEED_+ errorObject.errorID);
                            	}
                            	
                            	// An expired-session error additionally sends the user to
                            	// FacebookLoginActivity.
                            	if(errorObject.isExpiredError()){
                            	  Intent gotofacebookLogin = new Intent(context,FacebookLoginActivity.class);
                              	context.startActivity(gotofacebookLogin);
                            	}                            	
                            }
                            else{
                            
                            	try {                            		
                            		// metaData decides the paging state: a non-null nextPageToken
                            		// is kept for the next call; otherwise the permissions flag is
                            		// read and the token cleared, which marks the last page.
                            		JSONObject metaData= json.getJSONObject("metaData");                            		
                            		if(!metaData.isNull("nextPageToken")){
                            			_nextPageQueryToken=metaData.getString("nextPageToken");
                            		}
                            		else{
                            			_fbPermissionResponse=metaData.getBoolean("includeFacebookPermissionsInResponse");
                            			_nextPageQueryToken=null;
                            		}
								} catch (JSONException e) {
									e.printStackTrace();
								}
                            	
                            // News items and per-item Facebook users are parsed from the same data
                            // array, so for non-EXPLORE categories the two lists line up by index.
                            bus.post(new GotFeedEvent(parseHandPickedNews(json,catogory),parseFbUserInfo(json,catogory) ,catogory,new ErrorObject(json), _nextPageQueryToken,requestID));
                           
                        }
                    }

                    }
                });
            }
        }

    /**
     * Maps a category to its page size, e.g. EXPLORE gives 50 and INBOX or OUTBOX give 10; unknown
     * strings get 10, and a null category throws NullPointerException.
     */
    public static int getItemCount(String catogory) {
	if(catogory.equals(INBOX)){
		
		return INBOX_COUNT;
		
	}else if (catogory.equals(OUTBOX)) {
		
		return OUTBOX_COUNT;
		
	}else if (catogory.equals(EXPLORE)) {
		
		return EXPLORE_COUNT;
		
	}    	
    	
    	return INBOX_COUNT;
    }

    /**
     * Turns the data array of a comments response into CommentsList entries, reading four string
     * fields per element.
     */
    private ArrayList<CommentsList> userComments(JSONObject json) {
        ArrayList<CommentsList> usersComments = new ArrayList<CommentsList>();
         
         JSONArray ja;
		
         
         try {
        	  
          
          ja = json.getJSONArray("data");

             for (int i = 0; i < ja.length(); i++) {
            	 
            	 
            	 JSONObject c = ja.getJSONObject(i);
                 CommentsList cl = new CommentsList(c.getString("messageBody"), c.getString("authorFacebookUserUid"),c.getString("createDate"), c.getString("authorFacebookUsername"));
                 usersComments.add(cl);
                 
             }
			
         } catch (JSONException e) {
 			e.printStackTrace();
 		}
         Collections.sort(usersComments, new CommentTimeStampComparator());
         return usersComments;
       }
    
    
    /**
     * The friends list arrives as a JSON string inside data.FriendsListJson, so it is parsed a
     * second time before its own data array is read.
     */
    public static ArrayList<FaceBookUser> parseFriends(JSONObject json) {
        ArrayList<FaceBookUser> faceBookUsers = new ArrayList<FaceBookUser>();
        JSONArray ja;
        JSONObject data;

        try {

            data = json.getJSONObject("data");
            String friendsListJson = data.getString("FriendsListJson");
            JSONObject friendsList = new JSONObject(friendsListJson);
            ja = friendsList.getJSONArray("data");


            for (int i = 0; i < ja.length(); i++) {
                JSONObject c = ja.getJSONObject(i);
                // Each friend needs both name and id; a missing one aborts the loop with the
                // friends read so far.
                FaceBookUser faceBookUser = new FaceBookUser(c.getString("name"), c.getString("id"));
                faceBookUsers.add(faceBookUser);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Result is sorted by name, and is empty when data or FriendsListJson is missing.
        Collections.sort(faceBookUsers,new FaceBookUserNameComparator());
        return faceBookUsers;
    }
    
    /**
     * Reads taggable friends from metaData.taggableFriends.FriendsListJson, a JSON string parsed
     * again into an object with a data array.
     */
    public static ArrayList<FaceBookUserAll> parseFriendsAll(JSONObject json) {
            ArrayList<FaceBookUserAll> faceBookUsersall = new ArrayList<FaceBookUserAll>();
            JSONArray jaFriends;
            JSONObject metaData;
            JSONObject taggableFriends;
            
            try {

                metaData = json.getJSONObject("metaData");
                taggableFriends = metaData.getJSONObject("taggableFriends");
                String friendsListJson = taggableFriends.getString("FriendsListJson");
                JSONObject friendsList = new JSONObject(friendsListJson);
                jaFriends = friendsList.getJSONArray("data");


                for (int i = 0; i < jaFriends.length(); i++) {
                    JSONObject c = jaFriends.getJSONObject(i);                   
                    // Each friend's picture is also a JSON string, parsed to reach
                    // picture.data.url for the avatar.
                    String pictureJson = c.getString("picture");
                    JSONObject picture = new JSONObject(pictureJson);
                    JSONObject pictureData = picture.getJSONObject("data");
                    
                   
                    FaceBookUserAll faceBookUserall = new FaceBookUserAll(c.getString("name"), pictureData.getString("url"),c.getString("id"));
                    faceBookUsersall.add(faceBookUserall);
                    
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sorted by name; any parse failure returns the friends read before it.
            Collections.sort(faceBookUsersall,new FaceBookUserAllNameComparator());
            return faceBookUsersall;
        }

    /**
     * Static so it can be called without a connection; it wraps each data[i].handPickedNews object
     * in a HandPickedNews tagged with the category.
     */
    public static ArrayList<HandPickedNews> parseHandPickedNews(JSONObject jsonObject,String catogory) {
        ArrayList <HandPickedNews> handPickedNewsArray = new ArrayList<HandPickedNews>();
        JSONObject handPickedNewsJson;

        try {
            JSONArray jsonDataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonDataArray.length(); i++) {
                JSONObject jObj = jsonDataArray.getJSONObject(i);
                handPickedNewsJson = jObj.getJSONObject("handPickedNews");
                HandPickedNews handPickedNews = new HandPickedNews(handPickedNewsJson,catogory);
                handPickedNewsArray.add(handPickedNews);
            }
           } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return handPickedNewsArray;
    }
    
    /**
     * Builds one list of Facebook users per feed item from data[i].fbUsersInfo; EXPLORE skips
     * parsing and always yields an empty outer list.
     */
    private ArrayList<ArrayList<FaceBookUser>> parseFbUserInfo(JSONObject json, String catogory) {
        
        
    	 ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList = new  ArrayList<ArrayList<FaceBookUser>>();
        
       
        if(!catogory.equals(EXPLORE)) {
                        

            JSONArray jsonDataArray;

            try {
               
                
                jsonDataArray = json.getJSONArray("data");  
                
                LoggerDebug.d("fff", "data len: "+ jsonDataArray.length());
                
                
                for (int i = 0; i < jsonDataArray.length(); i++) {
                	
                	JSONObject jObj = jsonDataArray.getJSONObject(i);
                	JSONArray jsonfbUserArray = new JSONArray();
                	try{
                		jsonfbUserArray = jObj.getJSONArray("fbUsersInfo");  
                	}catch(NullPointerException e){
                		e.printStackTrace();
                	}
                
                	if(jsonfbUserArray.length()!=0&&jsonfbUserArray!=null){
                	
                    
                    ArrayList<FaceBookUser> singlefBUserInfoArray = new ArrayList<FaceBookUser>();

                    // Users are read by index in their response order; no sorting is applied.
                    for (int j = 0; j < jsonfbUserArray.length(); j++) {

                        JSONObject fObj = jsonfbUserArray.getJSONObject(j);
                        // facebookUid is read as an int only to filter out entries whose value is
                        // 0, and the name and uid that are kept are read as strings.
                        int fbuid=fObj.getInt("facebookUid");
                        if(fbuid!=0){
                        FaceBookUser fBUserInfo = new FaceBookUser(fObj.getString("facebookName"),fObj.getString("facebookUid"));
                        singlefBUserInfoArray.add(fBUserInfo);
                        }
                    }
                    fBUserInfoArrayList.add(singlefBUserInfoArray);
                    
                	}else{
                		fBUserInfoArrayList= new ArrayList<ArrayList<FaceBookUser>>() ;
                	}
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        
        return fBUserInfoArrayList;
    }

    /**
     * Builds the share request body with createJsonObject and sends it; the result comes back only
     * as bus events from makeAjaxCall.
     */
    public void shareToBradevex(HandPickedNews handPickedNews, ArrayList<FaceBookUser> faceBookUsersToShare,ArrayList<FaceBookUserAll> faceBookUsersToShareall,boolean isPublic, boolean isfbExplicitlyShare, CharSequence comment,int emotionSelection) {

        JSONObject jsonData = createJsonObject(handPickedNews,faceBookUsersToShare,faceBookUsersToShareall,isPublic,isfbExplicitlyShare,comment,emotionSelection);
        
        makeAjaxCall(jsonData, isPublic);
    }

    /**
     * Sends jsonData as a raw JSON request body through AQuery.POST_ENTITY, so the fields go as
     * one JSON document rather than as form parameters.
     */
    private void makeAjaxCall(JSONObject jsonData, final boolean isPublic) {
        AQuery aq = new AQuery(context);
        LoggerDebug.d("aaa", "Making call");
        aq.ajax(shareTopBradevexURL, Collections.singletonMap(AQuery.POST_ENTITY, new StringEntity(jsonData.toString(), ContentType.APPLICATION_JSON)), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                // A null body is reported as both a session-expired event tagged "SEND_PICK" and a
                // CouldNotSendEvent carrying isPublic.
                if(json==null)
                {	
                    bus.post(new PickSessionExpiredEvent("SEND_PICK"));
                    LoggerDebug.d("aaa", "share null");
                    bus.post(new CouldNotSendEvent(isPublic));
                }
                else{
                	LoggerDebug.d("aaa", json.toString());
                	ErrorObject errorObject = new ErrorObject(json);
                	// Error 1065 gets its own event carrying isPublic; every other outcome,
                	// including other errors, becomes a PickDoneEvent holding the ErrorObject.
                	if(errorObject.isError() && errorObject.errorID == 1065){
                		 bus.post(new NoFacebookPostToTimelinePermissionEvent(isPublic));
                	}else{
                    bus.post(new PickDoneEvent(errorObject));
                	}
                    // Every error, 1065 included, is also sent to analytics with its errorID.
                    if(errorObject.isError()){
                        Analytics.sendEvent(easyTracker, Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR, Analytics.EventAction.ERROR_SHARE_+ errorObject.errorID);
                    }
                }
                
                } catch (NullPointerException e) {
                	Toast.makeText(context, "Unknown Error", Toast.LENGTH_SHORT).show();
                	e.printStackTrace();
                }
            }
        });
    }

    /**
     * Assembles the share payload: top-level API token, a handPickedNews object describing the
     * item and the recipient, and an fbUsersInfo array of recipients.
     */
    public JSONObject createJsonObject(HandPickedNews handPickedNews, ArrayList<FaceBookUser> faceBookUsersToShare,ArrayList<FaceBookUserAll> faceBookUsersToShareall, boolean isPublic, boolean isfbExplicitlyShare, CharSequence comment,int emotionSelection) {

        JSONObject jsonData = new JSONObject();
        JSONObject jsonHandPickedNews = new JSONObject();
        JSONArray jsonArrayfb = new JSONArray();
        
        try {
            String message = "";
            // An empty comment sends "" as the message; otherwise its text is copied as a String.
            if(comment.length()>0) {
                message = comment.toString();
            }

            jsonData.putOpt("bradevexApiAccessToken", bradevexApplication.getBradevexAccessToken());
            // The Facebook short-term token is attached only when a Facebook token object exists
            // and either the share is explicit or at least one recipient is chosen in either list.
            if(bradevexApplication.getfacebookTokenObject()!=null&isfbExplicitlyShare ||(bradevexApplication.getfacebookTokenObject()!=null&&(faceBookUsersToShare.size()>0||faceBookUsersToShareall.size()>0))){
            jsonHandPickedNews.putOpt("accessTokenShortTerm", bradevexApplication.getfacebookTokenObject().faceBookAccessToken);
            }
            jsonHandPickedNews.putOpt("url", handPickedNews.getUrl());
            jsonHandPickedNews.putOpt("newsSource", handPickedNews.getNewsSource());
            jsonHandPickedNews.putOpt("title", handPickedNews.getTitle());
            jsonHandPickedNews.putOpt("description", handPickedNews.getDescription());
            jsonHandPickedNews.putOpt("imageUrl", handPickedNews.getImageUrl());
            jsonHandPickedNews.putOpt("toUserEmail", "");
            // The first user of faceBookUsersToShare is the named recipient; the second list is
            // used only when the first is empty, and with both empty the id and name are sent as
            // empty strings.
            if(faceBookUsersToShare.size()>0){
            jsonHandPickedNews.putOpt("toUserFacebookId", faceBookUsersToShare.get(0).getFacebookUid());
            jsonHandPickedNews.putOpt("toUserFacebookName", faceBookUsersToShare.get(0).getFacebookName());
            }
            else if(faceBookUsersToShareall.size()>0){
                jsonHandPickedNews.putOpt("toUserFacebookId", faceBookUsersToShareall.get(0).getFacebookMainUid());
                jsonHandPickedNews.putOpt("toUserFacebookName", faceBookUsersToShareall.get(0).getFacebookName());
                jsonHandPickedNews.putOpt("toUserFacebookUidStr", faceBookUsersToShareall.get(0).getFacebookMainUid());
                jsonHandPickedNews.putOpt("toUserFacebookAvatarUrl", faceBookUsersToShareall.get(0).getFacebookUid());
           
            }
            else
            {
            	jsonHandPickedNews.putOpt("toUserFacebookId", "");
                jsonHandPickedNews.putOpt("toUserFacebookName", "");
            }
            jsonHandPickedNews.putOpt("message", message);
            jsonHandPickedNews.putOpt("fromUserEmotion", emotionSelection);
            // isPublic true sends "ALL_FRIENDS", false sends "SELF".
            String fbVisibility = isPublic ? "ALL_FRIENDS" : "SELF";
            jsonHandPickedNews.putOpt("fbVisibility", fbVisibility);
            jsonHandPickedNews.putOpt("fbExplicitlyShare",isfbExplicitlyShare);
            
            
            // fbUsersInfo is filled from a single list, with the same priority as the recipient
            // above; with both lists empty it is sent as an empty array.
            if(faceBookUsersToShare.size()!=0){
                for (int i = 0; i < faceBookUsersToShare.size(); i++){
                JSONObject jsonFacebookFriend = new JSONObject();
                jsonFacebookFriend.putOpt("facebookName", faceBookUsersToShare.get(i).getFacebookName());
                jsonFacebookFriend.putOpt("facebookUid", faceBookUsersToShare.get(i).getFacebookUid());
                jsonArrayfb.put(jsonFacebookFriend);
                }
            }
            else if(faceBookUsersToShareall.size()!=0){
                for (int i = 0; i < faceBookUsersToShareall.size(); i++){
                    JSONObject jsonFacebookFriend = new JSONObject();
                    jsonFacebookFriend.putOpt("facebookName", faceBookUsersToShareall.get(i).getFacebookName());
                    jsonFacebookFriend.putOpt("facebookUid", faceBookUsersToShareall.get(i).getFacebookMainUid());
                    jsonFacebookFriend.putOpt("facebookUidStr", faceBookUsersToShareall.get(i).getFacebookMainUid());
                    jsonFacebookFriend.putOpt("avatarUrl", faceBookUsersToShareall.get(i).getFacebookUid());
                    jsonArrayfb.put(jsonFacebookFriend);
                    }

             }	
            
            jsonData.putOpt("handPickedNews", jsonHandPickedNews);
            jsonData.putOpt("fbUsersInfo", jsonArrayfb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }
    /**
     * Reports that an inbox item, identified by its encoded keys, has been seen; nothing is
     * returned or posted to the bus, and errors only reach analytics.
     */
    public void setSeenStatus(final Context context,final String bradevexAccessToken, final String partitionKey,final String rowKey){
    	
    					final AQuery aq = new AQuery(context);
			            Map<String, Object> params = new HashMap<String, Object>();
			            
			            params.put("bradevexApiAccessToken", bradevexAccessToken);
			            params.put("encodedPartitionKeyForInbox", partitionKey);
			            params.put("encodedRowKeyForInbox", rowKey);

						aq.ajax(sendSeenStatusURL, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			                @Override
			                public void callback(String url, JSONObject json, AjaxStatus status) {
			                    if (json == null) {
			                    	
			                        LoggerDebug.d("ddd", "Json null");
			                        
			                    }
			                    else if (json != null) {
			                        
			                    	LoggerDebug.d("ddd", json.toString());
			                    	// Any exception while reading the error is printed and
			                    	// swallowed, so a malformed response never escapes the
			                    	// callback.
			                    	try {
			                    		ErrorObject errorObject = new ErrorObject(json);
			                            if(errorObject.isError()){
			                                Analytics.sendEvent(easyTracker, Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR, Analytics.EventAction.ERROR_SEND_SEEN_+ errorObject.errorID);
			                            }
									
			                    	} catch (Exception e) {
			                    		
			                    		e.printStackTrace();
			                    	}
			                        }

			                    }
			                
			            });

    }
    /**
     * Splits long text into chunks of 4000 characters by recursion, e.g. 9000 characters log as
     * 4000, 4000 and 1000; a string of exactly 4000 logs as a single chunk.
     */
    public static void longTextLogger(String tag, String str) {
        if(str.length() > 4000) {
            LoggerDebug.d(tag, str.substring(0, 4000));
            longTextLogger(tag, str.substring(4000));
        } else
            LoggerDebug.d(tag, str);
    }
    /**
     * This uses the context given to the constructor. emotion is sent unchanged.
     * callback may be null and is not called on a null body.
     */
    public void sendEmotion(final int emotion, final String partitionKey,final String rowKey, final String bradevexAccessToken,final BradevexConnectionCallback callback){
       
    	// Posts the emotion for one item, identified by its encoded keys, to recipientPickURL with
    	// the access token.
    	final AQuery aq = new AQuery(context);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bradevexApiAccessToken", bradevexAccessToken);
        params.put("encodedPartitionKey", partitionKey);
        params.put("encodedRowKey", rowKey);
        params.put("emotion", emotion);

        aq.ajax(recipientPickURL, params,
                JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                
                if (json == null) {
                	
                    LoggerDebug.d("ddd", "Json null");
                   
                }
                else if (json != null) {
                	
                    LoggerDebug.d("bbb", json.toString());
                    ErrorObject errorObject = new ErrorObject(json);
                    // As with setFeedComment, ErrorObject.isError() on the response alone picks
                    // which callback method runs.
                    if(!errorObject.isError()){
                    	if(callback != null){
                    		callback.onActionSuccess();
                    	}
                }else{
                		if(callback != null){
                			callback.onACtionFailed();
                		}
                }
                    
                }

            }
        });
    	
    }


}
