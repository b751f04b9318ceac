/*
 * Replacement server (stand-in, not the product's servers): one small program on the JDK's
 * HttpServer that answers every host the app calls. stubs/hosts maps those host names to
 * 127.0.0.1, so the app keeps its URLs; http runs on port 80 and https (api.themes.example) on
 * 443 with the keystore the build makes (target/stub-keystore.jks).
 *
 * It answers from the data files in stubs/server/data (themes, categories, comments, wallpapers,
 * engines, links, theme files and pictures) and from what each request carries: paging, ids,
 * search words; posted comments, uploads, feedback and sign-ups are stored and then listed.
 *
 * XML protocol (com.app.common.task.BaseTask/RequestHelper): POST form (or query) parameters,
 * answer <response><resultinfo code=".." msg=".."/><pageinfo page=".." pagecount=".."/>items</response>,
 * code 1 = success; "page" is the page asked for, "pagesize" its size.
 * JSON theme API: {"status":1,"pagecount":N,"pageno":N,"data":...}.
 * Sign-in endpoints are plain stand-ins: accounts registered here can sign in.
 *
 * Start by itself: see README ("Replacement server").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String STORE_PASSWORD = "changeit";

    private final File dataDir;
    private HttpServer http;
    private HttpsServer https;

    private final JsonArray themes;
    private final JsonArray categories;
    private final JsonArray comments;
    private final JsonArray pics;
    private final JsonArray picClasses;
    private final JsonArray engines;
    private final JsonArray links;
    private final JsonObject init;
    private final JsonObject update;
    /** The weather endpoints (WeatherApi.java). */
    private final WeatherApi weather;
    /** Comments posted (XML replies and JSON comments share one list). */
    private final List<JsonObject> postedComments = new CopyOnWriteArrayList<>();
    /** Shared (uploaded) themes. */
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, AtomicInteger> downloadCounts = Collections.synchronizedMap(new LinkedHashMap<>());

    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        themes = readArray("themes.json");
        categories = readArray("categories.json");
        comments = readArray("comments.json");
        pics = readArray("pics.json");
        picClasses = readArray("picclasses.json");
        engines = readArray("engines.json");
        links = readArray("links.json");
        init = read("init.json").getAsJsonObject();
        update = read("update.json").getAsJsonObject();
        weather = new WeatherApi(dataDir);
    }

    /** Starts http on httpPort and, when a keystore is given, https on httpsPort. */
    public StubServer start(int httpPort, int httpsPort, File keystore) throws Exception {
        http = HttpServer.create(new InetSocketAddress(httpPort), 50);
        http.createContext("/", this::handle);
        http.createContext("/ads/", new AdsHandler(dataDir));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        if (keystore != null && keystore.isFile()) {
            // the JDK's own providers, whatever else a host JVM (e.g. a test runner) has put first
            KeyStore ks = KeyStore.getInstance("JKS", "SUN");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    public List<String> getFeedback() {
        return feedback;
    }

    public int getDownloadCount(String name) {
        AtomicInteger n = downloadCounts.get(name);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int httpPort = Integer.getInteger("stub.http.port", 80);
        int httpsPort = Integer.getInteger("stub.https.port", 443);
        File keystore = new File(System.getProperty("stub.keystore", "target/stub-keystore.jks"));
        new StubServer(data).start(httpPort, httpsPort, keystore);
        System.out.println("stub server: http :" + httpPort
                + (keystore.isFile() ? ", https :" + httpsPort : " (no keystore, no https)")
                + ", data " + data.getAbsolutePath());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            String path = ex.getRequestURI().getPath();
            String host = req.host();
            if (weather.handle(ex, path)) {
                // answered by WeatherApi
            } else if (path.startsWith("/files/") && "POST".equals(ex.getRequestMethod())) {
                // the download-count ping (StatsRequest posts only=1 to a theme's downurl)
                count(path.substring(7));
                send(ex, 200, "text/xml; charset=utf-8", new Xml().ok().done().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                serveFile(ex, new File(dataDir, "files/" + path.substring(7)));
            } else if (path.startsWith("/pics/")) {
                serveFile(ex, new File(dataDir, "pics/" + path.substring(6)));
            } else if (path.startsWith("/v2/theme/")) {
                jsonApi(ex, req, path.substring(10));
            } else if (path.equals("/api/checkupdate")) {
                sendJson(ex, 200, UpdateCheck.answer(substituteMd5(update).getAsJsonObject(), req.getInt("versionCode", 0)).toString());
            } else if (host.startsWith("passport") || host.startsWith("sso")) {
                signIn(ex, req, path);
            } else if (path.toLowerCase().endsWith(".aspx")) {
                xmlApi(ex, req, path.substring(path.lastIndexOf('/') + 1).toLowerCase());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ XML API

    private void xmlApi(HttpExchange ex, Request req, String page) throws IOException {
        Xml out = new Xml();
        switch (page) {
            case "themeclass.aspx":
                out.ok();
                for (JsonElement e : categories) {
                    JsonObject c = e.getAsJsonObject();
                    out.open("themeclass").el("classid", c.get("id")).el("classname", c.get("name"))
                            .el("nums", countInClass(c.get("id").getAsInt())).close("themeclass");
                }
                break;
            case "themelist.aspx": {
                List<JsonObject> list = filterThemes(req);
                pageOf(out, req, list, 10, t -> themeXml(req, t));
                break;
            }
            case "themelistbyuser.aspx": {
                List<JsonObject> list = new ArrayList<>();
                String status = req.get("status");
                for (JsonObject u : uploads) {
                    if (status == null || status.equals(u.get("status").getAsString())) list.add(u);
                }
                pageOf(out, req, list, 10, t -> themeXml(req, t));
                break;
            }
            case "themedetail.aspx": {
                JsonObject t = theme(req.getInt("themeid", -1));
                if (t == null) {
                    out.error(0, "theme not found");
                } else {
                    out.ok();
                    themeDetailXml(out, req, t);
                }
                break;
            }
            case "themerlylist.aspx": {
                int id = req.getInt("themeid", -1);
                List<JsonObject> list = commentsOf(id);
                pageOf(out, req, list, 10, c -> new Xml().open("reply").el("nick", c.get("name"))
                        .el("content", c.get("content")).el("writetime", c.get("pubtime"))
                        .el("star", (int) c.get("rate").getAsFloat()).close("reply"));
                break;
            }
            case "themecheck.aspx": {
                String key = req.get("tkeyvalue");
                boolean known = false;
                for (JsonObject u : uploads) known |= u.get("tkeyvalue").getAsString().equals(key);
                if (known) out.error(0, "theme already shared"); else out.ok();
                break;
            }
            case "themeadd.aspx": {
                if (req.files.isEmpty()) {
                    out.error(2, "no theme file");
                    break;
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", 1000 + uploads.size());
                u.addProperty("name", req.get("themename"));
                u.addProperty("nick", "me");
                u.addProperty("classid", req.getInt("classid", 0));
                u.addProperty("tkeyvalue", req.get("tkeyvalue"));
                u.addProperty("status", "3");
                u.addProperty("size", req.files.values().iterator().next().length);
                u.addProperty("pic", "");
                u.addProperty("file", "");
                u.addProperty("downcount", 0);
                u.addProperty("usecount", 0);
                uploads.add(u);
                out.ok("shared: " + req.get("themename"));
                break;
            }
            case "themeuser.aspx": {
                int pass = 0;
                for (JsonObject u : uploads) if ("3".equals(u.get("status").getAsString())) pass++;
                out.ok().open("themeuser").el("downcount", 0).el("usecount", 0).el("pass", pass)
                        .el("audit", uploads.size() - pass).el("notpass", 0).close("themeuser");
                break;
            }
            case "themeapply.aspx":
            case "init.aspx":
                if (page.equals("init.aspx")) {
                    out.ok().el("showremark", init.get("showremark")).el("checkscore", init.get("checkscore"))
                            .el("display", init.get("display"));
                } else {
                    out.ok();
                }
                break;
            case "update.aspx": {
                JsonObject u = update.getAsJsonObject("xml");
                int vcode = req.getInt("vcode", 0);
                out.ok();
                if (u.get("newvs").getAsInt() > vcode) {
                    out.el("newvs", u.get("newvs")).el("remark", u.get("remark"))
                            .el("downurl", u.get("downurl")).el("updatetype", u.get("updatetype"));
                }
                break;
            }
            case "useradvise.aspx": {
                String text = req.get("content");
                if (text == null || text.trim().isEmpty()) {
                    out.error(0, "empty feedback");
                } else if (req.getInt("appid", -1) < 0) {
                    out.error(0, "no app id");
                } else {
                    feedback.add(text);
                    out.ok();
                }
                break;
            }
            case "picclass.aspx": {
                int type = req.getInt("typeid", -1);
                out.ok();
                for (JsonElement e : picClasses) {
                    JsonObject c = e.getAsJsonObject();
                    if (type >= 0 && c.get("typeid").getAsInt() != type) continue;
                    out.open("picclass").el("classid", c.get("id")).el("classname", c.get("name"))
                            .el("nums", picsIn(c.get("id").getAsInt()).size())
                            .el("imgurl", url(req, "/pics/" + c.get("pic").getAsString())).close("picclass");
                }
                break;
            }
            case "piclist.aspx": {
                int classId = req.getInt("classid", -1);
                List<JsonObject> list = classId < 0 ? asList(pics) : picsIn(classId);
                // the app's orders: 0 newest (the data's order), 1 most popular
                if ("1".equals(req.get("order")) || "hot".equals(req.get("order"))) {
                    list.sort(Comparator.comparingInt((JsonObject p) -> p.get("hot").getAsInt()).reversed());
                }
                pageOf(out, req, list, 12, p -> new Xml().open("pic").el("picid", p.get("id"))
                        .el("title", p.get("title")).el("hot", p.get("hot"))
                        .el("prevurl", url(req, "/pics/" + p.get("pic").getAsString()))
                        .el("acturl", url(req, "/files/" + p.get("file").getAsString()))
                        .el("downstat", url(req, "/wp8/PicDown.aspx?picid=" + p.get("id").getAsInt()))
                        .close("pic"));
                break;
            }
            case "picdown.aspx":
                count("pic" + req.get("picid"));
                out.ok();
                break;
            case "enginelist.aspx":
                out.ok();
                for (JsonElement e : engines) {
                    JsonObject g = e.getAsJsonObject();
                    out.open("engine").el("enginename", g.get("name")).el("engineurl", g.get("url"))
                            .el("imgurl", url(req, "/pics/" + g.get("pic").getAsString())).close("engine");
                }
                break;
            case "urllist.aspx":
                out.ok();
                for (JsonElement e : links) {
                    JsonObject l = e.getAsJsonObject();
                    out.open("urls").el("rid", l.get("id")).el("linkname", l.get("name"))
                            .el("linkurl", l.get("url")).el("classname", l.get("group")).close("urls");
                }
                break;
            default:
                out.error(0, "unknown request " + page);
        }
        send(ex, 200, "text/xml; charset=utf-8", out.done().getBytes(StandardCharsets.UTF_8));
    }

    private Xml themeXml(Request req, JsonObject t) {
        String pic = t.get("pic").getAsString();
        return new Xml().open("theme").el("themeid", t.get("id")).el("themename", t.get("name"))
                .el("nick", t.get("nick")).el("partimg", pic.isEmpty() ? "" : url(req, "/pics/" + pic))
                .el("lockimg", pic.isEmpty() ? "" : url(req, "/pics/" + pic))
                .el("downcount", t.get("downcount").getAsInt() + downloads(t))
                .el("usecount", t.get("usecount")).close("theme");
    }

    private void themeDetailXml(Xml out, Request req, JsonObject t) {
        String pic = url(req, "/pics/" + t.get("pic").getAsString());
        String file = t.get("file").getAsString();
        out.open("theme").el("themeid", t.get("id")).el("themename", t.get("name")).el("nick", t.get("nick"))
                .el("filesize", new File(dataDir, "files/" + file).length()).el("vsname", t.get("vsname"))
                .el("package", t.get("package")).el("downfrom", t.get("downfrom")).el("date", t.get("date"))
                .el("downurl", url(req, "/files/" + file))
                .el("partimg", pic).el("actpartimg", pic).el("fullimg", pic).el("actfullimg", pic)
                .el("wallimg", pic).el("actwallimg", pic).el("lockimg", pic).el("actlockimg", pic)
                .el("downcount", t.get("downcount").getAsInt() + downloads(t)).el("usecount", t.get("usecount"))
                .el("rlycount", commentsOf(t.get("id").getAsInt()).size()).el("star", t.get("star"))
                .el("apkurl", "").close("theme");
    }

    private interface ItemXml {
        Xml of(JsonObject item);
    }

    /** Writes one page of list (page and pagesize from the request) with its pageinfo. */
    private void pageOf(Xml out, Request req, List<JsonObject> list, int defSize, ItemXml item) {
        int size = Math.max(1, req.getInt("pagesize", defSize));
        int pageCount = (list.size() + size - 1) / size;
        int page = Math.max(1, req.getInt("page", 1));
        out.ok().raw("<pageinfo page=\"" + page + "\" pagecount=\"" + pageCount + "\"/>");
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.raw(item.of(list.get(i)).body.toString());
        }
    }

    private List<JsonObject> filterThemes(Request req) {
        List<JsonObject> list = new ArrayList<>();
        int classId = req.getInt("classid", req.getInt("cid", -1));
        // the JSON store sends "keyword", the old theme search "keywords"
        String word = req.get("keyword") != null ? req.get("keyword") : req.get("keywords");
        for (JsonElement e : themes) {
            JsonObject t = e.getAsJsonObject();
            if (classId >= 0 && t.get("classid").getAsInt() != classId) continue;
            if (word != null && !word.isEmpty()
                    && !t.get("name").getAsString().toLowerCase().contains(word.toLowerCase())) continue;
            list.add(t);
        }
        String sort = req.get("sort") != null ? req.get("sort") : req.get("order");
        // the app's sort codes: 4 top (rating), 3 most used, 2 newest and 1 recommended (both by date)
        if ("hot".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject t) -> t.get("downcount").getAsInt() + downloads(t)).reversed());
        } else if ("3".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject t) -> t.get("usecount").getAsInt()).reversed());
        } else if ("4".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject t) -> t.get("star").getAsInt()).reversed());
        } else {
            list.sort(Comparator.comparing((JsonObject t) -> t.get("date").getAsString()).reversed());
        }
        return list;
    }

    // ------------------------------------------------------------------ JSON theme API

    private void jsonApi(HttpExchange ex, Request req, String call) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        switch (call) {
            case "list":
            case "search": {
                List<JsonObject> list = filterThemes(req);
                String charge = req.get("ischarge");
                if (charge != null) {
                    list.removeIf(t -> ("1".equals(charge)) != (t.get("price").getAsInt() > 0));
                }
                JsonArray data = new JsonArray();
                for (JsonObject t : jsonPage(out, req, list)) data.add(themeJson(req, t));
                out.add("data", data);
                break;
            }
            case "detail": {
                JsonObject t = theme(req.getInt("id", -1));
                if (t == null) {
                    out.addProperty("status", 0);
                    out.addProperty("msg", "theme not found");
                    break;
                }
                JsonObject d = themeJson(req, t);
                d.add("desc", t.get("desc"));
                d.add("createuname", t.get("nick"));
                JsonArray photos = new JsonArray();
                photos.add(url(req, "/pics/" + t.get("pic").getAsString()));
                d.add("photos_s", photos);
                d.addProperty("ratetimes", commentsOf(t.get("id").getAsInt()).size());
                out.add("data", d);
                break;
            }
            case "commentlist": {
                JsonArray data = new JsonArray();
                for (JsonObject c : jsonPage(out, req, commentsOf(req.getInt("id", -1)))) {
                    // the JSON API gives times as yyyy-MM-ddTHH:mm:ss.SSS; the data holds days
                    JsonObject j = c.deepCopy();
                    String day = c.get("pubtime").getAsString();
                    if (!day.contains("T")) j.addProperty("pubtime", day + "T00:00:00.000");
                    data.add(j);
                }
                out.add("data", data);
                break;
            }
            case "postcomment": {
                String token = ex.getRequestHeaders().getFirst("token");
                String content = req.get("content");
                if (token == null || token.isEmpty() || !tokenKnown(token)) {
                    out.addProperty("status", 0);
                    out.addProperty("msg", "not signed in");
                } else if (content == null || content.trim().isEmpty() || theme(req.getInt("id", -1)) == null) {
                    out.addProperty("status", 0);
                    out.addProperty("msg", "bad comment");
                } else {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", 5000 + postedComments.size());
                    c.addProperty("themeid", req.getInt("id", -1));
                    c.addProperty("name", nameOfToken(token));
                    c.addProperty("content", content);
                    c.addProperty("brand", req.get("brand") == null ? "" : req.get("brand"));
                    c.addProperty("rate", req.get("rate") == null ? 5f : Float.parseFloat(req.get("rate")));
                    c.addProperty("pubtime", java.time.LocalDate.now().toString());
                    postedComments.add(0, c);
                    out.addProperty("data", 1);
                }
                break;
            }
            default:
                out.addProperty("status", 0);
                out.addProperty("msg", "unknown call " + call);
        }
        sendJson(ex, 200, out.toString());
    }

    private List<JsonObject> jsonPage(JsonObject out, Request req, List<JsonObject> list) {
        int size = Math.max(1, req.getInt("pagesize", 12));
        int page = Math.max(1, req.getInt("pageno", 1));
        out.addProperty("pagecount", (list.size() + size - 1) / size);
        out.addProperty("pageno", page);
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    private JsonObject themeJson(Request req, JsonObject t) {
        JsonObject j = new JsonObject();
        j.add("id", t.get("id"));
        j.add("name", t.get("name"));
        j.addProperty("smallcover", url(req, "/pics/" + t.get("pic").getAsString()));
        j.add("rate", t.get("rate"));
        j.add("price", t.get("price"));
        j.addProperty("filesize", new File(dataDir, "files/" + t.get("file").getAsString()).length());
        j.addProperty("downtimes", t.get("downcount").getAsInt() + downloads(t));
        return j;
    }

    // ------------------------------------------------------------------ sign-in stand-in

    private void signIn(HttpExchange ex, Request req, String path) throws IOException {
        JsonObject out = new JsonObject();
        String p = path.toLowerCase();
        if (p.equals("/register")) {
            String user = req.get("Phone") != null ? req.get("Phone") : req.get("Username");
            if (user == null || req.get("Password") == null) {
                out.addProperty("Flag", 0);
                out.addProperty("msg", "missing fields");
            } else if (accounts.containsKey(user)) {
                out.addProperty("Flag", 0);
                out.addProperty("msg", req.get("Phone") != null ? "手机号已存在" : "邮箱已存在");
            } else {
                JsonObject a = new JsonObject();
                a.addProperty("UserId", 100 + accounts.size());
                a.addProperty("NickName", req.get("NickName"));
                a.addProperty("Password", req.get("Password"));
                a.addProperty("Email", req.get("Username") == null ? "" : req.get("Username"));
                a.addProperty("Phone", req.get("Phone") == null ? "" : req.get("Phone"));
                a.addProperty("stp", "stp" + user.hashCode());
                accounts.put(user, a);
                out.addProperty("Flag", 2);
            }
        } else if (p.equals("/register/sendverifycode")) {
            out.addProperty("msg", accounts.containsKey(req.get("Phone")) ? 5 : 0);
        } else if (p.equals("/register/anewsendemail")) {
            out.addProperty("result", accounts.containsKey(req.get("username")) ? "ok" : "no");
        } else if (p.equals("/proxy")) {
            JsonObject a = accounts.get(req.get("Username"));
            if (a == null || !a.get("Password").getAsString().equals(req.get("Password"))) {
                out.addProperty("error", "帐号或密码不正确");
            } else {
                out.addProperty("userid", a.get("UserId").getAsInt());
                out.addProperty("UserFace", "pics/face.png");
                out.add("NickName", a.get("NickName"));
                out.add("msg", a.get("stp"));
            }
        } else if (p.equals("/wp8/ssologin.aspx")) {
            JsonObject a = accountOfStp(req.get("stp"));
            if (a != null) {
                ex.getResponseHeaders().add("Token", "token-" + a.get("stp").getAsString());
                out.addProperty("result", "ok");
            } else {
                out.addProperty("result", "no");
            }
        } else if (p.equals("/proxy/getinfo")) {
            JsonObject a = accountOfStp(req.get("stp"));
            if (a == null) {
                out.addProperty("error", "not signed in");
            } else {
                out.addProperty("LastLoginTime", java.time.LocalDate.now().toString());
                out.add("UserId", a.get("UserId"));
                out.add("Email", a.get("Email"));
                out.add("Phone", a.get("Phone"));
                out.addProperty("Avatar", "pics/face.png");
                out.add("NickName", a.get("NickName"));
            }
        } else {
            out.addProperty("error", "unknown call");
        }
        sendJson(ex, 200, out.toString());
    }

    private JsonObject accountOfStp(String stp) {
        synchronized (accounts) {
            for (JsonObject a : accounts.values()) {
                if (a.get("stp").getAsString().equals(stp)) return a;
            }
        }
        return null;
    }

    private boolean tokenKnown(String token) {
        return token.startsWith("token-") && accountOfStp(token.substring(6)) != null;
    }

    private String nameOfToken(String token) {
        JsonObject a = accountOfStp(token.substring(6));
        return a == null ? "" : a.get("NickName").getAsString();
    }

    // ------------------------------------------------------------------ files with Range

    private void serveFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile() || file.getName().startsWith(".")) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long from = 0, to = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().toLowerCase().startsWith("bytes=")) {
            String[] spec = range.trim().substring(6).split("-", 2);
            from = spec[0].isEmpty() ? 0 : Long.parseLong(spec[0].trim());
            if (spec.length > 1 && !spec[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(spec[1].trim()));
            if (from >= length) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, to - from + 1);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            long left = to - from + 1;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            // the client stopped reading (a paused download)
        }
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject theme(int id) {
        for (JsonElement e : themes) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int countInClass(int classId) {
        int n = 0;
        for (JsonElement e : themes) if (e.getAsJsonObject().get("classid").getAsInt() == classId) n++;
        return n;
    }

    private List<JsonObject> picsIn(int classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : pics) if (e.getAsJsonObject().get("classid").getAsInt() == classId) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> commentsOf(int themeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : postedComments) if (c.get("themeid").getAsInt() == themeId) list.add(c);
        for (JsonElement e : comments) if (e.getAsJsonObject().get("themeid").getAsInt() == themeId) list.add(e.getAsJsonObject());
        return list;
    }

    private int downloads(JsonObject t) {
        String file = t.get("file").getAsString();
        return file.isEmpty() ? 0 : getDownloadCount(file);
    }

    private void count(String name) {
        downloadCounts.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
    }

    private static List<JsonObject> asList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static String url(Request req, String path) {
        return "http://" + req.host() + path;
    }

    private JsonElement substituteMd5(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().equals("xml")) copy.add(en.getKey(), substituteMd5(en.getValue()));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@md5:")) {
            return new com.google.gson.JsonPrimitive(md5(new File(dataDir, "files/" + e.getAsString().substring(5))));
        }
        return e;
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(Files.readAllBytes(file.toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private JsonArray readArray(String name) throws IOException {
        return read(name).getAsJsonArray();
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** XML answer builder. */
    private static class Xml {
        final StringBuilder body = new StringBuilder();
        private boolean status;

        Xml ok() {
            return ok("ok");
        }

        Xml ok(String msg) {
            if (!status) {
                status = true;
                body.insert(0, "<resultinfo code=\"1\" msg=\"" + esc(msg) + "\"/>");
            }
            return this;
        }

        Xml error(int code, String msg) {
            status = true;
            body.insert(0, "<resultinfo code=\"" + code + "\" msg=\"" + esc(msg) + "\"/>");
            return this;
        }

        Xml open(String tag) {
            body.append('<').append(tag).append('>');
            return this;
        }

        Xml close(String tag) {
            body.append("</").append(tag).append('>');
            return this;
        }

        Xml el(String tag, Object value) {
            String text = value instanceof JsonElement
                    ? (((JsonElement) value).isJsonNull() ? "" : ((JsonElement) value).getAsString())
                    : String.valueOf(value);
            body.append('<').append(tag).append('>').append(esc(text)).append("</").append(tag).append('>');
            return this;
        }

        Xml raw(String xml) {
            body.append(xml);
            return this;
        }

        String done() {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response>" + body + "</response>";
        }

        static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** The parameters of a request: query, urlencoded form or multipart form (files kept apart). */
    private static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final HttpExchange ex;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            if (h == null) return "localhost";
            int colon = h.indexOf(':');
            return colon < 0 ? h : h.substring(0, colon);
        }

        String get(String key) {
            return params.get(key);
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        private void parseQuery(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                // a bare value (no "key=") is taken as the request's content
                String key = eq < 0 ? "content" : decode(pair.substring(0, eq));
                String value = decode(eq < 0 ? pair : pair.substring(eq + 1));
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) break;
                int headEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + delimiter, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = text.substring(start, headEnd);
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.put(filename, value);
                } else if (name != null) {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        }

        private static String attr(String head, String name) {
            int i = head.indexOf("; " + name + "=\"");
            if (i < 0) return null;
            int from = i + name.length() + 4;
            return head.substring(from, head.indexOf('"', from));
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
