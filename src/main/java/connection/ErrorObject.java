/*
 * Holds an error code and message, given directly or read from a JSON response, and can show them
 * to the user as a toast; code 0 means no error.
 */
package connection;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import utility.ErrorCodes;

public class ErrorObject {
	int errorID;
	String errorMessage="";
	
	public ErrorObject(String errorMessage,int errorID){
		
		this.errorMessage=errorMessage;
		this.errorID=errorID;
	}
	
	/**
	 * If error or its errorId is missing, the exception is only printed and errorID stays 0, so
	 * isError() reports no error.
	 */
	public ErrorObject(JSONObject responseData){
		
		try {
			JSONObject errorObject=responseData.getJSONObject("error");
			this.errorID=errorObject.getInt("errorId");
			this.errorMessage=errorObject.getString("errorMessage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isError(){
		return !(this.errorID==0);
		
	}
	
	public String getErrorMessage(){
		return this.errorMessage;
	}
	
	public int getErrorID(){
		return this.errorID;
	}

	public boolean isErrorShowError(Context context) {

		if (this.isError()) {

			try {
				ErrorCodes.intializeErrorCodes();

				// Codes accepted by isExpiredError get no toast; every other code except 1039
				// shows the text that ErrorCodes.error holds for it after intializeErrorCodes.
				if(!isExpiredError(this.errorID)&&this.errorID!=1039){

					Toast.makeText(context,
							"Error: "
									+ ErrorCodes.error.get(this.errorID),
									Toast.LENGTH_LONG).show();

				} else if (this.errorID==1039){
					Toast.makeText(context, "You have already picked this article for your friend ",Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Returns isError() whether or not a toast was shown, and even if showing it threw.
		return this.isError();


	}

    public static boolean isExpiredError(int errorID) {

        return errorID == 1025 ||
                errorID == 1026
                || errorID == 1065 ||
                errorID==1005;


    }

    public boolean isExpiredError() {
        return isExpiredError(this.errorID);
    }

}
