/*
 * Checks how ErrorMapper.toError turns a failed Retrofit response into an ApiException. The code
 * comes from the HTTP status and the message from the JSON body's message field, with a fixed
 * fallback text when the body can't supply one.
 */
package app.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import errors.ApiException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.jupiter.api.Test;
import retrofit2.Response;

class ErrorMapperTest {
    /**
     * Wraps the body in a 503 response with a JSON media type and casts the mapped error, so any
     * result other than an ApiException fails with a ClassCastException.
     */
    private static ApiException map(String body) throws Exception {
        return (ApiException) ErrorMapper.toError(Response.error(503, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    void errorBodyGivesCodeAndMessage() throws Exception {
        ApiException e = map("{\"message\":\"Сервер занят\"}");
        assertEquals(503, e.getCode());
        assertEquals("Сервер занят", e.getMessage());
    }

    @Test
    void blankOrUnreadableBodyIsUnknownError() throws Exception {
        // A blank body and an HTML fragment both fall back to the fixed text, and the status code
        // is kept.
        assertEquals("Unknown error", map(" ").getMessage());
        assertEquals("Unknown error", map("<html>").getMessage());
        assertEquals(503, map("<html>").getCode());
    }
}
