/*
 * Replaces BradevexConnection's network calls with canned results. It posts fixed events on the
 * Otto bus and answers sendEmotion with a delayed success callback.
 */
package connection;

import android.content.Context;
import android.os.Handler;

import com.squareup.otto.Bus;

import data.FaceBookUser;
import data.HandPickedNews;
import data.MockHandPickedNews;

import event.GotFeedEvent;
import event.GotBradevexAccessTokenEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

public class MockBradevexConnection extends BradevexConnection{

	/**
	 * Set by MockBradevexConnection$$InjectAdapter; it must be set before getBradevexAccessToken
	 * or getFeed, which post on it synchronously.
	 */
	@Inject
	Bus bus;
	
	public final int COUNT=10;
	public final int SUB_COUNT=1;

	
	public MockBradevexConnection(Context context) {
		super(context);
		
		
	}
	
	@Override
public Void getBradevexAccessToken(String fbToken) {
		
		this.bus.post(new GotBradevexAccessTokenEvent("skdncmksjdsad kmk"));
		return null;
	}
	
	@Override
	public void getFeed(Context ctx, String authToken, Boolean fbapi, String catogory, String nextToken, final int requestNo) {



		// Builds COUNT (10) mock items and one friend list per item, each with SUB_COUNT (1)
		// users; with SUB_COUNT at 1, only the j == 0 branch runs.
		ArrayList<HandPickedNews> newsList=new ArrayList<HandPickedNews>();
		for(int i=0;i<COUNT;i++){
			HandPickedNews hn=new MockHandPickedNews(new JSONObject(),catogory);
			newsList.add(hn);
		}
		
		ArrayList<ArrayList<FaceBookUser>> friendsLists=new ArrayList<ArrayList<FaceBookUser>>();;
		for(int i=0;i<COUNT;i++){
			ArrayList<FaceBookUser> friends=new ArrayList<FaceBookUser>();
			for(int j=0;j<SUB_COUNT;j++){
				if(j==0)
				friends.add(new FaceBookUser("toname","164300106950412"));
				else
					friends.add(new FaceBookUser("toname","109364025747921"));
					
			}
			friendsLists.add(friends);
		}
		// Error id 0 makes isError() false, so receivers read the feed as successful; the page
		// token is the inherited _nextPageQueryToken.
		ErrorObject errorObject=new ErrorObject("0", 0);


        final GotFeedEvent gotFeedEvent = new GotFeedEvent(newsList, friendsLists, catogory, errorObject, _nextPageQueryToken, requestNo);



                this.bus.post(gotFeedEvent);

	}

    @Override
    public void sendEmotion(int emotion, String partitionKey, String rowKey, String bradevexAccessToken, final BradevexConnectionCallback callback) {

        // new Handler() binds to the calling thread's Looper, so the caller's thread needs one;
        // the callback then runs on that thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if(callback!=null){
                   callback.onActionSuccess();
               }
            }
        }, 1000);

    }

	
	
}
