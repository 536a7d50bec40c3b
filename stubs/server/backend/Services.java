// Part of the backend stand-in (stubs/server): the app's real backend can't be had; see README.
package backend;

import backend.Backend.Fail;
import backend.Backend.Upload;
import backend.Store.Card;
import backend.Store.Comment;
import backend.Store.Message;
import backend.Store.Order;
import backend.Store.Row;
import backend.Store.Search;
import backend.Store.Transfer;
import backend.Store.User;
import backend.Store.Withdrawal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's service methods: one public method per method of the app's
 * Api.GankService, named as its path api/&lt;method&gt;, and shop_user for ShopGankService
 * (shop/shop_user), each dispatching on the request's act. An instance serves one request: its
 * decoded data map, its token and its uploaded files. The return value is the payload (null for
 * none); msg is the envelope's msg on success.
 */
class Services {

    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final JsonObject data;
    private final String token;
    private final List<Upload> files;
    String msg = "";

    Services(Store store, JsonObject data, String token, List<Upload> files) {
        this.store = store;
        this.data = data;
        this.token = token;
        this.files = files;
    }

    public Object getAuthCode() {
        act("sendsms");
        String mobile = s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String code = store.digits(6);
        store.codes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        msg = "验证码已发送";
        return null;
    }

    public Object platUser() {
        switch (s("act")) {
            case "login": {
                User u = store.find(s("mobile"));
                if (u == null || !u.mobile.equals(s("mobile"))) {
                    throw new Fail("该手机号未注册");
                }
                checkCode(u.mobile);
                return login(u);
            }
            case "register": {
                String mobile = s("mobile");
                if (store.find(mobile) != null) {
                    throw new Fail("该手机号已注册");
                }
                User by = store.find(s("referrer_sn"));
                if (by == null && !s("referrer_sn").isEmpty()) {
                    throw new Fail("邀请码不存在");
                }
                checkCode(mobile);
                User u = new User();
                u.id = store.id();
                u.user_sn = String.valueOf(10000000 + u.id);
                u.mobile = mobile;
                u.openid = new BigInteger(128, store.random).toString(16);
                u.by = by;
                u.qrcode = store.keep(new Upload("qrcode", "qrcode.png", qrCode(u.user_sn)));
                u.user_level_name = entry("levels", "level_id", String.valueOf(u.user_level)).get("name").getAsString();
                store.users.add(u);
                return login(u);
            }
            case "userinfo": {
                User u = user();
                u.referrer.put("nickname", u.by == null ? "" : u.by.nickname);
                return map("userinfo", u);
            }
            case "edit": {
                User u = user();
                if (data.has("nickname")) {
                    u.nickname = s("nickname");
                }
                if (data.has("email")) {
                    u.email = s("email");
                }
                if (data.has("sex")) {
                    u.sex = s("sex");
                }
                if (file("headimg") != null) {
                    u.headimg = store.keep(file("headimg"));
                }
                msg = "修改成功";
                return null;
            }
            case "paypwd": {
                User u = user();
                checkCode(u.mobile);
                u.paypwd = s("paypwd");
                u.is_paypwd = 1;
                msg = "支付密码设置成功";
                return null;
            }
            case "authenticate": {
                // Certification is approved on arrival.
                User u = user();
                if (s("realname").isEmpty() || s("idcard").isEmpty()
                        || file("idcard_head") == null || file("idcard_tail") == null) {
                    throw new Fail("请填写完整的认证信息");
                }
                u.realname = s("realname");
                u.idcard = s("idcard");
                u.idcardFiles.add(store.keep(file("idcard_head")));
                u.idcardFiles.add(store.keep(file("idcard_tail")));
                u.auth_result = 1;
                msg = "提交成功";
                return null;
            }
            case "apply_business_class": {
                JsonArray banks = new JsonArray();
                for (JsonElement b : data("bank_types")) {
                    JsonObject bank = pick(b.getAsJsonObject(), "bank_id");
                    bank.add("name", b.getAsJsonObject().get("bank_short_name"));
                    banks.add(bank);
                }
                return map("cat_list", cats(), "rebate_list", data("rebates"), "business_scale", data("scales"),
                        "bank_type", banks);
            }
            case "apply_business":
                return applyBusiness(user());
            case "banklist":
                return map("banklist", user().cards);
            case "banktype": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement b : data("bank_types")) {
                    list.add(pick(b.getAsJsonObject(), "bank_id", "bank_short_name"));
                }
                return map("list", list);
            }
            case "addbank": {
                User u = user();
                JsonObject bank = entry("bank_types", "bank_id", s("bank_id"));
                if (bank == null) {
                    throw new Fail("请选择银行");
                }
                if (s("account").isEmpty()) {
                    throw new Fail("请输入银行卡号");
                }
                checkCode(u.mobile);
                Card card = new Card();
                card.id = store.id();
                card.bank_name = bank.get("bank_short_name").getAsString();
                card.account = s("account");
                card.account_name = s("account_name");
                card.logo = bank.get("logo").getAsString();
                card.background_logo = bank.get("background_logo").getAsString();
                u.cards.add(card);
                msg = "添加成功";
                return null;
            }
            case "delbank": {
                User u = user();
                u.cards.remove(card(u, n("id")));
                msg = "解绑成功";
                return null;
            }
            case "user_level": {
                User u = store.tokens.get(token);
                int current = u == null ? 1 : u.user_level;
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement l : data("levels")) {
                    JsonObject level = pick(l.getAsJsonObject(), "level_id", "name", "money_add");
                    level.addProperty("is_change", level.get("level_id").getAsInt() > current ? 1 : 0);
                    list.add(level);
                }
                return map("list", list);
            }
            default:
                throw unknownAct();
        }
    }

    public Object getRegion() {
        act("getlist");
        JsonArray hot = new JsonArray();
        for (JsonElement city : data("regions")) {
            if (data("hot_cities").contains(city.getAsJsonObject().get("id"))) {
                hot.add(city);
            }
        }
        return map("city_list", data("regions"), "hot_list", hot);
    }

    public Object plat_banner() {
        act("getlist");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement b : data("banners")) {
            if (b.getAsJsonObject().get("position").getAsString().equals(s("position"))) {
                list.add(pick(b.getAsJsonObject(), "image", "title", "type", "url", "jump_id_type", "jump_id"));
            }
        }
        return map("list", list);
    }

    public Object plat_stats() {
        act("stats");
        BigDecimal consumed = BigDecimal.ZERO;
        // each merchant's paid orders (only applied merchants record receipts), the largest sum
        // first; and yesterday's, summed by their merchant's rebate tier
        Map<Integer, BigDecimal> sums = new LinkedHashMap<>();
        Map<String, BigDecimal> tiers = new LinkedHashMap<>();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        for (Order o : store.orders) {
            if (o.paid) {
                consumed = consumed.add(new BigDecimal(o.total_fee));
                sums.merge(o.bid, new BigDecimal(o.total_fee), BigDecimal::add);
                if (o.dateline.startsWith(yesterday)) {
                    tiers.merge(store.merchant(o.bid).get("rebate_id").getAsString(), new BigDecimal(o.total_fee), BigDecimal::add);
                }
            }
        }
        List<Map.Entry<Integer, BigDecimal>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort(Map.Entry.<Integer, BigDecimal>comparingByValue().reversed());
        List<Map<String, Object>> ranklist = new ArrayList<>();
        for (Map.Entry<Integer, BigDecimal> sum : ranked) {
            JsonObject m = store.merchant(sum.getKey());
            ranklist.add(map("bid", sum.getKey(), "store_name", m.get("store_name").getAsString(),
                    "branch_name", m.get("branch_name").getAsString(), "money", sum.getValue().toPlainString()));
        }
        JsonArray yester = new JsonArray();
        for (JsonElement r : data("rebates")) {
            JsonObject tier = new JsonObject();
            tier.addProperty("total_consume", tiers.getOrDefault(r.getAsJsonObject().get("rebate_id").getAsString(),
                    BigDecimal.ZERO).setScale(2).toPlainString());
            tier.add("name", r.getAsJsonObject().get("name"));
            yester.add(tier);
        }
        JsonObject detail = store.data.getAsJsonObject("stats").getAsJsonObject("block_detail").deepCopy();
        detail.add("consume_yester", yester);
        return map("block_count", map("business_count", store.merchants.size(), "total_consume", consumed.toPlainString(),
                "user_count", store.users.size()), "block_detail", detail, "block_ranklist", ranklist);
    }

    public Object getCategory() {
        boolean all = "all".equals(s("act"));
        if (!all) {
            act("getlist");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : data("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (all) {
                list.add(pick(category, "cid", "name"));
            } else if (category.get("hot").getAsBoolean()) {
                list.add(pick(category, "cid", "name", "image"));
            }
        }
        return map("category_list", list);
    }

    public Object getMerchantList() {
        switch (s("act")) {
            case "recommend": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : inCategory(store.merchants, s("cid"))) {
                    if (m.get("recommend").getAsBoolean()) {
                        list.add(pick(m, "bid", "store_name", "logo"));
                    }
                }
                return map("list", slice(list, page(), n("limit")));
            }
            case "getlist":
                return merchants(store.merchants);
            case "detail":
                return map("info", detail(merchant(n("bid"))));
            case "searchBar": {
                JsonArray cats = new JsonArray();
                cats.add(node("cid", 0, "全部"));
                cats.addAll(cats());
                JsonArray areas = new JsonArray();
                areas.add(node("area_id", 0, "全城"));
                for (JsonElement district : districts()) {
                    JsonObject d = district.getAsJsonObject();
                    areas.add(node("area_id", d.get("id").getAsInt(), d.get("name").getAsString()));
                }
                return map("cat_list", map("name", "全部分类", "list", cats),
                        "area_list", map("name", "全城", "list", areas),
                        "order_list", store.data.get("sorts"), "filtrate_list", store.data.get("filters"));
            }
            default:
                throw unknownAct();
        }
    }

    public Object getSearchHistory() {
        User u = store.tokens.get(token);
        final int uid = u == null ? 0 : u.id;
        switch (s("act")) {
            case "getlist": {
                List<String> words = new ArrayList<>();
                for (Search search : latest(store.searches, r -> r.uid == uid)) {
                    if (!words.contains(search.words) && words.size() < PAGE_SIZE) {
                        words.add(search.words);
                    }
                }
                return map("list", words);
            }
            case "hotlist": {
                final Map<String, Integer> counts = new LinkedHashMap<>();
                for (Search search : latest(store.searches, r -> true)) {
                    counts.merge(search.words, 1, Integer::sum);
                }
                List<String> words = new ArrayList<>(counts.keySet());
                words.sort(Comparator.comparing(counts::get).reversed());
                return map("list", slice(words, 1, PAGE_SIZE));
            }
            case "clear":
                store.searches.removeIf(r -> r.uid == uid);
                msg = "删除成功";
                return null;
            case "addsearch": {
                if (s("words").isEmpty()) {
                    throw new Fail("请输入搜索内容");
                }
                Search search = new Search();
                search.uid = uid;
                search.words = s("words");
                store.searches.add(search);
                return null;
            }
            default:
                throw unknownAct();
        }
    }

    public Object getCommenttList() {
        switch (s("act")) {
            case "getlist":
                return paged(latest(store.comments, c -> c.bid == n("bid")));
            case "get_comment_setting":
                return map("list", data("comment_settings"));
            default:
                throw unknownAct();
        }
    }

    public Object plat_collect() {
        User u = user();
        List<JsonObject> collected = new ArrayList<>();
        for (int i = u.collects.size() - 1; i >= 0; i--) {
            collected.add(store.merchant(u.collects.get(i)));
        }
        switch (s("act")) {
            case "collect": {
                // Several bids joined by "," (the collection screen's delete) are toggled each.
                for (String one : s("bid").split(",")) {
                    Integer bid = merchant(integer(one)).get("bid").getAsInt();
                    if (u.collects.remove(bid)) {
                        msg = "已取消收藏";
                    } else {
                        u.collects.add(bid);
                        msg = "收藏成功";
                    }
                }
                return null;
            }
            case "getlist":
                // time_sort "1": the latest collected first; otherwise the nearest first (sid 2).
                if (!"1".equals(s("time_sort"))) {
                    data.addProperty("sid", "2");
                }
                return merchants(collected);
            case "collect_cate": {
                // 全部 (no filter), then the categories that hold a collected merchant, each with its
                // sub-categories that do.
                JsonArray list = new JsonArray();
                list.add(node("cid", 0, "全部"));
                for (JsonElement c : cats()) {
                    JsonObject category = c.getAsJsonObject();
                    JsonArray son = new JsonArray();
                    for (JsonElement sub : category.getAsJsonArray("son")) {
                        if (!inCategory(collected, sub.getAsJsonObject().get("cid").getAsString()).isEmpty()) {
                            son.add(sub);
                        }
                    }
                    category.add("son", son);
                    if (!inCategory(collected, category.get("cid").getAsString()).isEmpty()) {
                        list.add(category);
                    }
                }
                return map("list", list);
            }
            default:
                throw unknownAct();
        }
    }

    public Object plat_comment() {
        act("comment");
        User u = user();
        Order order = order(u);
        if (!order.paid) {
            throw new Fail("订单未支付");
        }
        if (order.commented) {
            throw new Fail("该订单已评价");
        }
        Comment comment = new Comment();
        comment.score = 5;
        comment.content = "";
        for (JsonElement a : data("comment_settings")) {
            JsonObject setting = a.getAsJsonObject();
            String key = "attr_" + setting.get("attr_input_type").getAsInt() + "_" + setting.get("sid").getAsInt();
            if (setting.get("is_must").getAsInt() == 1 && s(key).isEmpty() && file(key + "_0") == null) {
                throw new Fail("请填写" + setting.get("show_name").getAsString());
            }
            if (setting.get("is_total_score").getAsInt() == 1 && !s(key).isEmpty()) {
                comment.score = Float.parseFloat(s(key));
            } else if (setting.get("attr_input_type").getAsInt() == 2) {
                comment.content += s(key);
            }
        }
        comment.uid = u.id;
        comment.bid = order.bid;
        comment.nickname = u.nickname.isEmpty() ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.nickname;
        comment.headimg = u.headimg;
        comment.attrs = data;
        for (Upload f : files) {
            comment.pictures.add(store.keep(f));
        }
        store.comments.add(comment);
        order.commented = true;
        msg = "评价成功";
        return null;
    }

    public Object plat_feedback() {
        act("feedback");
        User u = user();
        if (s("content").isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        Message feedback = new Message();
        feedback.uid = u.id;
        feedback.content = s("content");
        store.feedback.add(feedback);
        msg = "提交成功,感谢您的反馈";
        return null;
    }

    public Object plat_help() {
        switch (s("act")) {
            case "gettype":
                return map("list", data("help_types"));
            case "getlist": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement h : data("help")) {
                    if (h.getAsJsonObject().get("type_id").getAsInt() == n("type_id")) {
                        list.add(pick(h.getAsJsonObject(), "title", "content"));
                    }
                }
                return map("list", list);
            }
            default:
                throw unknownAct();
        }
    }

    public Object plat_message() {
        act("getlist");
        User u = user();
        return paged(latest(store.messages, m -> m.uid == u.id));
    }

    public Object plat_order() {
        User u = user();
        switch (s("act")) {
            case "create_order": {
                JsonObject m = merchant(n("bid"));
                Order order = newOrder(u, m, amount(s("total_fee")));
                return map("order_no", order.order_no);
            }
            case "create_order_user": {
                JsonObject level = entry("levels", "level_id", s("level_id"));
                if (level == null) {
                    throw new Fail("会员等级不存在");
                }
                if (n("level_id") <= u.user_level) {
                    throw new Fail("您已是该等级会员");
                }
                Order order = newOrder(u, null, new BigDecimal(level.get("money_add").getAsString()));
                order.store_name = level.get("name").getAsString();
                return map("order_no", order.order_no);
            }
            case "prepay": {
                Order order = order(u);
                if (order.paid) {
                    throw new Fail("订单已支付");
                }
                if (!"2".equals(s("pay_type"))) {
                    throw new Fail("暂不支持该支付方式");
                }
                String alipay = "out_trade_no=" + order.order_no + "&total_amount=" + order.total_fee
                        + "&subject=" + order.store_name;
                return map("pay_type", 2, "alipay_info", alipay);
            }
            case "order_list": {
                // type "2": the paid orders not reviewed yet; otherwise all paid orders.
                boolean unreviewed = "2".equals(s("type"));
                return grouped(latest(store.orders, o -> o.uid == u.id && o.paid && !(unreviewed && o.commented)));
            }
            default:
                throw unknownAct();
        }
    }

    /**
     * A merchant records what a consumer (username: user id or mobile) spent: a paid order for the
     * consumer, whose spending and red points (one per whole yuan, withdrawable) grow by it.
     */
    public Object plat_receipt() {
        User u = user();
        switch (s("act")) {
            case "receipt": {
                if (u.business_status != 1) {
                    throw new Fail("您还不是商家");
                }
                User consumer = store.find(s("username"));
                if (consumer == null) {
                    throw new Fail("用户不存在");
                }
                BigDecimal fee = amount(s("total_fee"));
                Order order = newOrder(consumer, store.merchant(u.bid), fee);
                order.paid = true;
                if (file("proof") != null) {
                    order.proof = store.keep(file("proof"));
                }
                consumer.account.total_money = consumer.account.total_money.add(fee);
                consumer.account.balance += fee.longValue();
                consumer.account.balance_apply += fee.longValue();
                store.message(consumer, "消费入账", order.store_name + "录入您的消费" + fee.toPlainString()
                        + "元，获得红积分" + fee.longValue() + "分");
                msg = "上传成功";
                return null;
            }
            case "order_list":
                return paged(latest(store.orders, o -> u.bid != 0 && o.bid == u.bid && o.paid));
            default:
                throw unknownAct();
        }
    }

    public Object plat_transfer() {
        User u = user();
        switch (s("act")) {
            case "transfer": {
                User to = store.find(s("recipient"));
                if (to == null) {
                    throw new Fail("接收人不存在");
                }
                if (to == u) {
                    throw new Fail("不能转赠给自己");
                }
                long points = points(s("balance"));
                if (points > u.account.balance) {
                    throw new Fail("红积分不足");
                }
                checkPay(u);
                checkCode(u.mobile);
                u.account.balance -= points;
                u.account.balance_apply = Math.min(u.account.balance_apply, u.account.balance);
                to.account.balance += points;
                to.account.balance_apply += points;
                Transfer transfer = new Transfer();
                transfer.uid = u.id;
                transfer.recipient = s("recipient");
                transfer.balance = String.valueOf(points);
                store.transfers.add(transfer);
                store.message(to, "收到转赠", "用户" + u.user_sn + "转赠给您红积分" + points + "分");
                msg = "转赠成功";
                return null;
            }
            case "transfer_list":
                return paged(latest(store.transfers, t -> t.uid == u.id));
            case "transfer_stats": {
                long total = 0;
                for (Transfer t : store.transfers) {
                    total += t.uid == u.id ? Long.parseLong(t.balance) : 0;
                }
                return map("total_balance", total);
            }
            default:
                throw unknownAct();
        }
    }

    public Object plat_version() {
        act("getnew");
        return map("version_info", store.data.get("version"));
    }

    public Object plat_withdrawals() {
        User u = user();
        switch (s("act")) {
            case "withdrawals": {
                Card card = card(u, n("user_bank_id"));
                long points = points(s("balance_apply"));
                if (points > u.account.balance_apply) {
                    throw new Fail("可回购积分不足");
                }
                checkPay(u);
                checkCode(u.mobile);
                u.account.balance -= points;
                u.account.balance_apply -= points;
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.uid = u.id;
                withdrawal.bank_name = card.bank_name;
                withdrawal.account = card.account;
                withdrawal.balance_apply = String.valueOf(points);
                store.withdrawals.add(withdrawal);
                msg = "回购申请已提交";
                return null;
            }
            case "withdrawals_list":
                // type "1": finished, "2": still applying.
                return grouped(latest(store.withdrawals, w -> w.uid == u.id && w.status == n("type")));
            default:
                throw unknownAct();
        }
    }

    public Object shop_user() {
        act("login");
        if (store.users.stream().noneMatch(u -> u.openid.equals(s("openid")))) {
            throw new Fail("请先登录");
        }
        msg = "登录成功";
        return null;
    }

    // ---- the request

    private String s(String key) {
        JsonElement e = data.get(key);
        return e == null ? "" : e.getAsString().trim();
    }

    private int n(String key) {
        return integer(s(key));
    }

    private static int integer(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private double d(String key) {
        return s(key).isEmpty() ? 0 : Double.parseDouble(s(key));
    }

    private Upload file(String name) {
        for (Upload f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private void act(String act) {
        if (!act.equals(s("act"))) {
            throw unknownAct();
        }
    }

    private Fail unknownAct() {
        return new Fail("unknown act " + s("act"));
    }

    private int page() {
        return Math.max(1, n("page"));
    }

    /** The user the token names; a call that needs one without it answers relogin. */
    private User user() {
        User u = store.tokens.get(token);
        if (u == null) {
            throw new Fail("请先登录", true);
        }
        return u;
    }

    private void checkCode(String mobile) {
        String code = store.codes.get(mobile);
        if (code == null || !code.equals(s("authcode"))) {
            throw new Fail("验证码错误");
        }
        store.codes.remove(mobile);
    }

    private void checkPay(User u) {
        if (u.is_paypwd == 0) {
            throw new Fail("请先设置支付密码");
        }
        if (!u.paypwd.equals(s("paypwd"))) {
            throw new Fail("支付密码错误");
        }
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail("请输入正确的金额");
    }

    private static long points(String text) {
        try {
            long points = Long.parseLong(text);
            if (points > 0) {
                return points;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail("请输入正确的积分数量");
    }

    // ---- users, orders and merchants

    private Object login(User u) {
        String issued = new BigInteger(130, store.random).toString(32);
        store.tokens.put(issued, u);
        return map("userinfo", map("token", issued, "openid", u.openid, "nickname", u.nickname, "headimg", u.headimg));
    }

    private static Card card(User u, int id) {
        for (Card c : u.cards) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Fail("银行卡不存在");
    }

    private Order order(User u) {
        for (Order o : store.orders) {
            if (o.uid == u.id && o.order_no.equals(s("order_no"))) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** A new unpaid order of the user at the merchant (null for a VIP level). */
    private Order newOrder(User u, JsonObject merchant, BigDecimal fee) {
        Order order = new Order();
        order.uid = u.id;
        order.username = u.user_sn;
        order.order_no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.digits(6);
        order.total_fee = fee.toPlainString();
        if (merchant != null) {
            order.bid = merchant.get("bid").getAsInt();
            order.cid = merchant.get("cid").getAsInt();
            order.store_name = merchant.get("store_name").getAsString();
        }
        store.orders.add(order);
        return order;
    }

    /** The entry of the data.json list whose key reads as value, null when there is none. */
    private JsonObject entry(String list, String key, String value) {
        for (JsonElement e : data(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An approved-on-arrival merchant application: the user now runs a new merchant. */
    private Object applyBusiness(User u) {
        Map<String, Object> form = new LinkedHashMap<>();
        for (String key : data.keySet()) {
            form.put(key, s(key));
        }
        for (Upload f : files) {
            form.put(f.name, store.keep(f));
        }
        store.applications.add(form);
        JsonObject m = new JsonObject();
        u.bid = store.id();
        m.addProperty("bid", u.bid);
        m.addProperty("store_name", s("store_name"));
        m.addProperty("branch_name", s("branch_name"));
        m.addProperty("logo", (String) form.get("shop_front"));
        m.addProperty("cid", n("cid"));
        m.addProperty("rebate_id", n("rebate_id"));
        m.addProperty("city", n("city"));
        m.addProperty("area_id", n("county"));
        m.addProperty("street", s("address"));
        m.addProperty("latitude", "");
        m.addProperty("longitude", "");
        m.addProperty("slogan", s("main_business"));
        m.addProperty("cons_per", "0");
        m.addProperty("score", 0);
        m.addProperty("business_hours", s("business_hours"));
        m.addProperty("summary", s("summary"));
        m.addProperty("business_license", (String) form.get("business_license"));
        m.addProperty("hygienic_license", form.containsKey("hygienic_license") ? (String) form.get("hygienic_license") : "");
        m.addProperty("recommend", false);
        m.add("filtrate", new JsonArray());
        store.merchants.add(m);
        u.business_status = 1;
        store.message(u, "商家申请已通过", "您的店铺" + s("store_name") + "已开通");
        msg = "提交成功";
        return null;
    }

    private JsonObject merchant(int bid) {
        JsonObject m = store.merchant(bid);
        if (m == null) {
            throw new Fail("商家不存在");
        }
        return m;
    }

    /** One page of the merchants matching cid, area_id, q and filtrate_id, in the order sid asks. */
    private Object merchants(List<JsonObject> from) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : inCategory(from, s("cid"))) {
            String area = s("area_id");
            boolean keep = (area.isEmpty() || "0".equals(area) || m.get("area_id").getAsString().equals(area))
                    && m.get("store_name").getAsString().contains(s("q"));
            for (String f : s("filtrate_id").split(",")) {
                boolean has = f.trim().isEmpty();
                for (JsonElement e : m.getAsJsonArray("filtrate")) {
                    has |= e.getAsString().equals(f.trim());
                }
                keep &= has;
            }
            if (keep) {
                list.add(m);
            }
        }
        final double lat = d("latitude"), lon = d("longitude");
        switch (s("sid")) {
            case "2":
                list.sort(Comparator.comparingDouble(
                        m -> Math.pow(number(m, "latitude") - lat, 2) + Math.pow(number(m, "longitude") - lon, 2)));
                break;
            case "3":
                list.sort(Comparator.comparingDouble(m -> -score(m, null)));
                break;
            case "4":
                list.sort(Comparator.comparingDouble(m -> number(m, "cons_per")));
                break;
            default:
                break;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list) {
            rows.add(pick(m, "bid", "store_name", "logo", "latitude", "longitude"));
        }
        return paged(rows);
    }

    private static double number(JsonObject m, String key) {
        String v = m.get(key).getAsString();
        return v.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(v);
    }

    /** The merchants in category cid or in one of its sub-categories; all for "" or "0". */
    private List<JsonObject> inCategory(List<JsonObject> from, String cid) {
        List<String> cids = new ArrayList<>(Collections.singletonList(cid));
        JsonObject category = entry("categories", "cid", cid);
        for (JsonElement sub : category == null ? new JsonArray() : category.getAsJsonArray("son")) {
            cids.add(sub.getAsJsonObject().get("cid").getAsString());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : from) {
            if (cid.isEmpty() || "0".equals(cid) || cids.contains(m.get("cid").getAsString())) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * The average of a score attribute (null: the total score) over the merchant's reviews, the
     * merchant's own score while it has none.
     */
    private double score(JsonObject m, String attr) {
        double sum = 0;
        int count = 0;
        for (Comment c : store.comments) {
            if (c.bid == m.get("bid").getAsInt() && (attr == null || c.attrs.has(attr))) {
                sum += attr == null ? c.score : Double.parseDouble(c.attrs.get(attr).getAsString());
                count++;
            }
        }
        return count == 0 ? m.get("score").getAsDouble() : sum / count;
    }

    private JsonObject detail(JsonObject m) {
        JsonObject info = pick(m, "bid", "store_name", "logo", "slogan", "cons_per", "street", "latitude", "longitude",
                "business_hours", "summary", "business_license", "hygienic_license");
        info.addProperty("score", (float) score(m, null));
        JsonArray more = new JsonArray();
        for (JsonElement a : data("comment_settings")) {
            JsonObject setting = a.getAsJsonObject();
            if (setting.get("attr_input_type").getAsInt() == 1 && setting.get("is_total_score").getAsInt() == 0) {
                JsonObject one = new JsonObject();
                one.add("name", setting.get("show_name"));
                one.addProperty("score", String.format("%.1f", score(m, "attr_1_" + setting.get("sid").getAsInt())));
                more.add(one);
            }
        }
        info.add("score_more", more);
        info.addProperty("comment_num", latest(store.comments, c -> c.bid == m.get("bid").getAsInt()).size());
        User u = store.tokens.get(token);
        info.addProperty("is_collect", u != null && u.collects.contains(m.get("bid").getAsInt()) ? 1 : 0);
        info.addProperty("city", place(m.get("city").getAsInt()));
        info.addProperty("county", place(m.get("area_id").getAsInt()));
        return info;
    }

    /** The name of a city or district. */
    private String place(int id) {
        for (JsonElement c : data("regions")) {
            JsonObject city = c.getAsJsonObject();
            if (city.get("id").getAsInt() == id) {
                return city.get("name").getAsString();
            }
            for (JsonElement district : city.getAsJsonArray("district_list")) {
                if (district.getAsJsonObject().get("id").getAsInt() == id) {
                    return district.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    /** The districts of the city sent, or of the located city when the chosen one has none. */
    private JsonArray districts() {
        for (String city : new String[]{s("city"), s("city_local")}) {
            JsonObject c = entry("regions", "id", city);
            if (c != null) {
                return c.getAsJsonArray("district_list");
            }
        }
        return new JsonArray();
    }

    /** The category tree: {cid, name, son: [{cid, name, son: []}]}. */
    private JsonArray cats() {
        JsonArray list = new JsonArray();
        for (JsonElement c : data("categories")) {
            JsonObject top = c.getAsJsonObject();
            JsonObject category = node("cid", top.get("cid").getAsInt(), top.get("name").getAsString());
            for (JsonElement sub : top.getAsJsonArray("son")) {
                JsonObject son = sub.getAsJsonObject();
                category.getAsJsonArray("son").add(node("cid", son.get("cid").getAsInt(), son.get("name").getAsString()));
            }
            list.add(category);
        }
        return list;
    }

    /** A menu entry {idKey: id, name, son: []}. */
    private static JsonObject node(String idKey, int id, String name) {
        JsonObject node = new JsonObject();
        node.addProperty(idKey, id);
        node.addProperty("name", name);
        node.add("son", new JsonArray());
        return node;
    }

    /** A PNG of the QR code that holds the text. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) {
                    image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lists

    private JsonArray data(String key) {
        return store.data.getAsJsonArray(key);
    }

    /** The rows that pass, latest first, limited to the day or month the request's dateline names. */
    private <T extends Row> List<T> latest(List<T> all, Predicate<T> keep) {
        String day = s("dateline").replaceAll("\\D", "");
        List<T> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            T row = all.get(i);
            if (keep.test(row) && row.dateline.replaceAll("\\D", "").startsWith(day)) {
                out.add(row);
            }
        }
        return out;
    }

    private Map<String, Object> paged(List<?> rows) {
        return map("total_page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", slice(rows, page(), PAGE_SIZE));
    }

    /** One page of the rows, grouped by their date: [{date, list}]. */
    private Map<String, Object> grouped(List<? extends Row> rows) {
        Map<String, Object> page = paged(rows);
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Object row : (List<?>) page.get("list")) {
            groups.computeIfAbsent(((Row) row).dateline.substring(0, 10), k -> new ArrayList<>()).add(row);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            list.add(map("date", group.getKey(), "list", group.getValue()));
        }
        page.put("list", list);
        return page;
    }

    private static <T> List<T> slice(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.get(key));
        }
        return out;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
