package com.milador.database.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exam.sync's outcomes, against a fixture server on the backend's address that answers fixed
 * exams.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamSyncTest {

    private HttpServer server;
    /**
     * Volatile, so values written by the callback are seen by the polling loop whichever thread
     * delivers them.
     */
    private volatile int status;
    private volatile String result;

    private static String exam(String id, String image) {
        // Only the question_text image differs between the two exams, so it alone decides whether
        // a media download is attempted.
        String option = "{\"text\":\"x\",\"html\":\"x\",\"image\":\"\"}";
        return "{\"id\":\"" + id + "\",\"questions\":[{\"id\":\"q" + id + "\",\"question_text\":{\"text\":\"t\",\"html\":\"t\",\"image\":\""
                + image + "\"},\"answer\":{\"a\":" + option + ",\"b\":" + option + ",\"c\":" + option + ",\"d\":" + option
                + ",\"correct\":\"a\"},\"marks\":0,\"subject\":\"21\",\"topic\":\"301\",\"hint\":\"\",\"embedded_exam_years\":[]}]}";
    }

    @Before
    public void startFixture() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Status depends on the path: /paid/ gives 402, anything under /media/ gives 404, and
            // everything else gives 200.
            int code = path.equals("/paid/") ? 402 : path.startsWith("/media/") ? 404 : 200;
            byte[] body = (path.equals("/plain/") ? exam("e1", "") : path.equals("/pictured/") ? exam("e2", "/media/missing.png")
                    : "{\"detail\":\"premium\"}").getBytes("UTF-8");
            // Sending the exact body length gives a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(code, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void stopFixture() {
        server.stop(0);
    }

    private void sync(String url) throws Exception {
        status = 0;
        // request_url is a relative path, resolved against the backend address that the fixture
        // listens on.
        JSONObject model = new JSONObject().put("title", "T").put("duration", 900).put("exam_type", "topic")
                .put("exam_subject", "31").put("exam_image", "").put("request_url", url);
        new Exam().sync(RuntimeEnvironment.getApplication(), model, new ExamSyncListener() {
            @Override
            public void onExamSyncResult(int code, String response, Exception e) {
                result = response;
                status = code;
            }
        });
        // Up to 500 rounds of 20 ms, about 10 seconds in all; status 0 means no callback has
        // arrived yet.
        for (int i = 0; i < 500 && status == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void syncStoresOnceAndPassesFailuresOn() throws Exception {
        sync("plain/");
        assertEquals(200, status);
        assertEquals("e1", result);
        // The stored question has 1 mark, although the server sent 0.
        assertEquals(1, Question.find(Question.class, "examid=?", "e1").get(0).marks);

        // Syncing the same exam again reports success with its id and still leaves a single Exam
        // row.
        sync("plain/");
        assertEquals(200, status);
        assertEquals("e1", result);
        assertEquals(1, Exam.count(Exam.class));

        // A non-200 reply passes its status and raw body straight through.
        sync("paid/");
        assertEquals(402, status);
        assertEquals("{\"detail\":\"premium\"}", result);

        // A failed image download is reported as 400 with the image path, and the exam itself is
        // not stored.
        sync("pictured/");
        assertEquals(400, status);
        assertEquals("Couldn't download image /media/missing.png", result);
        assertEquals(0, Exam.count(Exam.class, "examid=?", new String[]{"e2"}));

        // After a second attempt, e2 has one stored question, not two.
        sync("pictured/");
        assertEquals(1, Question.count(Question.class, "examid=?", new String[]{"e2"}));
    }
}
