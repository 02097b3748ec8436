/*
 * Stand-in for the company's servers, which can't be had here. One loopback port serves:
 *  - the central API: POST /fetch-gh-company (x-api-key header, {"company": code}) gives the
 *    company's RemoteCompany JSON, its URLs pointing back at this server;
 *  - the company server: GET /equipments/last-known-details and
 *    GET /geofence/download-map-tiles/{level} (a zip of {z}/{x}/{y}.png);
 *  - the sync server (database = bucket, basic auth with the sync user): GET /{bucket}/_changes,
 *    GET /{bucket}/{docid}/{attachment}, POST /{bucket}/_bulk_docs, with channels assigned here by
 *    document type.
 * It starts from the data file stubs/company.json and keeps what clients push in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    private static final Gson GSON = new Gson();

    private record Attachment(String contentType, byte[] data) {}

    private static final class Doc {
        JsonObject body;
        Map<String, Attachment> attachments = new LinkedHashMap<>();
        Set<String> channels = new LinkedHashSet<>();
        boolean deleted;
        long seq;
        int generation;

        /**
         * Revision ids here are the generation, a dash and the change sequence in hex, not a
         * digest of the content as in the sync protocol, so storing the same body twice still
         * gives two different ids.
         */
        String rev() {
            return generation + "-" + Long.toHexString(seq);
        }
    }

    private final JsonObject data;
    private final JsonObject company;
    private final Map<String, Doc> docs = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private long lastSeq;
    private boolean running = true;

    /** Loads the data file and starts listening on 127.0.0.1:port (0 picks a free port). */
    public StubServer(Path dataFile, int port) throws IOException {
        Path dir = dataFile.toAbsolutePath().getParent();
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        company = data.getAsJsonObject("company");
        for (JsonElement e : data.getAsJsonArray("docs")) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            Map<String, Attachment> atts = new LinkedHashMap<>();
            JsonObject given = (JsonObject) doc.remove("_attachments");
            if (given != null) {
                for (Map.Entry<String, JsonElement> a : given.entrySet()) {
                    JsonObject meta = a.getValue().getAsJsonObject();
                    atts.put(a.getKey(), new Attachment(meta.get("content_type").getAsString(),
                            Files.readAllBytes(dir.resolve(meta.get("file").getAsString()))));
                }
            }
            store(doc, atts);
        }
        for (Map.Entry<String, JsonElement> level : data.getAsJsonObject("tiles").entrySet()) {
            for (JsonElement t : level.getValue().getAsJsonArray()) {
                JsonObject tile = t.getAsJsonObject();
                tile.addProperty("bytes", Base64.getEncoder().encodeToString(
                        Files.readAllBytes(dir.resolve(tile.get("file").getAsString()))));
            }
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port with the data file named by -Dstubs.data (default stubs/company.json). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Paths.get(System.getProperty("stubs.data", "stubs/company.json")), port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the base of all three roles. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        synchronized (this) {
            running = false;
            notifyAll();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: StubServer [port] [dataFile]; or -Dstubs.port and -Dstubs.data. Default port 8765. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.port", "8765"));
        Path dataFile = Paths.get(args.length > 1 ? args[1] : System.getProperty("stubs.data", "stubs/company.json"));
        StubServer server = new StubServer(dataFile, port);
        System.out.println("Stub server listening on " + server.getUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = Arrays.stream(ex.getRequestURI().getRawPath().split("/"))
                    .filter(s -> !s.isEmpty())
                    .map(s -> URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8))
                    .toArray(String[]::new);
            String method = ex.getRequestMethod();
            if (path.length == 1 && path[0].equals("fetch-gh-company") && method.equals("POST")) {
                fetchCompany(ex);
            } else if (path.length == 2 && path[0].equals("equipments") && path[1].equals("last-known-details")) {
                send(ex, 200, "application/json", GSON.toJson(data.get("equipmentLastKnownDetails")).getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 3 && path[0].equals("geofence") && path[1].equals("download-map-tiles")) {
                tiles(ex, path[2]);
            } else if (path.length >= 2 && path[0].equals(company.get("bucket").getAsString())) {
                sync(ex, path, method);
            } else {
                send(ex, 404, "application/json", "{\"error\":\"not_found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", GSON.toJson(Map.of("error", "bad_request", "reason", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // Central API

    private void fetchCompany(HttpExchange ex) throws IOException {
        if (!data.get("apiKey").getAsString().equals(ex.getRequestHeaders().getFirst("x-api-key"))) {
            json(ex, 403, Map.of("error", "forbidden"));
            return;
        }
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement code = body.get("company");
        if (code == null || !code.getAsString().equals(company.get("code").getAsString())) {
            json(ex, 404, Map.of("error", "not_found"));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host : getUrl();
        Map<String, String> remote = new LinkedHashMap<>();
        remote.put("company", company.get("company").getAsString());
        remote.put("code", company.get("code").getAsString());
        remote.put("serverURL", base);
        remote.put("syncURL", base);
        remote.put("bucket", company.get("bucket").getAsString());
        remote.put("username", data.get("syncUsername").getAsString());
        remote.put("syncPassword", company.get("syncPassword").getAsString());
        json(ex, 200, remote);
    }

    // Company server

    private void tiles(HttpExchange ex, String level) throws IOException {
        JsonArray tiles = data.getAsJsonObject("tiles").getAsJsonArray(level);
        if (tiles == null || tiles.isEmpty()) {
            json(ex, 404, Map.of("error", "not_found"));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Set<String> dirs = new LinkedHashSet<>();
            for (JsonElement t : tiles) {
                JsonObject tile = t.getAsJsonObject();
                String x = level + "/" + tile.get("x").getAsInt() + "/";
                // Directory entries first, as zip tools write them.
                for (String d : new String[]{level + "/", x}) {
                    if (dirs.add(d)) {
                        zip.putNextEntry(new ZipEntry(d));
                        zip.closeEntry();
                    }
                }
                zip.putNextEntry(new ZipEntry(x + tile.get("y").getAsInt() + ".png"));
                zip.write(Base64.getDecoder().decode(tile.get("bytes").getAsString()));
                zip.closeEntry();
            }
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    // Sync server

    private void sync(HttpExchange ex, String[] path, String method) throws IOException {
        // Only basic auth for the one sync user is accepted; there is no session or cookie login,
        // which a real sync server also offers.
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString((data.get("syncUsername").getAsString() + ":"
                + company.get("syncPassword").getAsString()).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(auth)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"sync\"");
            json(ex, 401, Map.of("error", "Unauthorized", "reason", auth == null ? "Login required" : "Invalid login"));
            return;
        }
        if (path.length == 2 && path[1].equals("_changes") && method.equals("GET")) {
            changes(ex, query(ex.getRequestURI().getRawQuery()));
        } else if (path.length == 2 && path[1].equals("_bulk_docs") && method.equals("POST")) {
            bulkDocs(ex);
        } else if (path.length == 3 && method.equals("GET")) {
            Attachment att;
            synchronized (this) {
                Doc doc = docs.get(path[1]);
                att = doc == null || doc.deleted ? null : doc.attachments.get(path[2]);
            }
            if (att == null) json(ex, 404, Map.of("error", "not_found"));
            else send(ex, 200, att.contentType(), att.data());
        } else {
            json(ex, 404, Map.of("error", "not_found"));
        }
    }

    private void changes(HttpExchange ex, Map<String, String> q) throws IOException {
        // Only since, channels, include_docs, feed and timeout are read; other parameters such as
        // limit or style are ignored, where a sync-protocol server honours them.
        long since = q.containsKey("since") ? Long.parseLong(q.get("since")) : 0;
        String channelList = q.getOrDefault("channels", "");
        Set<String> channels = channelList.isEmpty() ? null : new LinkedHashSet<>(Arrays.asList(channelList.split(",")));
        boolean includeDocs = "true".equals(q.get("include_docs"));
        // Only a longpoll feed waits; a continuous feed gets one ordinary reply here, not the open
        // stream a sync-protocol server keeps sending on.
        boolean longpoll = "longpoll".equals(q.get("feed"));
        long deadline = System.currentTimeMillis() + (q.containsKey("timeout") ? Long.parseLong(q.get("timeout")) : 60000);
        JsonObject out = new JsonObject();
        JsonArray results = new JsonArray();
        synchronized (this) {
            List<Doc> found = new ArrayList<>();
            while (true) {
                for (Doc d : docs.values()) {
                    if (d.seq > since && (channels == null || d.channels.stream().anyMatch(channels::contains))) found.add(d);
                }
                long wait = deadline - System.currentTimeMillis();
                if (!found.isEmpty() || !longpoll || !running || wait <= 0) break;
                try {
                    wait(wait);
                } catch (InterruptedException e) {
                    break;
                }
            }
            found.sort(Comparator.comparingLong(d -> d.seq));
            for (Doc d : found) {
                JsonObject r = new JsonObject();
                r.addProperty("seq", d.seq);
                r.addProperty("id", d.body.get("_id").getAsString());
                JsonArray revs = new JsonArray();
                JsonObject rev = new JsonObject();
                rev.addProperty("rev", d.rev());
                revs.add(rev);
                r.add("changes", revs);
                if (d.deleted) r.addProperty("deleted", true);
                if (includeDocs) r.add("doc", served(d));
                results.add(r);
            }
            out.addProperty("last_seq", lastSeq);
        }
        out.add("results", results);
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject served(Doc d) {
        JsonObject doc = d.body.deepCopy();
        doc.addProperty("_rev", d.rev());
        if (d.deleted) doc.addProperty("_deleted", true);
        if (!d.attachments.isEmpty()) {
            JsonObject atts = new JsonObject();
            d.attachments.forEach((name, a) -> {
                JsonObject meta = new JsonObject();
                meta.addProperty("content_type", a.contentType());
                meta.addProperty("length", a.data().length);
                // The attachment metadata carries no digest or revpos here, which a sync-protocol
                // server includes beside the stub flag.
                meta.addProperty("stub", true);
                atts.add(name, meta);
            });
            doc.add("_attachments", atts);
        }
        return doc;
    }

    /**
     * Neither the new_edits flag nor any _revisions history in the body is read: every document
     * gets a fresh revision from store, while a sync-protocol server given new_edits false keeps
     * the revision ids the client sent.
     */
    private void bulkDocs(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("docs")) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            Map<String, Attachment> atts = null;
            JsonObject given = (JsonObject) doc.remove("_attachments");
            if (given != null) {
                atts = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> a : given.entrySet()) {
                    JsonObject meta = a.getValue().getAsJsonObject();
                    // A stub keeps the attachment the server already holds under that name.
                    atts.put(a.getKey(), meta.has("data") ? new Attachment(
                            meta.has("content_type") ? meta.get("content_type").getAsString() : "application/octet-stream",
                            Base64.getMimeDecoder().decode(meta.get("data").getAsString())) : null);
                }
            }
            Doc d = store(doc, atts);
            out.add(Map.of("id", d.body.get("_id").getAsString(), "rev", d.rev()));
        }
        json(ex, 201, out);
    }

    /**
     * Saves a document as a new revision and wakes waiting longpolls. attachments null keeps the
     * held ones; otherwise they become exactly those given, a null value keeping the held one.
     * A deletion drops them.
     */
    private synchronized Doc store(JsonObject doc, Map<String, Attachment> attachments) {
        if (!doc.has("_id")) doc.addProperty("_id", UUID.randomUUID().toString());
        String id = doc.get("_id").getAsString();
        Doc d = docs.computeIfAbsent(id, k -> new Doc());
        JsonElement deleted = doc.remove("_deleted");
        // The incoming _rev is dropped unchecked, so a stale or missing revision still overwrites
        // the held document, where a sync-protocol server answers such an update with a conflict.
        doc.remove("_rev");
        d.deleted = deleted != null && deleted.getAsBoolean();
        if (doc.has("type")) d.channels = channelsOf(doc);
        d.body = doc;
        if (d.deleted) {
            d.attachments = new LinkedHashMap<>();
        } else if (attachments != null) {
            Map<String, Attachment> next = new LinkedHashMap<>();
            attachments.forEach((name, a) -> {
                Attachment held = a != null ? a : d.attachments.get(name);
                if (held != null) next.put(name, held);
            });
            d.attachments = next;
        }
        d.generation++;
        d.seq = ++lastSeq;
        notifyAll();
        return d;
    }

    /** The sync channels of a document, by its type. */
    private static Set<String> channelsOf(JsonObject doc) {
        Set<String> channels = new LinkedHashSet<>();
        switch (doc.get("type").getAsString()) {
            case "_gh_company", "_gh_company_configuration", "_gh_location_configuration", "_gh_material",
                    "_gh_geo_configuration", "_gh_equipment", "_gh_equipment_configuration" -> channels.add("config");
            case "_gh_user" -> {
                channels.add("config");
                channels.add(doc.get("_id").getAsString());
            }
            case "_gh_location", "_gh_geofence" -> channels.add("default");
            case "_gh_task_progress", "_gh_task", "_gh_op_task" -> {
                channels.add("default");
                JsonElement shiftDate = doc.get("shiftDate");
                if (shiftDate != null && !shiftDate.isJsonNull() && shiftDate.getAsString().length() >= 10) {
                    channels.add(shiftDate.getAsString().substring(0, 10));
                }
            }
            case "_gh_location_updates", "_gh_material_sampling" -> channels.add("loc_updates");
            case "_gh_file", "_gh_mine_map", "_gh_data_image" -> channels.add("file");
            default -> { }
        }
        return channels;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            q.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
