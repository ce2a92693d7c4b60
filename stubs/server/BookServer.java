/*
 * Stand-in for the app's book server, which can't be had: a small HTTP server answering every
 * endpoint that api.ApiRepository calls. It computes its answers from its data file books.json
 * (books with chapters and their text, categories, menus, rankings, banners, the version record)
 * and from the request, and keeps users, shelves, reading records, balances, orders and purchases
 * in memory while it runs. Covers and banners are solid placeholder images made on request.
 * Run alone: java server.BookServer [port]   (default port 8731)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Serves a JSON book API over HTTP on the loopback address, answering from a book data file read
 * once at construction and from accounts, orders and counters kept in memory. handle sends
 * generated PNGs and download files directly; for every other path it parses the body, finds the
 * caller by the token header and asks route for the data, then wraps that in an envelope of code 0
 * and "ok", or of a Failure's code and message. route and setVersion both run under the server's
 * lock, so each request reads and changes the state as one step. A client signs in for a token,
 * tops up through an order whose payment notice credits beans, and spends beans on chapters, whose
 * text the chapter list then carries.
 */
public class BookServer {

    /**
     * Used by main when no port argument is given.
     */
    private static final int DEFAULT_PORT = 8731;

    private final HttpServer http;
    /**
     * The parsed data file; route hands some of its elements (menus, ranking menu) out as they
     * are, so nothing may change them while building an answer.
     */
    private final JsonObject data;
    /**
     * Books in file order, which ties keep after sorting because a sorted ordered stream is
     * stable.
     */
    private final List<JsonObject> books = new ArrayList<>();
    private final Map<Long, JsonObject> booksById = new HashMap<>();
    /**
     * Keyed by chapterId(book id, order); each entry holds id, bookId, order, name, text and
     * charge, built once in the constructor.
     */
    private final Map<Long, JsonObject> chaptersById = new HashMap<>();
    /**
     * How many leading chapters of a priced book are free; with 3, orders 1 to 3 are free and
     * order 4 on is charged.
     */
    private final int freeChapters;

    /**
     * Keyed by "userType:openId", for example "1:abc"; holds the same User objects as
     * usersByToken, so a change through one map shows through the other.
     */
    private final Map<String, User> usersByIdentity = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /**
     * Trade number to order; paid orders stay here so a repeated notice or a topUpResult poll
     * still finds them.
     */
    private final Map<String, Order> orders = new HashMap<>();
    /**
     * Book id to the number of first-page name searches the book matched; hotSearch ranks by it.
     */
    private final Map<Long, Integer> searches = new HashMap<>();
    /**
     * A copy of the file's version record, so setVersion never alters data.
     */
    private JsonObject version;
    /**
     * One counter for both user ids and trade numbers; after users u1 and u2, the next trade
     * number ends in 0003.
     */
    private long sequence;

    /** A failure told to the client in the answer's envelope. */
    private static class Failure extends RuntimeException {
        /**
         * Becomes the envelope's code (401 not signed in, 404 not found, 400 bad input, 1001
         * unpaid, 1002 balance short); handle still answers HTTP 200, so clients see the failure
         * only in the body.
         */
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Per-account state, kept only in memory and found by token; balance counts beans, 100 for
     * each yuan paid.
     */
    private static class User {
        String userId;
        String token;
        JsonObject profile;
        long balance;
        /** seconds read, told by the reader */
        long readSeconds;
        /**
         * Book id to the time it was added, in insertion order; adding a book again updates its
         * time but keeps its place, as a LinkedHashMap re-put does.
         */
        final Map<Long, Long> shelf = new LinkedHashMap<>();
        /** book id to the order of the chapter read last, the most recent last */
        final Map<Long, Long> reads = new LinkedHashMap<>();
        /**
         * Ids of chapters this user has bought; chapters() sends the text of a charged chapter
         * only when its id is here.
         */
        final Set<Long> paidChapters = new HashSet<>();
        /**
         * Records appended oldest first; page(List, JsonObject) reverses them so the newest is row
         * one.
         */
        final List<JsonObject> topUps = new ArrayList<>();
        final List<JsonObject> consumes = new ArrayList<>();
    }

    /**
     * amount is whole yuan; paid turns true once, on the first payment notice.
     */
    private static class Order {
        String tradeNo;
        User user;
        long amount;
        String payType;
        boolean paid;
    }

    private BookServer(int port) throws IOException {
        // The data file is read from the class path, so it must be packaged beside this class;
        // without it construction fails with an IOException.
        try (InputStream in = BookServer.class.getResourceAsStream("/server/books.json")) {
            if (in == null) {
                throw new IOException("books.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // free_chapters and version must be present in the file; a missing one throws before the
        // server binds.
        freeChapters = data.get("free_chapters").getAsInt();
        version = data.getAsJsonObject("version").deepCopy();
        // Each book's chapters array holds [name, text] pairs; a chapter's order is its position
        // plus one, so the first pair becomes order 1.
        for (JsonElement element : data.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            long id = book.get("id").getAsLong();
            books.add(book);
            booksById.put(id, book);
            JsonArray chapters = book.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("id", chapterId(id, i + 1));
                chapter.addProperty("bookId", id);
                chapter.addProperty("order", i + 1);
                chapter.addProperty("name", chapters.get(i).getAsJsonArray().get(0).getAsString());
                chapter.addProperty("text", chapters.get(i).getAsJsonArray().get(1).getAsString());
                // Only a priced book charges, and only from index freeChapters on; with
                // freeChapters 3, index 3 (order 4) is the first charged chapter.
                chapter.addProperty("charge", price(book) > 0 && i >= freeChapters);
                chaptersById.put(chapterId(id, i + 1), chapter);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context for "/" sends every path to handle, which dispatches by the path's text.
        http.createContext("/", this::handle);
    }

    /**
     * Starts a server on the loopback port; 0 picks a free one.
     */
    public static BookServer start(int port) throws IOException {
        // No executor is set, so the HttpServer default handles exchanges on the thread that start
        // creates.
        BookServer server = new BookServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        // The port actually bound, which callers need after start(0).
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress.
        http.stop(0);
    }

    /**
     * Sets the version that update checks are told of.
     */
    public synchronized void setVersion(String versionName, boolean forceUpdate) {
        version.addProperty("version", versionName);
        // The code rises by one on every call, even with the same name, so a client comparing
        // codes always sees a newer version; 5 becomes 6.
        version.addProperty("versionCode", version.get("versionCode").getAsInt() + 1);
        version.addProperty("forceUpdate", forceUpdate);
    }

    public static void main(String[] args) throws IOException {
        // The first argument, when given, must be a number or parseInt throws before the server
        // starts.
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Book server at http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Drops the leading slash, so "/book/list" becomes the route key "book/list".
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            // Images are checked first and need no body; an unknown image gets 404 with no body,
            // as send treats null as empty.
            if (path.endsWith(".png")) {
                byte[] image = image(path);
                send(exchange, image == null ? 404 : 200, "image/png", image);
                return;
            }
            if (path.startsWith("app/download/")) {
                send(exchange, 200, "application/vnd.android.package-archive", download(path));
                return;
            }
            // Only a body that starts with '{' is parsed; an empty or other body becomes an empty
            // object, so text and number fall back to "" and 0.
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            JsonObject answer = new JsonObject();
            try {
                JsonElement result;
                // The lookup of the caller sits inside the lock as well, since login adds to
                // usersByToken.
                synchronized (this) {
                    // A missing or unknown token gives a null user; endpoints that need one fail
                    // through signedIn with 401.
                    result = route(path, query, in, usersByToken.get(exchange.getRequestHeaders().getFirst("token")), base);
                }
                if (result == null) {
                    send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.addProperty("code", 0);
                answer.addProperty("message", "ok");
                answer.add("data", result);
            } catch (Failure failure) {
                answer.addProperty("code", failure.code);
                answer.addProperty("message", failure.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Answers the endpoint's data, or null for an unknown endpoint.
     */
    private JsonElement route(String path, Map<String, String> query, JsonObject in, User user, String base) {
        switch (path) {
            case "book/list":
                // Counts a search only on its first page (pageNo absent reads as 0), so paging
                // through one search adds one to each matching book, not one per page.
                if (!text(in, "bookName").isEmpty() && number(in, "pageNo") <= 1) {
                    filter(in).forEach(book -> searches.merge(id(book), 1, Integer::sum));
                }
                return bookPage(in, order(text(in, "customMenu")), base);
            case "book/hot":
                return bookPage(in, byHot(), base);
            case "book/new":
                return bookPage(in, byText("created"), base);
            case "book/finished":
                // Writes fullFlag into the request before filtering, so only finished books pass.
                in.addProperty("fullFlag", 1);
                return bookPage(in, byHot(), base);
            case "book/recommend":
                return bookPage(in, byNumber("score"), base);
            case "book/weekHot":
                return bookPage(in, byNumber("weekHot"), base);
            case "book/recentUpdate":
                return bookPage(in, byText("updated"), base);
            case "book/ranking":
                return bookPage(in, order(text(in, "customMenu")), base);
            case "book/sameCategory":
                return bookPage(in, byHot(), base);
            case "book/menu": {
                JsonObject menus = new JsonObject();
                for (String name : new String[]{"sub_category", "charge_type", "custom_menu"}) {
                    menus.add(name, data.get(name));
                }
                return menus;
            }
            case "book/rankingMenu":
                return data.get("ranking_menu");
            case "book/banners":
                return banners(base);
            case "book/hotSearch":
                // The search-count comparator alone is reversed, then hot (already descending)
                // breaks ties; with no searches yet this gives the eight hottest books, unpaged.
                return list(books.stream()
                        .sorted(Comparator.comparing((JsonObject book) -> searches.getOrDefault(id(book), 0)).reversed()
                                .thenComparing(byHot()))
                        .limit(8), null, base);
            case "book/suggest": {
                // Read from the query string; an empty keyword matches nothing, and a match on
                // name or author gives at most ten books, hottest first.
                String keyword = query.getOrDefault("keyword", "").trim();
                return list(books.stream()
                        .filter(book -> !keyword.isEmpty() && (book.get("name").getAsString().contains(keyword)
                                || book.get("author").getAsString().contains(keyword)))
                        .sorted(byHot()).limit(10), null, base);
            }
            case "book/detail":
                // Opening a book's detail also records it as the signed-in user's most recent
                // reading.
                return detail(book(query.get("bookId")), user, base);
            case "book/chapters":
                return chapters(book(query.get("bookId")), user);
            case "user/login":
                return login(in);
            case "user/info":
                return userJson(signedIn(user));
            case "user/readBooks": {
                User reader = signedIn(user);
                List<JsonObject> read = new ArrayList<>();
                // Inserting at the head reverses the reading order, so the most recent book is row
                // one.
                reader.reads.keySet().forEach(id -> read.add(0, booksById.get(id)));
                return page(list(read.stream(), reader, base), in);
            }
            case "user/readRecord":
                return readRecord(signedIn(user), book(query.get("bookId")), query);
            case "bookrack/list":
                return shelf(signedIn(user), base);
            case "bookrack/add":
                // Adding a book already on the shelf only updates its time; an unknown book id
                // fails with 404 before the shelf changes.
                signedIn(user).shelf.put(id(book(query.get("bookId"))), System.currentTimeMillis());
                return new JsonPrimitive(true);
            case "bookrack/remove": {
                User owner = signedIn(user);
                // Ids come from the body's bookIds; without that array nothing is removed, and
                // unknown ids are ignored, yet the answer is still true.
                for (JsonElement id : in.has("bookIds") ? in.getAsJsonArray("bookIds") : new JsonArray()) {
                    owner.shelf.remove(id.getAsLong());
                }
                return new JsonPrimitive(true);
            }
            case "pay/balance": {
                JsonObject balance = new JsonObject();
                balance.addProperty("clatterBalance", signedIn(user).balance);
                return balance;
            }
            case "pay/topUp":
                // Amount and pay type come from the query string; the pay type defaults to "1".
                return topUp(signedIn(user), query.get("amount"), query.getOrDefault("payType", "1"));
            case "pay/notify":
                return paid(query.get("outTradeNo"));
            case "pay/topUpResult": {
                Order order = orders.get(query.get("tradeNo"));
                // An order of another user is answered like a missing one, with 404.
                if (order == null || order.user != signedIn(user)) {
                    throw new Failure(404, "订单不存在");
                }
                // A client can poll this until the payment notice has arrived; before that it gets
                // 1001.
                if (!order.paid) {
                    throw new Failure(1001, "订单未支付");
                }
                JsonObject result = new JsonObject();
                result.addProperty("tradeNo", order.tradeNo);
                result.addProperty("clatterBalance", order.user.balance);
                return result;
            }
            case "pay/topUpList":
                // Paging here comes from the query string through pageOf, not from the body.
                return page(signedIn(user).topUps, pageOf(query));
            case "pay/topUpDetail":
                return record(signedIn(user).topUps, query.get("tradeNo"));
            case "pay/chapterOptions":
                return chapterOptions(signedIn(user), chapter(query.get("chapterId")));
            case "pay/chapter":
                // Type defaults to "1", one chapter; "2" buys every later unpaid one too.
                return buy(signedIn(user), chapter(query.get("chapterId")), query.getOrDefault("type", "1"));
            case "pay/consumeList":
                return page(signedIn(user).consumes, pageOf(query));
            case "pay/consumeDetail":
                return record(signedIn(user).consumes, query.get("tradeNo"));
            case "app/version": {
                JsonObject answer = version.deepCopy();
                // The download URL names the current version; with version "1.2.0" it ends in
                // "app/download/holanovel-1.2.0.apk", which handle serves through download.
                answer.addProperty("downloadUrl", base + "app/download/holanovel-" + version.get("version").getAsString() + ".apk");
                return answer;
            }
            default:
                return null;
        }
    }

    // ---- books ----

    private static long id(JsonObject book) {
        return book.get("id").getAsLong();
    }

    private static long price(JsonObject book) {
        return book.get("price").getAsLong();
    }

    private static long chapterId(long bookId, int order) {
        // Book 12, order 3 gives 12003; ids stay distinct only while a book has at most 999
        // chapters, as order 1001 of book 12 would equal order 1 of book 13.
        return bookId * 1000 + order;
    }

    private JsonObject book(String id) {
        // An absent or non-numeric id becomes a 404 Failure; a digit string longer than a long
        // holds still throws NumberFormatException, which handle answers with 500.
        JsonObject book = id == null || !id.matches("\\d+") ? null : booksById.get(Long.parseLong(id));
        if (book == null) {
            throw new Failure(404, "书籍不存在");
        }
        return book;
    }

    private JsonObject chapter(String id) {
        JsonObject chapter = id == null || !id.matches("\\d+") ? null : chaptersById.get(Long.parseLong(id));
        if (chapter == null) {
            throw new Failure(404, "章节不存在");
        }
        return chapter;
    }

    private List<JsonObject> chaptersOf(JsonObject book) {
        List<JsonObject> chapters = new ArrayList<>();
        // Walks orders from 1 until the first id not found, so the chapters come back in reading
        // order and number as many as the book's chapters array.
        for (int order = 1; chaptersById.containsKey(chapterId(id(book), order)); order++) {
            chapters.add(chaptersById.get(chapterId(id(book), order)));
        }
        return chapters;
    }

    private static Comparator<JsonObject> byNumber(String field) {
        // Descending, so the largest value comes first.
        return Comparator.comparing((JsonObject book) -> book.get(field).getAsDouble()).reversed();
    }

    private static Comparator<JsonObject> byText(String field) {
        // Descending by text, so newer dates come first only if the file writes them in a form
        // that sorts as text.
        return Comparator.comparing((JsonObject book) -> book.get(field).getAsString()).reversed();
    }

    private static Comparator<JsonObject> byHot() {
        return byNumber("hot");
    }

    /**
     * The ordering of a custom or ranking menu key: 1 hot, 2 new, 3 finished (by hot), 4 rating,
     * 5 hot this week.
     */
    private static Comparator<JsonObject> order(String menu) {
        // An empty or unknown key, "1" and "3" all fall to hot; "3" is limited to finished books
        // by filter, not here.
        switch (menu) {
            case "2":
                return byText("created");
            case "4":
                return byNumber("score");
            case "5":
                return byNumber("weekHot");
            default:
                return byHot();
        }
    }

    /**
     * The books that the request's filters let through: name, channel, category, sub category,
     * charge type, finished flag (or custom menu 3), and the excluded book.
     */
    private List<JsonObject> filter(JsonObject in) {
        String name = text(in, "bookName");
        String channel = text(in, "channelCategory");
        String category = text(in, "category");
        String sub = text(in, "subCategory");
        String charge = text(in, "chargeType");
        // customMenu "3" forces finished books; otherwise fullFlag from the body is used, and -1
        // when absent means no finished filter.
        long full = "3".equals(text(in, "customMenu")) ? 1 : in.has("fullFlag") ? in.get("fullFlag").getAsLong() : -1;
        long exclude = in.has("excludeBookId") ? in.get("excludeBookId").getAsLong() : -1;
        // An empty name passes every book, since contains("") is true; category or sub category
        // "all" or empty passes all, and a charge type other than "free" or "charge" filters
        // nothing.
        Predicate<JsonObject> keep = book -> book.get("name").getAsString().contains(name)
                && (channel.isEmpty() || channel.equals(book.get("channel").getAsString()))
                && (category.isEmpty() || category.equals("all") || category.equals(book.get("category").getAsString()))
                && (sub.isEmpty() || sub.equals("all") || sub.equals(book.get("sub").getAsString()))
                && (!charge.equals("free") || price(book) == 0)
                && (!charge.equals("charge") || price(book) > 0)
                && (full < 0 || full == book.get("full").getAsLong())
                && id(book) != exclude;
        return books.stream().filter(keep).collect(Collectors.toList());
    }

    private JsonObject bookPage(JsonObject in, Comparator<JsonObject> order, String base) {
        // Every matching book is built into a row before page slices one page out of them.
        return page(list(filter(in).stream().sorted(order), null, base), in);
    }

    /**
     * Books as the app's Book bean; with a reader, each read book carries its last read chapter.
     */
    private JsonArray list(Stream<JsonObject> stream, User reader, String base) {
        JsonArray rows = new JsonArray();
        stream.forEach(book -> rows.add(brief(book, reader, base)));
        return rows;
    }

    private JsonObject brief(JsonObject book, User reader, String base) {
        List<JsonObject> chapters = chaptersOf(book);
        JsonObject brief = new JsonObject();
        brief.addProperty("bookId", id(book));
        brief.addProperty("bookName", book.get("name").getAsString());
        brief.addProperty("author", book.get("author").getAsString());
        brief.addProperty("cover", base + "cover/" + id(book) + ".png");
        brief.addProperty("intro", book.get("intro").getAsString());
        brief.addProperty("tag", book.get("category").getAsString() + "," + book.get("sub").getAsString());
        brief.addProperty("chaptersCount", chapters.size());
        // Each book needs at least one chapter, or this index fails and the request ends in 500.
        brief.addProperty("lastChapter", chapters.get(chapters.size() - 1).get("name").getAsString());
        brief.addProperty("updated", book.get("updated").getAsString());
        // The Book bean's follower and retention fields carry the book's hot count and score.
        brief.addProperty("latelyFollower", book.get("hot").getAsInt());
        brief.addProperty("retentionRatio", book.get("score").getAsDouble());
        Long read = reader == null ? null : reader.reads.get(id(book));
        if (read != null) {
            brief.addProperty("lastReadChapterNo", read);
            // The stored value is a chapter order, so order 4 reads index 3.
            brief.addProperty("lastRead", chapters.get((int) (read - 1)).get("name").getAsString());
        }
        return brief;
    }

    private JsonObject detail(JsonObject book, User user, String base) {
        List<JsonObject> chapters = chaptersOf(book);
        int words = 0;
        for (JsonObject chapter : chapters) {
            // Counts characters with whitespace removed.
            words += chapter.get("text").getAsString().replaceAll("\\s", "").length();
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("bookId", id(book));
        detail.addProperty("bookName", book.get("name").getAsString());
        detail.addProperty("intro", book.get("intro").getAsString());
        detail.addProperty("cover", base + "cover/" + id(book) + ".png");
        detail.addProperty("category", book.get("category").getAsString());
        detail.addProperty("channelCategory", book.get("channel").getAsString());
        detail.addProperty("tag", book.get("category").getAsString() + "," + book.get("sub").getAsString());
        detail.addProperty("subCategory", book.get("sub").getAsString());
        detail.addProperty("author", book.get("author").getAsString());
        detail.addProperty("chapterCount", chapters.size());
        detail.addProperty("isCharge", price(book) > 0 ? 1 : 0);
        detail.addProperty("fullFlag", book.get("full").getAsInt());
        detail.addProperty("inBookrack", user != null && user.shelf.containsKey(id(book)));
        // Below 10000 the count is given as is; 23456 becomes "2.3万" (2.3456 rounded to one
        // decimal).
        detail.addProperty("bookWords", words < 10000 ? String.valueOf(words) : String.format("%.1f万", words / 10000.0));
        if (user != null) {
            // Opening a book counts as reading it: the book moves to most recent, keeping its last
            // chapter.
            read(user, id(book));
        }
        return detail;
    }

    /**
     * The chapter list as the app's ChapterData; the text of a charged chapter goes only to a user
     * who has paid for it.
     */
    private JsonArray chapters(JsonObject book, User user) {
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chaptersOf(book)) {
            boolean charged = chapter.get("charge").getAsBoolean();
            boolean paid = user != null && user.paidChapters.contains(chapter.get("id").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("chapterId", chapter.get("id").getAsLong());
            item.addProperty("bookId", id(book));
            item.addProperty("chapterName", chapter.get("name").getAsString());
            item.addProperty("chapterOrder", chapter.get("order").getAsInt());
            // Without a user only free chapters carry content; a charged chapter's content field
            // is left out, not empty, until bought.
            if (!charged || paid) {
                item.addProperty("content", chapter.get("text").getAsString());
            }
            item.addProperty("isCharge", charged ? 1 : 0);
            item.addProperty("isPaid", paid ? 1 : 0);
            list.add(item);
        }
        if (user != null) {
            read(user, id(book));
        }
        return list;
    }

    private JsonArray banners(String base) {
        JsonArray banners = new JsonArray();
        JsonArray all = data.getAsJsonArray("banners");
        for (int i = 0; i < all.size(); i++) {
            JsonObject banner = new JsonObject();
            banner.addProperty("bannerType", all.get(i).getAsJsonObject().get("bannerType").getAsInt());
            banner.addProperty("bookId", all.get(i).getAsJsonObject().get("bookId").getAsLong());
            // The index i matches the banner path that image looks up, so banner 0 is drawn in the
            // colour of the file's first banner.
            banner.addProperty("imgUrl", base + "banner/" + i + ".png");
            banners.add(banner);
        }
        return banners;
    }

    /**
     * One page of rows with the paging fields; page 1 and 10 rows unless the request says else.
     */
    private static JsonObject page(JsonArray all, JsonObject in) {
        // pageNo 0 or absent reads as 1, and a pageSize of 0 or less as 10.
        long pageNo = Math.max(1, number(in, "pageNo"));
        long pageSize = number(in, "pageSize") > 0 ? number(in, "pageSize") : 10;
        // Rounds up: 23 rows at 10 a page give 3 pages, and page 3 takes rows 20 to 22.
        long totalPage = (all.size() + pageSize - 1) / pageSize;
        JsonArray rows = new JsonArray();
        // A page past the end gives no rows; an empty list gives totalPage 0, and lastPage is true
        // since pageNo 1 is at least 0.
        for (long i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(all.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.add("rows", rows);
        page.addProperty("total", all.size());
        page.addProperty("totalPage", totalPage);
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("lastPage", pageNo >= totalPage);
        return page;
    }

    /**
     * A list of records, newest first, as page rows.
     */
    private static JsonObject page(List<JsonObject> records, JsonObject in) {
        JsonArray all = new JsonArray();
        // Records are appended oldest first, so walking backwards puts the newest first.
        for (int i = records.size() - 1; i >= 0; i--) {
            all.add(records.get(i));
        }
        return page(all, in);
    }

    private static JsonObject pageOf(Map<String, String> query) {
        JsonObject in = new JsonObject();
        // Values are stored as strings; number later parses them, so a non-numeric pageNo in the
        // query ends in 500.
        in.addProperty("pageNo", query.getOrDefault("pageNo", "1"));
        in.addProperty("pageSize", query.getOrDefault("pageSize", "10"));
        return in;
    }

    // ---- users, shelf and reading records ----

    private static User signedIn(User user) {
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        return user;
    }

    /**
     * Registers or finds the user by platform and platform id, and answers the user with a token.
     */
    private JsonObject login(JsonObject in) {
        String openId = text(in, "openId");
        // openId is required; userType may be absent and then reads as 0 in the identity key.
        if (openId.isEmpty()) {
            throw new Failure(400, "缺少登录信息");
        }
        User user = usersByIdentity.get(number(in, "userType") + ":" + openId);
        if (user == null) {
            user = new User();
            // A new identity gets the next sequence id and a random token, kept while the server
            // runs; signing in again answers the same token.
            user.userId = "u" + (++sequence);
            user.token = UUID.randomUUID().toString();
            usersByIdentity.put(number(in, "userType") + ":" + openId, user);
            usersByToken.put(user.token, user);
        }
        // The whole request body becomes the profile on each sign-in, so userJson shows the latest
        // nickname, head image and other fields.
        user.profile = in;
        return userJson(user);
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        // Only fields present in the profile are copied, so an absent one is left out of the
        // answer rather than sent as null.
        for (String field : new String[]{"nickname", "headImg", "gender", "openId", "unionId", "province", "city"}) {
            if (user.profile.has(field)) {
                json.add(field, user.profile.get(field));
            }
        }
        json.addProperty("username", text(user.profile, "nickname"));
        json.addProperty("userType", number(user.profile, "userType"));
        json.addProperty("token", user.token);
        json.addProperty("clatterBalance", user.balance);
        // Whole minutes, rounded down: 150 seconds read gives 2.
        json.addProperty("readTimes", user.readSeconds / 60);
        return json;
    }

    /**
     * Records the book as the user's most recent reading, keeping the chapter read last (the first
     * chapter until the reader reports one or one is bought).
     */
    private static void read(User user, long bookId) {
        // A book not yet in reads starts at chapter 1.
        read(user, bookId, user.reads.getOrDefault(bookId, 1L));
    }

    /**
     * Records the book as the user's most recent reading, at the chapter of that order.
     */
    private static void read(User user, long bookId, long chapter) {
        // A re-put does not change a LinkedHashMap's order, so the entry is removed first; the
        // last key is then the most recent book, which shelf relies on.
        user.reads.remove(bookId);
        user.reads.put(bookId, chapter);
    }

    /**
     * The reader's report: the chapter order becomes the book's last read chapter, and the seconds
     * read are added to the user's reading time.
     */
    private JsonElement readRecord(User user, JsonObject book, Map<String, String> query) {
        String order = query.getOrDefault("chapterOrder", "");
        String seconds = query.getOrDefault("seconds", "0");
        // chapterOrder must lie between 1 and the book's chapter count, and both values have at
        // most 9 digits so parsing can't overflow; on a 10-chapter book, order 5 and seconds 90
        // pass, and a missing order fails with 400.
        if (!order.matches("\\d{1,9}") || Long.parseLong(order) < 1 || Long.parseLong(order) > chaptersOf(book).size()
                || !seconds.matches("\\d{1,9}")) {
            throw new Failure(400, "阅读记录不正确");
        }
        read(user, id(book), Long.parseLong(order));
        user.readSeconds += Long.parseLong(seconds);
        return new JsonPrimitive(true);
    }

    private JsonObject shelf(User user, String base) {
        List<JsonObject> shelved = new ArrayList<>();
        // Inserting at the head lists the shelf by first-add order, most recently added first.
        user.shelf.keySet().forEach(id -> shelved.add(0, booksById.get(id)));
        JsonObject shelf = new JsonObject();
        shelf.add("bookList", list(shelved.stream(), user, base));
        Long recent = null;
        // The last key of reads is the most recent book, which need not be on the shelf.
        for (Long id : user.reads.keySet()) {
            recent = id;
        }
        if (recent != null) {
            shelf.add("recentReadBook", brief(booksById.get(recent), user, base));
        }
        return shelf;
    }

    // ---- money ----

    private String tradeNo(String kind) {
        // Kind, the current time to the second, then the counter padded to four digits, so kind
        // "T" and counter 7 end in "0007"; past 9999 the counter just grows longer.
        return kind + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++sequence);
    }

    /**
     * Makes an unpaid order of the amount in yuan and answers it as the order string the payment
     * SDK takes, with its trade number.
     */
    private JsonObject topUp(User user, String amount, String payType) {
        // Whole yuan from 1 to 999999 with no leading zero or decimals: "50" passes, "050" and
        // "5.5" fail with 400.
        if (amount == null || !amount.matches("[1-9]\\d{0,5}")) {
            throw new Failure(400, "充值金额不正确");
        }
        Order order = new Order();
        order.tradeNo = tradeNo("T");
        order.user = user;
        order.amount = Long.parseLong(amount);
        order.payType = payType;
        orders.put(order.tradeNo, order);
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", order.tradeNo);
        // Sent with two decimals, "50" as "50.00".
        content.addProperty("total_amount", order.amount + ".00");
        content.addProperty("subject", "哗啦豆充值");
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // biz_content is the URL-encoded JSON with out_trade_no and total_amount, which
        // PayTask.bizContent finds by its "biz_content=" prefix and decodes.
        String orderInfo = "app_id=holanovel&biz_content=" + encode(content.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        JsonObject answer = new JsonObject();
        answer.addProperty("orderInfo", orderInfo);
        // The trade number is also given on its own, for the payment notice and the topUpResult
        // poll.
        answer.addProperty("outTradeNo", order.tradeNo);
        return answer;
    }

    /**
     * The payment notice: credits the order's beans (100 a yuan) once and records the top-up.
     */
    private JsonElement paid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order == null) {
            throw new Failure(404, "订单不存在");
        }
        // A repeated notice for the same order changes nothing and still answers true.
        if (!order.paid) {
            order.paid = true;
            // 100 beans a yuan, so a 50 yuan order adds 5000.
            order.user.balance += order.amount * 100;
            JsonObject record = new JsonObject();
            record.addProperty("clatterAmount", order.amount * 100);
            record.addProperty("clatterBalance", order.user.balance);
            record.addProperty("partInActivity", 0);
            // A pay type that is not all digits is recorded as 1.
            record.addProperty("thirdPayAgent", Long.parseLong(order.payType.matches("\\d+") ? order.payType : "1"));
            record.addProperty("totalAmount", (double) order.amount);
            record.addProperty("tradeNo", order.tradeNo);
            record.addProperty("tradeTime", System.currentTimeMillis());
            order.user.topUps.add(record);
        }
        return new JsonPrimitive(true);
    }

    private static JsonObject record(List<JsonObject> records, String tradeNo) {
        for (JsonObject record : records) {
            // The first record with that trade number wins; an absent trade number matches nothing
            // and gives 404.
            if (record.get("tradeNo").getAsString().equals(tradeNo)) {
                return record;
            }
        }
        throw new Failure(404, "记录不存在");
    }

    /**
     * The charged chapters of the book, from this one on, that the user has not paid for.
     */
    private List<JsonObject> unpaidFrom(User user, JsonObject chapter) {
        List<JsonObject> unpaid = new ArrayList<>();
        // chaptersOf keeps reading order, so the first unpaid chapter is the earliest charged,
        // unbought one at or after the given chapter.
        for (JsonObject each : chaptersOf(booksById.get(chapter.get("bookId").getAsLong()))) {
            if (each.get("order").getAsInt() >= chapter.get("order").getAsInt() && each.get("charge").getAsBoolean()
                    && !user.paidChapters.contains(each.get("id").getAsLong())) {
                unpaid.add(each);
            }
        }
        return unpaid;
    }

    /**
     * The balance with the ways to pay for the chapter: type 1 this chapter, type 2 it and every
     * later unpaid one; type 0 alone when there is nothing to pay.
     */
    private JsonObject chapterOptions(User user, JsonObject chapter) {
        long price = price(booksById.get(chapter.get("bookId").getAsLong()));
        List<JsonObject> unpaid = unpaidFrom(user, chapter);
        JsonArray options = new JsonArray();
        // The identity test works because both chapters are the same objects from chaptersById; a
        // free or already bought chapter gets type 0 alone, labelled bought when charged, free
        // otherwise.
        if (unpaid.isEmpty() || unpaid.get(0) != chapter) {
            options.add(option("0", chapter.get("charge").getAsBoolean() ? "已购买" : "免费章节", 0));
        } else {
            options.add(option("1", "本章", price));
            if (unpaid.size() > 1) {
                // Offered only for more than one unpaid chapter; at price 20 with 5 unpaid, type 2
                // reads "后5章" for 100.
                options.add(option("2", "后" + unpaid.size() + "章", price * unpaid.size()));
            }
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("clatterBalance", user.balance);
        menu.add("options", options);
        return menu;
    }

    private static JsonObject option(String type, String desc, long price) {
        JsonObject option = new JsonObject();
        option.addProperty("type", type);
        option.addProperty("desc", desc);
        option.addProperty("price", String.valueOf(price));
        return option;
    }

    /**
     * Takes the price of the option's chapters off the balance, refusing when it is short, records
     * the purchase and answers the ids of the chapters now paid.
     */
    private JsonArray buy(User user, JsonObject chapter, String type) {
        JsonObject book = booksById.get(chapter.get("bookId").getAsLong());
        List<JsonObject> unpaid = unpaidFrom(user, chapter);
        // Type "2" buys every unpaid chapter from here on, even when this one is free or already
        // bought; any other type buys only this chapter, and only when it is the first unpaid one.
        List<JsonObject> buying = "2".equals(type) ? unpaid
                : unpaid.isEmpty() || unpaid.get(0) != chapter ? new ArrayList<>() : unpaid.subList(0, 1);
        long cost = price(book) * buying.size();
        // Checked before anything changes: balance 50 with three chapters at 20 costs 60 and fails
        // with 1002, leaving balance and chapters as they were.
        if (cost > user.balance) {
            throw new Failure(1002, "余额不足");
        }
        JsonArray ids = new JsonArray();
        // With nothing to buy, the answer is just this chapter's id; no beans are taken and no
        // record is made.
        if (buying.isEmpty()) {
            ids.add(chapter.get("id").getAsLong());
            return ids;
        }
        user.balance -= cost;
        JsonArray tradeChapters = new JsonArray();
        for (JsonObject each : buying) {
            user.paidChapters.add(each.get("id").getAsLong());
            ids.add(each.get("id").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("chapterOrder", each.get("order").getAsLong());
            item.addProperty("chapterId", each.get("id").getAsLong());
            item.addProperty("clatterAmount", price(book));
            tradeChapters.add(item);
        }
        int first = buying.get(0).get("order").getAsInt();
        int last = buying.get(buying.size() - 1).get("order").getAsInt();
        // The reading position moves to the first bought chapter.
        read(user, id(book), first);
        JsonObject record = new JsonObject();
        record.addProperty("tradeNo", tradeNo("C"));
        record.addProperty("tradeTime", System.currentTimeMillis());
        record.addProperty("bookName", book.get("name").getAsString());
        record.addProperty("chapterCount", buying.size());
        // The first and last orders bought, as "4" or "4-8"; chapterCount can be smaller than the
        // range when chapters between were already bought.
        record.addProperty("chapterOrder", first == last ? String.valueOf(first) : first + "-" + last);
        record.addProperty("chapterId", buying.get(0).get("id").getAsLong());
        record.addProperty("clatterAmount", cost);
        record.addProperty("clatterBalance", user.balance);
        record.addProperty("partInActivity", 0);
        record.add("tradeChapterList", tradeChapters);
        user.consumes.add(record);
        return ids;
    }

    // ---- files ----

    /**
     * A solid placeholder: a book's cover in its colour, or a banner in its book's colour.
     */
    private byte[] image(String path) throws IOException {
        String color;
        int width;
        int height;
        // The id is the path's digits, so "cover/12.png" looks up book 12; an unknown book or a
        // banner index past the end gives null and so 404.
        if (path.matches("cover/\\d+\\.png") && booksById.containsKey(Long.parseLong(path.replaceAll("\\D", "")))) {
            color = booksById.get(Long.parseLong(path.replaceAll("\\D", ""))).get("color").getAsString();
            width = 120;
            height = 160;
        } else if (path.matches("banner/\\d+\\.png")
                && Integer.parseInt(path.replaceAll("\\D", "")) < data.getAsJsonArray("banners").size()) {
            color = data.getAsJsonArray("banners").get(Integer.parseInt(path.replaceAll("\\D", "")))
                    .getAsJsonObject().get("color").getAsString();
            width = 360;
            height = 150;
        } else {
            return null;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The colour is a string that Color.decode reads, such as "#3366CC"; one it can't read
        // throws and ends in 500.
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The update file: a placeholder of 64 KB naming the version.
     */
    private static byte[] download(String path) {
        // Any path under app/download/ gets a file; its 64 KB are the path's UTF-8 bytes repeated,
        // so it changes only with the path.
        byte[] file = new byte[64 * 1024];
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < file.length; i++) {
            file[i] = name[i % name.length];
        }
        return file;
    }

    // ---- HTTP helpers ----

    private static String text(JsonObject in, String field) {
        // An absent field or a JSON null gives ""; a number comes back as its text.
        return in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsString() : "";
    }

    private static long number(JsonObject in, String field) {
        // An absent field or a JSON null gives 0; a numeric string is parsed, and a non-numeric
        // one throws and ends in 500.
        return in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsLong() : 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                // The limit of 2 keeps any '=' inside a value; "a=1&b" gives a as "1" and b as "",
                // and a repeated key keeps its last value.
                query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported, so this is not reached; a malformed percent escape throws
            // IllegalArgumentException instead, which handle answers with 500.
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A null body sends a length of -1, meaning no body; an empty array would send 0, which
        // HttpExchange takes as a chunked body of any length.
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        // Closing the response body stream ends the exchange, so it is closed even when there is
        // nothing to write.
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
