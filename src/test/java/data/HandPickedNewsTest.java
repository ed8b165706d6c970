/*
 * Tests HandPickedNews as the feeds read it from JSON, as a Parcel carries it, and its age text.
 * One JSON object is read as INBOX, OUTBOX and EXPLORE to show which fields depend on the feed
 * type. The object is then changed in place to test short and empty lists and a missing key.
 * TimeAgo is checked against a fixed time so that each age bucket is exact.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A pick as the feeds read it (JSON), as screens hand it on (Parcel), and its age.
 */
@RunWith(RobolectricTestRunner.class)
public class HandPickedNewsTest {

    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3600 * 1000L;

    @Test
    public void eachFeedReadsItsFieldsAndAParcelKeepsThem() throws Exception {
        long now = System.currentTimeMillis();
        // An ISO-style pattern in UTC, so the dates below are read back as the same instants.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // createDate is 72 hours old and lastModifiedDate is just over 2 hours old. Which one the
        // age text uses depends on the feed type.
        JSONObject json = new JSONObject().put("title", "T").put("url", "http://example.org/x").put("newsSource", "example.org")
                .put("description", "D").put("imageUrl", "").put("fromUserName", "Ann Lee").put("fromUserFacebookId", "1")
                .put("toUserFacebookUidStr", "2").put("toUserFacebookAvatarUrl", "").put("fbVisibility", "SELF").put("message", "M")
                .put("id", "7").put("createDate", format.format(new Date(now - 72 * HOUR)))
                .put("lastModifiedDate", format.format(new Date(now - 2 * HOUR - 1000))).put("PartitionKey", "2").put("RowKey", "7")
                .put("toUserEmotion", 4).put("sentUsersSeenStatuses", "1,0,1").put("sentUsersEmotions", "2,0,3")
                .put("fromUserEmotion", 1).put("isSeen", true);
        // The inbox takes its age from lastModifiedDate and reads "1,0,1" as true, false, true. It
        // also reads toUserEmotion but leaves the sent emotions empty.
        HandPickedNews inbox = new HandPickedNews(json, "INBOX");
        assertEquals("2 hours ago", inbox.getTimeStamp());
        assertEquals(4, inbox.getToUserEmotion());
        assertEquals(Arrays.asList(true, false, true), inbox.sentUsersSeenStatuses);
        assertTrue(inbox.sentUserEmotions.isEmpty());
        assertEquals("Ann", inbox.getFirstName());
        // The outbox reads "2,0,3" into the list 2, 0, 3 and leaves toUserEmotion at 0; the
        // explore feed takes its age from createDate.
        HandPickedNews outbox = new HandPickedNews(json, "OUTBOX");
        assertEquals(0, outbox.getToUserEmotion());
        assertEquals(Arrays.asList(2, 0, 3), outbox.sentUserEmotions);
        assertEquals("3 days ago", new HandPickedNews(json, "EXPLORE").getTimeStamp());

        // A single value gives a one-item list, and an empty string still gives one item, false or
        // 0.
        HandPickedNews one = new HandPickedNews(json.put("sentUsersSeenStatuses", "1").put("sentUsersEmotions", "4"), "OUTBOX");
        assertEquals(Arrays.asList(true), one.sentUsersSeenStatuses);
        assertEquals(Arrays.asList(4), one.sentUserEmotions);
        HandPickedNews none = new HandPickedNews(json.put("sentUsersSeenStatuses", "").put("sentUsersEmotions", ""), "OUTBOX");
        assertEquals(Arrays.asList(false), none.sentUsersSeenStatuses);
        assertEquals(Arrays.asList(0), none.sentUserEmotions);
        // A missing key keeps what was read before it.
        json.remove("RowKey");
        // RowKey is missing, so reading stops there: the partition key is set, the row key is null
        // and fromUserEmotion keeps its default of 0.
        HandPickedNews partial = new HandPickedNews(json, "INBOX");
        assertEquals("2", partial.getPartitionKey());
        assertNull(partial.getRowKey());
        assertEquals(0, partial.getFromUserEmotion());

        // The inbox pick goes through a Parcel; its age text, both emotions, the pick id from
        // "id", the seen list and the seen flag all survive.
        Parcel parcel = Parcel.obtain();
        inbox.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        HandPickedNews back = HandPickedNews.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("T", "http://example.org/x", "example.org", "D", "Ann Lee", "1", "2", "SELF", "M", "2 hours ago", "2", "7"),
                Arrays.asList(back.getTitle(), back.getUrl(), back.getNewsSource(), back.getDescription(), back.getFromUserName(),
                        back.getFromUserFacebookId(), back.getToUserFacebookIdStr(), back.fbVisibility, back.getMessage(),
                        back.getTimeStamp(), back.getPartitionKey(), back.getRowKey()));
        assertEquals(Arrays.asList(4, 1), Arrays.asList(back.getToUserEmotion(), back.getFromUserEmotion()));
        assertEquals("7", back.getPickId());
        assertEquals(inbox.sentUsersSeenStatuses, back.sentUsersSeenStatuses);
        assertTrue(back.isSeen());
    }

    @Test
    public void timeAgoBuckets() {
        // A fixed now makes every bucket boundary exact.
        long now = 1400000000000L;
        long minute = 60 * 1000L;
        // 59 seconds counts as "just now", 90 seconds as "a minute ago", and 89 minutes as "1 hour
        // ago".
        assertEquals("just now", TimeAgo.getTimeAgo(now - 59 * 1000, now));
        assertEquals("a minute ago", TimeAgo.getTimeAgo(now - 90 * 1000, now));
        assertEquals("49 minutes ago", TimeAgo.getTimeAgo(now - 49 * minute, now));
        assertEquals("1 hour ago", TimeAgo.getTimeAgo(now - 89 * minute, now));
        assertEquals("23 hours ago", TimeAgo.getTimeAgo(now - 23 * HOUR, now));
        // 47 hours is "yesterday", and 72 hours is "3 days ago".
        assertEquals("yesterday", TimeAgo.getTimeAgo(now - 47 * HOUR, now));
        assertEquals("3 days ago", TimeAgo.getTimeAgo(now - 72 * HOUR, now));
        // Seconds are taken for milliseconds times a thousand; the future and 0 have no age.
        assertEquals("3 days ago", TimeAgo.getTimeAgo((now - 72 * HOUR) / 1000, now));
        assertNull(TimeAgo.getTimeAgo(now + 1, now));
        assertNull(TimeAgo.getTimeAgo(0, now));
    }
}
