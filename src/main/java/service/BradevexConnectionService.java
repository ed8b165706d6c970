/*
 * Runs network requests for the app on demand over an Otto bus and posts the results back as
 * events. Request events arrive through subscriber methods, which call getFriendsList or
 * scrapeURI. Each call POSTs a JSON body carrying the user's access token through AQuery. The
 * callback then posts either a session-expired event or a result event, and stores successful
 * results in fields. The producer methods hand those stored results to subscribers that register
 * later. The injected fields are filled in onCreate before the service registers on the bus.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.analytics.tracking.android.EasyTracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.data.PickRequest;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import connection.ErrorObject;
import connection.BradevexConnection;

import data.HandPickedNews;

import event.GotCommentsListEvent;
import event.GotFriendsListEvent;
import event.PickSessionExpiredEvent;
import event.RequestFriendsListEvent;
import event.RequestScrapeURLEvent;
import event.ServiceStartedEvent;
import event.URIScrapedEvent;

import java.util.Collections;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import utility.LoggerDebug;

import utils.Analytics;

public class BradevexConnectionService extends Service {

	@Inject
	Bus bus;

	// Events

	// when not null get data from here.
	GotCommentsListEvent universalCommentListEvent = null;
	GotFriendsListEvent universalGotFriendsListEvent = null;
	URIScrapedEvent universalURIScrapedEvent = null;

	@Inject
	BradevexApplication bradevexApplication;

	@Inject
	EasyTracker easyTracker;

	@Override
	public void onCreate() {
		super.onCreate();

		((BradevexApplication) getApplicationContext()).inject(this);
		bus.register(this);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is reached only by starting it
		// and through bus events.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// proclaim the service has started.
		bus.post(new ServiceStartedEvent());

		// Returns the superclass's default restart mode.
		return super.onStartCommand(intent, flags, startId);

	}

	// friends list
	@Subscribe
	public void onRequestFriendsListEvent(RequestFriendsListEvent event) {

		// This field is set only after a successful friends-list response, so once one request
		// succeeds, later requests re-post the cached list instead of calling the server again.
		if (universalGotFriendsListEvent != null) {
			bus.post(universalGotFriendsListEvent);
		} else {
			getFriendsList();
		}

	}

	// scrape url
	@Subscribe
	public void onRequestScrapeURLEvent(RequestScrapeURLEvent event) {
		// Clears the previous scrape result so the producer does not give an earlier URL's result
		// to subscribers that register while this request runs.
		universalURIScrapedEvent = null;
		scrapeURI(event.urlToShare);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the destroyed service from receiving requests or producing cached
		// events.
		bus.unregister(this);

	}

	@Produce
	public GotCommentsListEvent produceCommentsListEvent() {
		return universalCommentListEvent;
	}

	@Produce
	public GotFriendsListEvent produceGotFriendsListEvent() {
		return universalGotFriendsListEvent;
	}

	@Produce
	public URIScrapedEvent produceURIScrapedEvent() {
		return universalURIScrapedEvent;
	}

	public void getFriendsList() {

		JSONObject requestJson = new JSONObject();
		try {

			requestJson.putOpt("bradevexApiAccessToken", BradevexApplication.get(this)
					.getBradevexAccessToken());

			AQuery aq = new AQuery(this);

			// The JSON body is sent as the POST entity, and AQuery hands the response to the
			// callback parsed as a JSONObject.
			aq.ajax(BradevexConnection.listFacebookFriendsURL, Collections.singletonMap(AQuery.POST_ENTITY, new StringEntity(requestJson.toString(), ContentType.APPLICATION_JSON)),
					JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							// A missing JSON response is reported the same way as an expired
							// session.
							if (json == null) {
								bus.post(new PickSessionExpiredEvent(
										"FRIENDS_LIST"));

							} else {

								LoggerDebug.d("aaa", json.toString());

								if (new ErrorObject(json).isExpiredError()) {

									bus.post(new PickSessionExpiredEvent(
											"FRIENDS_LIST"));

								} else if (!new ErrorObject(json)
										.isExpiredError()) {

									// The event holds both parsed friend lists and is kept for the
									// producer and for later requests.
									universalGotFriendsListEvent = new GotFriendsListEvent(
											BradevexConnection
													.parseFriends(json),
											BradevexConnection
													.parseFriendsAll(json));
									bus.post(universalGotFriendsListEvent);
								}

								// Analytics

								ErrorObject errorObject = new ErrorObject(json);
								// An analytics event is sent for every error the response reports,
								// including an expired session, and the error ID is appended to
								// the action name.
								if (errorObject.isError()) {

									Analytics.sendEvent(
											easyTracker,
											Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR,
											Analytics.EventAction.ERROR_GET_FRIENDS_
													+ errorObject.getErrorID());

								}

							}

						}
					});

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Sends {bradevexApiAccessToken, handPickedNews: {url}} and records the request's outcome
	 * through PickRequest.
	 */
	public void scrapeURI(String urlToShare) {
		universalURIScrapedEvent = null;

		JSONObject requestJson = new JSONObject();
		JSONObject handPickedNewsJson = new JSONObject();
		try {

			requestJson.putOpt("bradevexApiAccessToken", BradevexApplication.get(this)
					.getBradevexAccessToken());
			handPickedNewsJson.putOpt("url", urlToShare);
			requestJson.putOpt("handPickedNews", handPickedNewsJson);

			// saves state in database.
			final PickRequest pickRequest = new PickRequest(urlToShare,
					new GregorianCalendar().getTimeInMillis());
			// The request is saved before the network call so the attempt stays recorded, and the
			// callback later marks it as succeeded or failed.
			pickRequest.save();

			AQuery aq = new AQuery(this);

			aq.ajax(BradevexConnection.scarpeURL, Collections.singletonMap(AQuery.POST_ENTITY, new StringEntity(requestJson.toString(), ContentType.APPLICATION_JSON)),
					JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							if (json == null) {
								bus.post(new PickSessionExpiredEvent(
										"SCRAPE_URI"));
								PickRequest.failed(pickRequest, "json null");

								LoggerDebug.d("aaa", "scrape null");

							} else {

								LoggerDebug.d("aaa", json.toString());
								HandPickedNews handPickedNews = null;

								try {
									if (new ErrorObject(json).isExpiredError()) {

										bus.post(new PickSessionExpiredEvent(
												"SCRAPE_URI"));
										PickRequest.failed(pickRequest, "session expired");

									} else {

										// getJSONObject throws if "data" or "handPickedNews" is
										// missing, which sends control to the catch block below
										// instead of building a result.
										JSONObject jsonData = json
												.getJSONObject("data");
										JSONObject jsonHandPickedData = jsonData
												.getJSONObject("handPickedNews");

										if (jsonData != null
												&& jsonHandPickedData != null) {
											handPickedNews = new HandPickedNews(
													jsonHandPickedData, null);
										}

										// The result event carries the parsed news together with
										// the response's error state, so subscribers can tell
										// success from a server error.
										universalURIScrapedEvent = new URIScrapedEvent(
												handPickedNews,
												new ErrorObject(json));
										bus.post(universalURIScrapedEvent);

										// On success, the saved request gets the article's image
										// URL and a completion time.
										if (!new ErrorObject(json).isError()) {
											PickRequest
													.success(pickRequest,
															handPickedNews
																	.getImageUrl(),
															new GregorianCalendar()
																	.getTimeInMillis());
										}

										ErrorObject errorObject = new ErrorObject(
												json);
										if (errorObject.isError()) {
											PickRequest
													.failed(pickRequest,
															"Returned Error: "
																	+ errorObject
																			.getErrorID());
											Analytics.sendEvent(
													easyTracker,
													Analytics.EventCatogory.BRADEVEX_CONNECTION_ERROR,
													Analytics.EventAction.ERROR_SCRAPE_
															+ errorObject
																	.getErrorID());

										}

									}
								} catch (JSONException e) {
									// Failure is signalled with an event whose fields are both
									// null. It is not cached, so the producer keeps returning
									// null.
									bus.post(new URIScrapedEvent(null, null));
									PickRequest.failed(pickRequest,
											"Json Exception");
									e.printStackTrace();
								}

							}

						}
					});

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
