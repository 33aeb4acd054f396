// Stand-in for the app's backend API, which can't be had here: a small HTTP server on this machine
// that works from its data file (data.json beside it) and the placeholder files under media/.
// It keeps sessions by cookie, builds exams from its question bank, stores submissions and
// computes each user's analytics from them. Start: see README.md.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {

    private final JSONObject data;
    private final File mediaDir;
    private final HttpServer server;
    private final Map<String, String[]> sessions = new HashMap<String, String[]>(); // id -> account, csrf
    private final Map<String, JSONObject> exams = new HashMap<String, JSONObject>();
    private final List<JSONObject> submissions = new ArrayList<JSONObject>();
    private final List<JSONObject> reports = new ArrayList<JSONObject>();
    private final Set<String> registrations = new HashSet<String>();
    private final Map<String, String> competitionStarts = new HashMap<String, String>();
    private int nextExamId = 1001;
    /** How many logins the server accepted. */
    public int logins;

    public BackendServer(int port, File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        mediaDir = new File(dataFile.getParentFile(), "media");
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray competitions = data.getJSONArray("competitions");
        for (int i = 0; i < competitions.length(); i++) {
            JSONObject c = competitions.getJSONObject(i);
            long start = System.currentTimeMillis() + c.getLong("starts_in_minutes") * 60000L;
            competitionStarts.put(c.getString("id"), local.format(new Date(start)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("backend.port", "8765"));
        new BackendServer(port, new File(System.getProperty("backend.data", "stubs/backend/data.json")));
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every session, as a restart of the real server would. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    public synchronized List<JSONObject> submissions() {
        return new ArrayList<JSONObject>(submissions);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<JSONObject>(reports);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            if (path.startsWith("/media/")) {
                File file = new File(mediaDir, path.substring("/media/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "{\"detail\":\"Not found\"}");
                } else {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                }
                return;
            }
            if (path.startsWith("/competition/rules/")) {
                JSONObject competition = find("competitions", "id", segment(path, 2));
                send(exchange, 200, ("<html><body><h3>" + competition.getString("title") + "</h3><p>"
                        + competition.getString("rules") + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
                return;
            }
            if (path.equals("/api/login/") && method.equals("POST")) {
                login(exchange, body);
                return;
            }
            String[] session = session(exchange);
            boolean needsCsrf = method.equals("PUT") || (method.equals("POST") && body.startsWith("{"));
            if (session == null || (needsCsrf && !session[1].equals(exchange.getRequestHeaders().getFirst("X-CSRFToken")))) {
                send(exchange, 403, "{\"detail\":\"Authentication credentials were not provided.\"}");
                return;
            }
            JSONObject user = find("users", "account", session[0]);
            if (path.equals("/api/all/")) {
                send(exchange, 200, allApi().toString());
            } else if (path.equals("/api/userprofile/")) {
                send(exchange, 200, profile(user).toString());
            } else if (path.startsWith("/api/v1/exam/") && method.equals("GET")) {
                newExam(exchange, user, segment(path, 3), segment(path, 4));
            } else if (path.startsWith("/api/exam/submit/") && method.equals("PUT")) {
                submit(exchange, user, exams.get(segment(path, 3)), body);
            } else if (path.matches("/api/competition/[^/]+/submit/") && method.equals("PUT")) {
                submit(exchange, user, find("competitions", "id", segment(path, 2)), body);
            } else if (path.equals("/api/competition/")) {
                send(exchange, 200, competitions(user).toString());
            } else if (path.startsWith("/api/competition/") && method.equals("POST")) {
                registrations.add(user.getString("account") + "/" + segment(path, 2));
                send(exchange, 200, "{\"is_registered\":true}");
            } else if (path.equals("/api/question/report/") && method.equals("POST")) {
                JSONObject report = new JSONObject(body);
                if (report.optString("issue").trim().isEmpty()) {
                    send(exchange, 400, "{\"detail\":\"An issue is required.\"}");
                } else {
                    reports.add(report.put("user", user.getString("account")));
                    send(exchange, 201, report.toString());
                }
            } else if (path.equals("/api/analytics/")) {
                send(exchange, 200, analytics(user).toString());
            } else {
                send(exchange, 404, "{\"detail\":\"Not found\"}");
            }
        } catch (Exception e) {
            try {
                send(exchange, 400, new JSONObject().put("detail", e.toString()).toString());
            } catch (Exception ignored) {
            }
        }
    }

    private void login(HttpExchange exchange, String body) throws Exception {
        String token = "";
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("access_token")) {
                token = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        // The sign-in stand-in makes tokens as "<account>.<random>".
        String account = token.split("\\.")[0];
        if (token.isEmpty() || find("users", "account", account) == null) {
            send(exchange, 401, "{\"detail\":\"Invalid token.\"}");
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String csrf = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new String[]{account, csrf});
        logins++;
        exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + sessionId + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
        send(exchange, 200, "{\"detail\":\"Logged in\"}");
    }

    private String[] session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("sessionid")) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    private JSONObject allApi() throws Exception {
        JSONArray boards = new JSONArray();
        for (JSONObject b : list("boards")) {
            JSONObject stream = find("streams", "id", b.getString("stream"));
            boards.put(new JSONObject().put("id", b.getString("id")).put("slug", b.getString("slug"))
                    .put("title", b.getString("title")).put("duration", b.getString("duration"))
                    .put("image_link", b.getString("image_link"))
                    .put("exam_stream", new JSONObject().put("id", stream.getString("id")).put("slug", stream.getString("slug"))));
        }
        JSONArray streams = new JSONArray();
        for (JSONObject s : list("streams")) {
            JSONArray subjects = new JSONArray();
            for (JSONObject subject : list("subjects")) {
                if (subject.getString("stream").equals(s.getString("id"))) {
                    subjects.put(new JSONObject().put("id", subject.getString("id")).put("slug", subject.getString("slug"))
                            .put("title", subject.getString("title")).put("image_link", subject.getString("image_link"))
                            .put("total_questions", questions("subject", subject.getString("id")).size()));
                }
            }
            streams.put(new JSONObject().put("id", s.getString("id")).put("slug", s.getString("slug"))
                    .put("title", s.getString("title")).put("subjects", subjects));
        }
        JSONArray topics = new JSONArray();
        for (JSONObject t : list("topics")) {
            topics.put(new JSONObject(t.toString()).put("question_count", questions("topic", t.getString("id")).size()));
        }
        return new JSONObject().put("exam_boards", boards).put("exam_streams", streams).put("topics", topics);
    }

    private JSONObject profile(JSONObject user) throws Exception {
        JSONObject stream = find("streams", "id", user.getString("stream"));
        return new JSONObject().put("first_name", user.getString("first_name")).put("last_name", user.getString("last_name"))
                .put("email", user.getString("email")).put("phone_no", user.getString("phone_no"))
                .put("username", user.getString("username")).put("college", user.getString("college"))
                .put("exam_stream", new JSONObject().put("slug", stream.getString("slug")));
    }

    private void newExam(HttpExchange exchange, JSONObject user, String type, String key) throws Exception {
        List<JSONObject> picked = new ArrayList<JSONObject>();
        String boardId = null;
        if (type.equals("board") || type.equals("competitive")) {
            JSONObject board;
            if (type.equals("board")) {
                board = find("boards", "slug", key);
            } else {
                JSONObject competition = find("competitions", "id", key);
                long started = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(competitionStarts.get(key)).getTime();
                long since = System.currentTimeMillis() - started;
                if (since < 0 || since > 2 * 3600 * 1000L) {
                    send(exchange, 400, "{\"detail\":\"This exam is not running.\"}");
                    return;
                }
                board = find("boards", "id", competition.getString("board"));
            }
            boardId = board.getString("id");
            for (JSONObject subject : list("subjects")) {
                if (subject.getString("stream").equals(board.getString("stream"))) {
                    picked.addAll(questions("subject", subject.getString("id")));
                }
            }
        } else if (type.equals("subject")) {
            picked = questions("subject", find("subjects", "slug", key).getString("id"));
        } else if (type.equals("topic")) {
            JSONObject chapter = find("topics", "slug", key);
            if (!chapter.getBoolean("is_free")) {
                send(exchange, 402, "{\"detail\":\"This chapter needs premium.\"}");
                return;
            }
            picked = questions("topic", chapter.getString("id"));
        }
        if (picked.isEmpty()) {
            send(exchange, 404, "{\"detail\":\"No such exam.\"}");
            return;
        }
        String examId = String.valueOf(nextExamId++);
        JSONArray questions = new JSONArray();
        for (JSONObject q : picked) {
            JSONObject answer = new JSONObject().put("correct", q.getString("correct"));
            for (String letter : new String[]{"a", "b", "c", "d"}) {
                String text = q.getJSONObject("answers").getString(letter);
                answer.put(letter, new JSONObject().put("text", text).put("html", text).put("image", ""));
            }
            questions.put(new JSONObject().put("id", q.getString("id"))
                    .put("question_text", new JSONObject().put("text", q.getString("text")).put("html", q.getString("text"))
                            .put("image", q.getString("image")))
                    .put("answer", answer).put("marks", q.getInt("marks")).put("subject", q.getString("subject"))
                    .put("topic", q.getString("topic")).put("hint", q.getString("hint")).put("hint_html", q.getString("hint"))
                    .put("embedded_exam_years", q.getJSONArray("years")));
        }
        JSONObject exam = new JSONObject().put("id", examId).put("questions", questions);
        if (boardId != null) {
            exam.put("exam_board", boardId);
        }
        exams.put(examId, new JSONObject().put("id", examId).put("type", type).put("board", boardId)
                .put("subject", type.equals("subject") ? find("subjects", "slug", key).getString("id") : JSONObject.NULL)
                .put("account", user.getString("account")));
        send(exchange, 200, exam.toString());
    }

    private void submit(HttpExchange exchange, JSONObject user, JSONObject exam, String body) throws Exception {
        if (exam == null) {
            send(exchange, 404, "{\"detail\":\"No such exam.\"}");
            return;
        }
        JSONObject answers = new JSONObject(body);
        submissions.add(new JSONObject().put("account", user.getString("account")).put("exam", exam).put("answers", answers));
        send(exchange, 200, "{\"detail\":\"Submitted\"}");
    }

    private JSONArray competitions(JSONObject user) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject c : list("competitions")) {
            if (!c.getString("stream").equals(user.getString("stream"))) {
                continue;
            }
            String id = c.getString("id");
            String start = competitionStarts.get(id);
            result.put(new JSONObject().put("id", id).put("title", c.getString("title")).put("stream", c.getString("stream"))
                    .put("board", c.getString("board")).put("rules_url", "/competition/rules/" + id + "/")
                    .put("exam_date", start).put("is_registered", registrations.contains(user.getString("account") + "/" + id))
                    .put("exam_details", new JSONArray().put(new JSONObject().put("start_time", start)
                            .put("start_url", "/api/v1/exam/competitive/" + id + "/")
                            .put("submit_url", "/api/competition/" + id + "/submit/"))));
        }
        return result;
    }

    /**
     * Boards: tests taken, average share of marks and average time in seconds. Subjects and
     * chapters: distinct questions practiced and the share of the bank they cover; subjects also
     * accuracy (correct over attempted) and the subject exams taken.
     */
    private JSONObject analytics(JSONObject user) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Map<String, double[]> boards = new HashMap<String, double[]>(); // tests, share sum, seconds sum
        Map<String, Set<String>> practiced = new HashMap<String, Set<String>>(); // subject or topic -> questions
        Map<String, int[]> accuracy = new HashMap<String, int[]>(); // subject -> attempted, correct, tests
        for (JSONObject submission : submissions) {
            if (!submission.getString("account").equals(user.getString("account"))) {
                continue;
            }
            JSONObject exam = submission.getJSONObject("exam");
            JSONObject answers = submission.getJSONObject("answers");
            JSONArray attempts = answers.optJSONArray("question_attempt");
            int marks = 0;
            int total = 0;
            Set<String> answered = new HashSet<String>();
            for (int i = 0; attempts != null && i < attempts.length(); i++) {
                JSONObject attempt = attempts.getJSONObject(i);
                JSONObject q = find("questions", "id", attempt.getJSONObject("question").getString("id"));
                answered.add(q.getString("id"));
                boolean correct = q.getString("correct").equals(attempt.optString("given_answer"));
                marks += correct ? q.getInt("marks") : 0;
                add(practiced, q.getString("subject"), q.getString("id"));
                add(practiced, q.getString("topic"), q.getString("id"));
                int[] a = counts(accuracy, q.getString("subject"));
                a[0]++;
                a[1] += correct ? 1 : 0;
            }
            if (exam.optString("type").equals("subject")) {
                counts(accuracy, exam.getString("subject"))[2]++;
            }
            if (exam.optString("type").equals("board")) {
                for (JSONObject subject : list("subjects")) {
                    if (subject.getString("stream").equals(find("boards", "id", exam.getString("board")).getString("stream"))) {
                        for (JSONObject q : questions("subject", subject.getString("id"))) {
                            total += q.getInt("marks");
                        }
                    }
                }
                double[] b = boards.containsKey(exam.getString("board")) ? boards.get(exam.getString("board")) : new double[3];
                boards.put(exam.getString("board"), b);
                b[0]++;
                b[1] += total == 0 ? 0 : (double) marks / total;
                try {
                    b[2] += (utc.parse(answers.getString("end_time")).getTime() - utc.parse(answers.getString("start_time")).getTime()) / 1000.0;
                } catch (Exception ignored) {
                }
            }
        }
        JSONArray boardRows = new JSONArray();
        for (Map.Entry<String, double[]> e : boards.entrySet()) {
            double[] b = e.getValue();
            boardRows.put(new JSONObject().put("board", e.getKey()).put("total_tests", String.valueOf((int) b[0]))
                    .put("average", String.valueOf(b[1] / b[0])).put("average_time", String.valueOf((int) (b[2] / b[0]))));
        }
        JSONArray subjectRows = new JSONArray();
        for (JSONObject subject : list("subjects")) {
            String id = subject.getString("id");
            if (accuracy.containsKey(id)) {
                int[] a = accuracy.get(id);
                int done = practiced.containsKey(id) ? practiced.get(id).size() : 0;
                subjectRows.put(new JSONObject().put("subject", id).put("average", a[0] == 0 ? 0.0 : (double) a[1] / a[0])
                        .put("total_questions_practiced", done).put("total_tests_taken", a[2])
                        .put("percentage_complete", done * 100 / questions("subject", id).size()));
            }
        }
        JSONArray topicRows = new JSONArray();
        for (JSONObject topic : list("topics")) {
            String id = topic.getString("id");
            if (practiced.containsKey(id)) {
                int done = practiced.get(id).size();
                topicRows.put(new JSONObject().put("topic", id).put("subject", topic.getString("subject"))
                        .put("total_questions_practiced", done)
                        .put("percentage_complete", done * 100 / questions("topic", id).size()));
            }
        }
        return new JSONObject().put("boards", boardRows).put("subjects", subjectRows).put("topics", topicRows);
    }

    private static void add(Map<String, Set<String>> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, new HashSet<String>());
        }
        map.get(key).add(value);
    }

    private static int[] counts(Map<String, int[]> map, String key) {
        if (!map.containsKey(key)) {
            map.put(key, new int[3]);
        }
        return map.get(key);
    }

    private List<JSONObject> list(String table) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray array = data.getJSONArray(table);
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private JSONObject find(String table, String key, String value) throws Exception {
        for (JSONObject row : list(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private List<JSONObject> questions(String key, String value) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject q : list("questions")) {
            if (q.getString(key).equals(value)) {
                rows.add(q);
            }
        }
        return rows;
    }

    private static String segment(String path, int index) {
        return path.substring(1).split("/")[index];
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String json) throws Exception {
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
