/*
 * Tests how ErrorObject reads the "error" block of an answer, with an errorId and an errorMessage.
 * Any nonzero id counts as an error. isErrorShowError also shows a toast, except for the
 * expired-session ids 1005, 1025, 1026 and 1065. Without an error block, the object reports id 0,
 * an empty message and no error.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The error block every answer of the server carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorObjectTest {

    @Test
    public void errorIdsExpiredIdsAndAMissingBlock() throws Exception {
        ErrorObject none = read(0, "NoError");
        assertFalse(none.isErrorShowError(RuntimeEnvironment.getApplication()));
        assertNull(ShadowToast.getLatestToast());

        // Most errors show "Error: " followed by the server message, while 1039 has its own text.
        ErrorObject badUrl = read(1038, "InvalidUrl");
        assertTrue(badUrl.isErrorShowError(RuntimeEnvironment.getApplication()));
        assertEquals("Error: InvalidUrl", ShadowToast.getTextOfLatestToast());
        assertFalse(badUrl.isExpiredError());
        assertTrue(read(1039, "AlreadySent").isErrorShowError(RuntimeEnvironment.getApplication()));
        assertEquals("You have already picked this article for your friend ", ShadowToast.getTextOfLatestToast());

        // Expired sessions are errors that show no toast.
        for (int expired : new int[]{1005, 1025, 1026, 1065}) {
            ErrorObject error = read(expired, "Expired");
            assertTrue(error.isExpiredError() && error.isErrorShowError(RuntimeEnvironment.getApplication()));
        }
        // Only ids 1038 and 1039 showed toasts; the four expired ids added none.
        assertEquals(2, ShadowToast.shownToastCount());

        ErrorObject missing = new ErrorObject(new JSONObject().put("data", "x"));
        assertEquals(0, missing.getErrorID());
        assertEquals("", missing.getErrorMessage());
        assertFalse(missing.isError());
    }

    /**
     * Each read also checks that the message is kept and that isError is true exactly when the id
     * is nonzero.
     */
    private static ErrorObject read(int id, String message) throws Exception {
        ErrorObject error = new ErrorObject(new JSONObject().put("error", new JSONObject().put("errorId", id).put("errorMessage", message)));
        assertEquals(message, error.getErrorMessage());
        assertEquals(id != 0, error.isError());
        return error;
    }
}
