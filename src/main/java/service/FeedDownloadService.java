/*
 * An IntentService that reads the "CATOGORY" string extra of each intent on its worker thread.
 */
package service;

import android.app.IntentService;
import android.content.Intent;

public class FeedDownloadService extends IntentService {

	
	public FeedDownloadService(){
		
		super("FeedDownloadService");
		
		
	}
	
	@Override
	protected void onHandleIntent(Intent workIntent) {
		String dataString = workIntent.getStringExtra("CATOGORY");
		
	}

}
