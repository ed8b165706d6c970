/*
 * Carries one feed result: the news items, a list of FaceBookUser lists, the catogory, an
 * ErrorObject, the nextToken string and the requestID.
 */
package event;

import connection.ErrorObject;

import data.FaceBookUser;
import data.HandPickedNews;

import java.util.ArrayList;

public class GotFeedEvent {

    /**
     * The only constructor always replaces these initial empty lists with its arguments, so a null
     * argument leaves the field null.
     */
    public ArrayList<HandPickedNews> handPickedNewsArray = new ArrayList<HandPickedNews>();
    public ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList = new ArrayList<ArrayList<FaceBookUser>>();
    public String nextToken,catogory;
    public ErrorObject errorObject;
    public int requestID;


    public GotFeedEvent(ArrayList<HandPickedNews> handPickedNewsArray, ArrayList<ArrayList<FaceBookUser>> fBUserInfoArrayList, String catogory, ErrorObject errorObject, String nextToken, int requestID) {
        this.nextToken = nextToken;
        this.handPickedNewsArray = handPickedNewsArray;
        this.fBUserInfoArrayList = fBUserInfoArrayList;
        this.catogory = catogory;
        this.errorObject = errorObject;
        this.requestID = requestID;
    }
}
