/*
 * Stand-in for the app's API server, which cannot be had: a small server on 127.0.0.1 with the
 * endpoints BradevexConnection and BradevexConnectionService call, answering in the JSON shapes
 * the app's parsers read. Everything is kept in memory and computed from what it was sent.
 *
 * Base-URL contract: the app calls BASE + "/api/1.0/<Endpoint>?action=<action>", BASE being what
 * start() returns ("http://127.0.0.1:PORT"); POST with form parameters (AQuery ajax) or a JSON body
 * (AQuery post). Every answer is HTTP 200 with error.errorId / error.errorMessage (0 = no error),
 * codes as in utility/ErrorCodes.
 *
 * Facebook token format (made by the Facebook sign-in stand-in): "fb:<id>:<name>[:publish]", the
 * name URL-encoded (UTF-8); ":publish" when the publish permission was granted. <id> should be a
 * positive number that fits an int: the app reads facebookUid with getInt. See parseFacebookToken.
 *
 * Start: java -cp <android-all jar>:<classes> apiserver.ApiServer [port]  (prints the base URL)
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer implements HttpHandler {

    /** A pick one user sent to friends; RowKey is its id, PartitionKey the owner of the row. */
    static class Pick {
        String id;
        String senderId;
        JSONObject news;
        JSONArray recipients;
        String created;
        boolean senderSeen;
        Map<String, Boolean> seen = new HashMap<String, Boolean>();
        Map<String, Integer> emotion = new HashMap<String, Integer>();
        JSONArray comments = new JSONArray();
    }

    final HttpServer http;
    public final String url;
    final Map<String, String> users = new LinkedHashMap<String, String>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, Boolean> includePermissions = new HashMap<String, Boolean>();
    final Map<String, Pick> picks = new LinkedHashMap<String, Pick>();
    final SecureRandom random = new SecureRandom();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/1.0/", this);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on a free port and returns its base URL. */
    public static String start() throws IOException {
        return new ApiServer(0).url;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url);
    }

    /** Returns {id, name, "publish" or ""} for a token "fb:<id>:<name>[:publish]", else null. */
    public static String[] parseFacebookToken(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length < 3 || !p[0].equals("fb") || p[1].isEmpty()) {
            return null;
        }
        try {
            return new String[]{p[1], URLDecoder.decode(p[2], "UTF-8"), p.length > 3 && p[3].equals("publish") ? "publish" : ""};
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            JSONObject in = new JSONObject();
            readForm(ex.getRequestURI().getRawQuery(), in);
            String body = new String(readAll(ex.getRequestBody()), "UTF-8").trim();
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    in.put(key, json.get(key));
                }
            } else {
                readForm(body, in);
            }
            answer = route(ex.getRequestURI().getPath().substring("/api/1.0/".length()) + "?" + in.optString("action"), in);
        } catch (Exception e) {
            answer = error(1001, "UnknownError: " + e);
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    JSONObject route(String endpoint, JSONObject in) throws Exception {
        if (endpoint.equals("FacebookUserLogin?loginWithFacebookAccessToken")) {
            return login(in);
        }
        String me = tokens.get(in.optString("bradevexApiAccessToken"));
        if (me == null) {
            return error(1005, "SessionExpired");
        }
        if (endpoint.equals("InboxFeedExternal?") || endpoint.equals("OutboxFeedExternal?")) {
            return feed(me, endpoint.startsWith("Inbox"), in);
        } else if (endpoint.equals("SharedNews?sendPick")) {
            return sendPick(me, in);
        } else if (endpoint.equals("SharedNews?scrapeSourcePage")) {
            return scrape(in.getJSONObject("handPickedNews").optString("url"));
        } else if (endpoint.equals("FacebookActionsExternal?listFacebookFriends")) {
            return friends(me);
        } else if (endpoint.equals("commentsexternal?readCommentsForPick")) {
            Pick pick = picks.get(in.optString("pickUid"));
            return pick == null ? error(1062, "HandpickedForFriendTileNotExists") : ok(pick.comments, null);
        } else if (endpoint.equals("commentsexternal?addUserComment")) {
            return addComment(me, in);
        } else if (endpoint.equals("BradevexEventsExternal?")) {
            Pick pick = row(me, in.optString("encodedPartitionKeyForInbox"), in.optString("encodedRowKeyForInbox"));
            if (pick == null) {
                return error(1062, "HandpickedForFriendTileNotExists");
            }
            if (me.equals(pick.senderId)) {
                pick.senderSeen = true;
            } else {
                pick.seen.put(me, true);
            }
            return ok(null, null);
        } else if (endpoint.equals("EmotionsExternal?")) {
            Pick pick = row(me, in.optString("encodedPartitionKey"), in.optString("encodedRowKey"));
            if (pick == null || me.equals(pick.senderId)) {
                return error(1062, "HandpickedForFriendTileNotExists");
            }
            pick.emotion.put(me, in.optInt("emotion"));
            return ok(null, null);
        }
        return error(1042, "InvalidWebApiActionSpecified");
    }

    JSONObject login(JSONObject in) throws JSONException {
        String[] account = parseFacebookToken(in.optString("accessTokenLongTerm"));
        if (account == null) {
            return error(1020, "CannotGetFacebookUidFromAccessToken");
        }
        users.put(account[0], account[1]);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), account[0]);
        return ok(new JSONObject().put("bradevexApiAccessToken", token.toString()), null);
    }

    /** Newest first; nextPageToken is the id of the first pick of the next page. */
    JSONObject feed(String me, boolean inbox, JSONObject in) throws JSONException {
        if (!in.has("nextPageContinuationToken")) {
            includePermissions.put(me, in.optBoolean("includeFacebookPermissionsInResponse"));
        }
        List<Pick> mine = new ArrayList<Pick>();
        for (Pick pick : picks.values()) {
            if (inbox ? recipientIds(pick).contains(me) : pick.senderId.equals(me)) {
                mine.add(pick);
            }
        }
        Collections.reverse(mine);
        int from = 0;
        while (in.has("nextPageContinuationToken") && from < mine.size()
                && !mine.get(from).id.equals(in.optString("nextPageContinuationToken"))) {
            from++;
        }
        int to = Math.min(mine.size(), from + in.optInt("itemCount", 10));
        JSONArray data = new JSONArray();
        for (Pick pick : mine.subList(from, to)) {
            data.put(new JSONObject().put("handPickedNews", item(pick, me, inbox)).put("fbUsersInfo", pick.recipients));
        }
        JSONObject metaData = new JSONObject();
        if (to < mine.size()) {
            metaData.put("nextPageToken", mine.get(to).id);
        } else {
            metaData.put("includeFacebookPermissionsInResponse", Boolean.TRUE.equals(includePermissions.get(me)));
        }
        return ok(data, metaData);
    }

    /** The fields data/HandPickedNews.java reads, for the row of owner in the inbox or outbox. */
    JSONObject item(Pick pick, String owner, boolean inbox) throws JSONException {
        JSONObject h = new JSONObject();
        for (String key : new String[]{"title", "url", "newsSource", "description", "imageUrl", "fbVisibility", "message"}) {
            h.put(key, pick.news.optString(key));
        }
        StringBuilder seen = new StringBuilder();
        StringBuilder emotions = new StringBuilder();
        for (String id : recipientIds(pick)) {
            seen.append(seen.length() > 0 ? "," : "").append(Boolean.TRUE.equals(pick.seen.get(id)) ? "1" : "0");
            emotions.append(emotions.length() > 0 ? "," : "").append(pick.emotion.containsKey(id) ? pick.emotion.get(id) : 0);
        }
        return h.put("fromUserName", users.get(pick.senderId))
                .put("fromUserFacebookId", pick.senderId)
                .put("toUserFacebookUidStr", inbox ? owner : pick.news.optString("toUserFacebookId"))
                .put("toUserFacebookAvatarUrl", pick.news.optString("toUserFacebookAvatarUrl"))
                .put("fromUserEmotion", pick.news.optInt("fromUserEmotion"))
                .put("id", pick.id)
                .put("createDate", pick.created)
                .put("lastModifiedDate", pick.created)
                .put("PartitionKey", owner)
                .put("RowKey", pick.id)
                .put("toUserEmotion", inbox && pick.emotion.containsKey(owner) ? pick.emotion.get(owner) : 0)
                .put("sentUsersSeenStatuses", seen.toString())
                .put("sentUsersEmotions", emotions.toString())
                .put("isSeen", inbox ? Boolean.TRUE.equals(pick.seen.get(owner)) : pick.senderSeen);
    }

    JSONObject sendPick(String me, JSONObject in) throws JSONException {
        JSONObject news = in.getJSONObject("handPickedNews");
        JSONArray recipients = in.optJSONArray("fbUsersInfo");
        if (!validUrl(news.optString("url"))) {
            return error(1038, "InvalidUrl");
        }
        if (recipients == null || recipients.length() == 0) {
            return error(1040, "CannotObtainFriendForHandpickedNews");
        }
        String[] shortTerm = parseFacebookToken(news.optString("accessTokenShortTerm"));
        if ((news.optString("fbVisibility").equals("ALL_FRIENDS") || news.optBoolean("fbExplicitlyShare"))
                && (shortTerm == null || shortTerm[2].isEmpty())) {
            return error(1065, "NoFacebookPublishActionsPermission");
        }
        Pick pick = new Pick();
        pick.recipients = recipients;
        for (Pick old : picks.values()) {
            if (old.senderId.equals(me) && old.news.optString("url").equals(news.optString("url"))
                    && !Collections.disjoint(recipientIds(old), recipientIds(pick))) {
                return error(1039, "AlreadySentSameNewsToSameFriend");
            }
        }
        pick.id = String.valueOf(picks.size() + 1);
        pick.senderId = me;
        pick.news = news;
        pick.created = now();
        picks.put(pick.id, pick);
        return ok(null, null);
    }

    JSONObject addComment(String me, JSONObject in) throws JSONException {
        Pick pick = row(null, in.optString("encodedPartitionKey"), in.optString("encodedRowKey"));
        if (pick == null) {
            return error(1062, "HandpickedForFriendTileNotExists");
        }
        pick.comments.put(new JSONObject()
                .put("messageBody", in.optString("message"))
                .put("authorFacebookUserUid", me)
                .put("createDate", now())
                .put("authorFacebookUsername", users.get(me)));
        return ok(null, null);
    }

    /** Other people who have logged in; taggable friends (Facebook friends off the app) are unknown here. */
    JSONObject friends(String me) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> user : users.entrySet()) {
            if (!user.getKey().equals(me)) {
                list.put(new JSONObject().put("name", user.getValue()).put("id", user.getKey()));
            }
        }
        String none = new JSONObject().put("data", new JSONArray()).toString();
        return ok(new JSONObject().put("FriendsListJson", new JSONObject().put("data", list).toString()),
                new JSONObject().put("taggableFriends", new JSONObject().put("FriendsListJson", none)));
    }

    static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** Reads the page for title, description, image (og: tags or the title tag) and source (host). */
    JSONObject scrape(String address) throws JSONException {
        if (!validUrl(address)) {
            return error(1038, "InvalidUrl").put("data", new JSONObject().put("handPickedNews", new JSONObject()));
        }
        String page;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String type = String.valueOf(connection.getContentType());
            page = new String(readAll(connection.getInputStream()),
                    type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).replace("\"", "").trim() : "UTF-8");
        } catch (IOException e) {
            return error(1037, "CannotObtainNewsByUrl").put("data", new JSONObject().put("handPickedNews", new JSONObject()));
        }
        Map<String, String> meta = new HashMap<String, String>();
        Matcher tag = META.matcher(page);
        while (tag.find()) {
            Map<String, String> attributes = new HashMap<String, String>();
            Matcher attribute = ATTRIBUTE.matcher(tag.group());
            while (attribute.find()) {
                attributes.put(attribute.group(1).toLowerCase(), attribute.group(2) != null ? attribute.group(2) : attribute.group(3));
            }
            String name = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
            if (name != null && attributes.containsKey("content") && !meta.containsKey(name.toLowerCase())) {
                meta.put(name.toLowerCase(), attributes.get("content").trim());
            }
        }
        Matcher title = TITLE.matcher(page);
        String image = meta.containsKey("og:image") ? meta.get("og:image") : "";
        try {
            image = image.isEmpty() ? "" : new URL(new URL(address), image).toString();
        } catch (IOException e) {
            image = "";
        }
        JSONObject news = new JSONObject()
                .put("url", address)
                .put("title", meta.containsKey("og:title") ? meta.get("og:title") : title.find() ? title.group(1).trim() : address)
                .put("description", meta.containsKey("og:description") ? meta.get("og:description")
                        : meta.containsKey("description") ? meta.get("description") : "")
                .put("imageUrl", image)
                .put("newsSource", hostOf(address));
        return ok(new JSONObject().put("handPickedNews", news), null);
    }

    /** The pick whose row is (partitionKey, rowKey): partitionKey is its sender or a recipient, and me when given. */
    Pick row(String me, String partitionKey, String rowKey) {
        Pick pick = picks.get(rowKey);
        if (pick == null || (me != null && !me.equals(partitionKey))
                || !(pick.senderId.equals(partitionKey) || recipientIds(pick).contains(partitionKey))) {
            return null;
        }
        return pick;
    }

    static List<String> recipientIds(Pick pick) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < pick.recipients.length(); i++) {
            ids.add(pick.recipients.optJSONObject(i).optString("facebookUid"));
        }
        return ids;
    }

    static boolean validUrl(String address) {
        return (address.startsWith("http://") || address.startsWith("https://")) && !hostOf(address).isEmpty();
    }

    static String hostOf(String address) {
        try {
            String host = new URL(address).getHost();
            return host == null ? "" : host;
        } catch (IOException e) {
            return "";
        }
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static JSONObject ok(Object data, JSONObject metaData) throws JSONException {
        JSONObject answer = error(0, "NoError");
        if (data != null) {
            answer.put("data", data);
        }
        if (metaData != null) {
            answer.put("metaData", metaData);
        }
        return answer;
    }

    static JSONObject error(int id, String message) {
        Map<String, Object> error = new HashMap<String, Object>();
        error.put("errorId", id);
        error.put("errorMessage", message);
        return new JSONObject(Collections.singletonMap("error", new JSONObject(error)));
    }

    static void readForm(String form, JSONObject into) throws IOException, JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
