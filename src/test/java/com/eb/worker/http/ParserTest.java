/*
 * Checks how the HTTP layer turns server replies into results or error messages. DataParser and
 * DataListParser read a JSON envelope whose statues field decides between returning result and
 * throwing. ErrorInfo turns the thrown exception, or a network exception, into the text shown. The
 * tests run under Robolectric so ErrorInfo can read string resources.
 */
package com.eb.worker.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rxhttp.wrapper.exception.ParseException;

/** The envelope rules every job rests on: DataParser, DataListParser and the message ErrorInfo shows. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * A fake 200 reply carrying the given JSON. The request exists only because OkHttp's
     * Response.Builder requires one; nothing is sent.
     */
    private static okhttp3.Response response(String json) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/client/login").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json))
                .build();
    }

    @Test
    public void successEnvelopesGiveTheirResult() throws Exception {
        assertEquals("abc", new DataParser<String>(String.class)
                .onParse(response("{\"statues\":\"success\",\"msg\":\"\",\"result\":\"abc\"}")));
        List<String> list = new DataListParser<String>(String.class)
                .onParse(response("{\"statues\":\"success\",\"msg\":\"\",\"result\":[\"a\",\"b\"]}"));
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
    }

    @Test
    public void failureEnvelopeBecomesTheMessageShown() throws Exception {
        // A fail envelope with no result: the parser throws ParseException, and ErrorInfo shows
        // its msg unchanged.
        String fail = "{\"statues\":\"fail\",\"msg\":\"密码错误\"}";
        try {
            new DataParser<String>(String.class).onParse(response(fail));
            fail("a fail envelope must throw");
        } catch (ParseException e) {
            assertEquals("密码错误", new ErrorInfo(e).getErrorMsg());
        }
        try {
            new DataListParser<String>(String.class).onParse(response(fail));
            fail("a fail envelope must throw");
        } catch (ParseException e) {
            assertEquals("密码错误", new ErrorInfo(e).getErrorMsg());
        }
    }

    @Test
    public void networkFailuresGiveTheirOwnMessage() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Compared against the string resources rather than fixed text, so the test follows
        // whatever the resources say.
        assertEquals(app.getString(com.eb.worker.R.string.esky_service_exception),
                new ErrorInfo(new java.net.ConnectException()).getErrorMsg());
        assertEquals(app.getString(com.eb.worker.R.string.time_out_please_try_again_later),
                new ErrorInfo(new java.net.SocketTimeoutException()).getErrorMsg());
    }

    /**
     * A body that is not JSON, such as an HTML error page, must also surface as ParseException.
     */
    @Test(expected = ParseException.class)
    public void unreadableBodyIsAParseError() throws Exception {
        new DataParser<String>(String.class).onParse(response("<html>502</html>"));
    }
}
