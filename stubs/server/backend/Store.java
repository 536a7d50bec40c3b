// Part of the backend stand-in (stubs/server): the app's real backend can't be had; see README.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the backend's database and SMS gateway: the data only the backend owns (read from
 * data.json beside this class), and the state the app's calls build up (users and their tokens,
 * SMS codes, bank cards, orders, withdrawals, transfers, comments, messages, search history,
 * feedback, merchant applications and uploaded files). Everything lives in memory for one run.
 * The row classes carry the JSON names the app's models read; transient fields stay server-side.
 */
class Store {

    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<JsonObject> merchants = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Search> searches = new ArrayList<>();
    final List<Message> feedback = new ArrayList<>();
    final List<Map<String, Object>> applications = new ArrayList<>();
    private int ids = 1000;

    Store() {
        data = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : data.getAsJsonArray("merchants")) {
            merchants.add(m.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("downloads").entrySet()) {
            uploads.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    int id() {
        return ++ids;
    }

    /** A random string of the given number of decimal digits. */
    String digits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded file and gives the address it is served from. */
    String keep(Backend.Upload file) {
        String name = id() + "-" + file.filename;
        uploads.put(name, file.bytes);
        return "http://127.0.0.1:" + Backend.port + "/upload/" + name;
    }

    /** The user with this user id (user_sn) or mobile, null when there is none. */
    User find(String snOrMobile) {
        for (User u : users) {
            if (u.user_sn.equals(snOrMobile) || u.mobile.equals(snOrMobile)) {
                return u;
            }
        }
        return null;
    }

    JsonObject merchant(int bid) {
        for (JsonObject m : merchants) {
            if (m.get("bid").getAsInt() == bid) {
                return m;
            }
        }
        return null;
    }

    void message(User to, String title, String content) {
        Message m = new Message();
        m.uid = to.id;
        m.title = title;
        m.content = content;
        messages.add(m);
    }

    /** A stored record of one user, with the time it was made. */
    static class Row {
        transient int uid;
        String dateline = now();
    }

    static class User {
        transient int id;
        transient String paypwd = "";
        transient String openid;
        transient String idcard = "";
        transient User by;
        /** The merchant this user runs, 0 before an application is approved. */
        transient int bid;
        transient final List<Card> cards = new ArrayList<>();
        /** Collected merchant ids, the latest last. */
        transient final List<Integer> collects = new ArrayList<>();
        transient List<String> idcardFiles = new ArrayList<>();
        String user_sn;
        String mobile;
        String nickname = "";
        String realname = "";
        String sex = "";
        String email = "";
        String headimg = "";
        String qrcode = "";
        int is_paypwd;
        int auth_result = -2;
        int business_status = -1;
        int user_level = 1;
        String user_level_name;
        final Account account = new Account();
        final Map<String, String> referrer = new LinkedHashMap<>();
    }

    /** Spent and donated money, white (seed), blue (credits) and red (balance) points. */
    static class Account {
        BigDecimal total_money = BigDecimal.ZERO;
        BigDecimal donate = BigDecimal.ZERO;
        long seed;
        long credits;
        long balance;
        long balance_apply;
    }

    static class Card {
        int id;
        String bank_name;
        String account;
        String account_name;
        String logo;
        String background_logo;
    }

    /** An order of a consumer (uid) at a merchant, or for a VIP level (bid 0, the level's name as store_name). */
    static class Order extends Row {
        String order_no;
        int bid;
        int cid;
        String store_name;
        String total_fee;
        String username;
        transient boolean paid;
        transient boolean commented;
        transient String proof;
    }

    /** status 1 finished, 2 applying. */
    static class Withdrawal extends Row {
        String bank_name;
        String account;
        String balance_apply;
        transient int status = 2;
    }

    static class Transfer extends Row {
        String recipient;
        String balance;
    }

    static class Message extends Row {
        String title;
        String content;
    }

    static class Comment extends Row {
        String nickname;
        String headimg;
        float score;
        String content;
        transient int bid;
        transient JsonObject attrs;
        transient final List<String> pictures = new ArrayList<>();
    }

    static class Search extends Row {
        String words;
    }
}
