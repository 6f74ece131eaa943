/*
 * Stand-in for the game's reward and statistics servers (they can't be had here): a small HTTP
 * server on 127.0.0.1 that speaks the app's protocol. Each reply is a ResponseDTO whose content is
 * DES-encrypted JSON, code 20000 on success and REFUSED otherwise; the caller is known from the
 * DES-encrypted mobile parameter. Users, reward records, balances, withdrawals and everything the
 * app posts are kept in memory. The README lists the stand-ins.
 */
package standin;

import com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt.DESUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class GameServer {
    public static final int SUCCESS = 20000;
    public static final int REFUSED = 40000;

    public static class User {
        public long id;
        public String token;
        public String mobileId;
        public int goldCoin;
        public float bonus;
        public int points;
        public final Set<Integer> requestIds = new HashSet<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
    }

    public JsonObject seed = JsonParser.parseString(SeedData.JSON).getAsJsonObject();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<JsonObject> stats = Collections.synchronizedList(new ArrayList<>());
    public final List<String> emails = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> mediumEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<Integer> rewardBatches = Collections.synchronizedList(new ArrayList<>());
    public final AtomicLong nextUserId = new AtomicLong(1000);
    public final HttpServer http;

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Points BaseRetrofit's two server settings at this server.
     */
    public GameServer useForApp() {
        System.setProperty("knifehit.reward.url", url());
        System.setProperty("knifehit.stat.url", url());
        return this;
    }

    /**
     * Forgets everything it was sent and goes back to the seed data.
     */
    public synchronized void reset() {
        seed = JsonParser.parseString(SeedData.JSON).getAsJsonObject();
        users.clear();
        stats.clear();
        emails.clear();
        feedbacks.clear();
        mediumEvents.clear();
        rewardBatches.clear();
    }

    public void stop() {
        http.stop(0);
    }

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DESUtils.KEY.getBytes())));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DESUtils.KEY.getBytes())));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String value = eq < 0 ? "" : pair.substring(eq + 1).replace("+", "%2B");
                query.put(eq < 0 ? pair : pair.substring(0, eq), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        int status = 200;
        try {
            JsonObject mobile = query.containsKey("mobile") && !query.get("mobile").isEmpty()
                    ? JsonParser.parseString(decrypt(query.get("mobile"))).getAsJsonObject() : new JsonObject();
            JsonElement content = answer(path, query, body, mobile);
            if (content == null) {
                status = 404;
                reply = "";
            } else {
                JsonObject dto = new JsonObject();
                boolean refused = content.isJsonPrimitive() && content.getAsString().startsWith("refused");
                dto.addProperty("code", refused ? REFUSED : SUCCESS);
                if (!refused) {
                    dto.addProperty("content", encrypt(content.toString()));
                }
                reply = dto.toString();
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement refused(String why) {
        return new JsonPrimitive("refused: " + why);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /**
     * The content of the reply to path: JSON, a refusal, or null for an unknown path.
     */
    private JsonElement answer(String path, Map<String, String> query, String body, JsonObject mobile) throws Exception {
        switch (path) {
            case "rest/v2/user/add":
                return addUser(mobile);
            case "rest/v1/stat/collect": {
                JsonObject stat = JsonParser.parseString(body).getAsJsonObject();
                stat.add("mobile", mobile);
                stats.add(stat);
                return new JsonObject();
            }
            case "rest/v1/email": {
                String email = query.getOrDefault("email", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return refused("bad email");
                }
                emails.add(email);
                return new JsonObject();
            }
            case "rest/v1/attribution": {
                String androidId = text(JsonParser.parseString(body).getAsJsonObject(), "android_id");
                JsonObject known = seed.getAsJsonObject("attributions").getAsJsonObject(androidId);
                if (known != null) {
                    return known;
                }
                JsonObject organic = new JsonObject();
                organic.addProperty("media_source", "Organic");
                for (String key : new String[]{"ad_campaign", "ad_campaign_id", "ad_creative_id", "ad_set"}) {
                    organic.addProperty(key, "");
                }
                return organic;
            }
            case "rest/v1/medium_event": {
                JsonObject event = JsonParser.parseString(body).getAsJsonObject();
                event.add("mobile", mobile);
                mediumEvents.add(event);
                return new JsonObject();
            }
            case "rest/v1/shot":
                return seed.get("switches");
            case "rest/v1/shot/ad":
                return seed.get("ad_switches");
            case "rest/v1/unlike_feedback": {
                JsonObject answers = new JsonObject();
                for (String key : new String[]{"dont_want_pay", "price_expensive", "result_not_good", "feature_boring", "other"}) {
                    answers.addProperty(key, Boolean.parseBoolean(query.get(key)));
                }
                feedbacks.add(answers);
                return new JsonObject();
            }
            default:
                break;
        }
        if (!path.startsWith("rest/v2/")) {
            return null;
        }
        User user = users.get(text(mobile, "userToken"));
        if (user == null) {
            return refused("unknown user");
        }
        switch (path) {
            case "rest/v2/user_reward_record":
                return rewardRecords(user, JsonParser.parseString(body).getAsJsonArray());
            case "rest/v2/user_reward_config": {
                JsonObject config = new JsonObject();
                config.add("config_list", seed.get("reward_levels"));
                config.add("scene_list", seed.get("reward_scenes"));
                return config;
            }
            case "rest/v2/cash_out/config":
                return cashOutConfig(user);
            case "rest/v2/cash_out/apply":
                return cashOut(user, JsonParser.parseString(body).getAsJsonObject());
            case "rest/v2/cash_out/history": {
                JsonArray history = new JsonArray();
                synchronized (user) {
                    for (int i = user.withdrawals.size() - 1; i >= 0; i--) {
                        history.add(user.withdrawals.get(i));
                    }
                }
                return history;
            }
            default:
                return null;
        }
    }

    /**
     * Registers a device once: a second call with the same mobile id gets the same user.
     */
    private JsonElement addUser(JsonObject mobile) {
        String mobileId = text(mobile, "mobileId");
        User user = null;
        for (User known : users.values()) {
            if (!mobileId.isEmpty() && mobileId.equals(known.mobileId)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextUserId.incrementAndGet();
            user.token = UUID.randomUUID().toString();
            user.mobileId = mobileId.isEmpty() ? "m" + user.id : mobileId;
            users.put(user.token, user);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", user.id);
        bean.addProperty("mobile_id", user.mobileId);
        bean.addProperty("user_token", user.token);
        bean.addProperty("gold_coin", user.goldCoin);
        bean.addProperty("bonus", user.bonus);
        return bean;
    }

    /**
     * Credits each record once and confirms every request id it has seen, so a record sent again
     * after a lost reply is confirmed without being counted twice.
     */
    private synchronized JsonElement rewardRecords(User user, JsonArray records) {
        rewardBatches.add(records.size());
        JsonArray accepted = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (!record.has("request_id") || record.get("request_id").isJsonNull()) {
                continue;
            }
            int requestId = record.get("request_id").getAsInt();
            if (user.requestIds.add(requestId)) {
                user.goldCoin += record.has("gold_coin") && !record.get("gold_coin").isJsonNull() ? record.get("gold_coin").getAsInt() : 0;
                user.bonus += record.has("bonus") ? record.get("bonus").getAsFloat() : 0;
                user.points += record.has("points") && !record.get("points").isJsonNull() ? record.get("points").getAsInt() : 0;
            }
            accepted.add(requestId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("bonus", user.bonus);
        result.addProperty("gold_coin", user.goldCoin);
        result.addProperty("points", user.points);
        result.add("succ_request_id_list", accepted);
        return result;
    }

    private JsonObject findItem(long id) {
        for (JsonElement item : seed.getAsJsonArray("cash_out_items")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement cashOutConfig(User user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray("cash_out_items")) {
            items.add(item.getAsJsonObject());
        }
        items.sort((a, b) -> Float.compare(a.get("win_bonus").getAsFloat(), b.get("win_bonus").getAsFloat()));
        JsonArray itemList = new JsonArray();
        items.forEach(itemList::add);
        JsonObject config = new JsonObject();
        config.addProperty("alipay_available", true);
        config.addProperty("wechat_available", true);
        config.addProperty("bonus", user.bonus);
        config.addProperty("gold_coin", user.goldCoin);
        config.add("rate", seed.get("coin_rate"));
        config.add("item_list", itemList);
        return config;
    }

    /**
     * Pays out an available item when the account is filled in and the balance (bonus plus coins
     * at the coin rate) covers it; the bonus is spent first, then coins.
     */
    private synchronized JsonElement cashOut(User user, JsonObject account) {
        JsonObject item = findItem(account.get("cash_out_config_id").getAsLong());
        if (item == null || !item.get("available").getAsBoolean()) {
            return refused("no such item");
        }
        if (text(account, "alipay_name").isEmpty() || text(account, "alipay_account").isEmpty()) {
            return refused("account missing");
        }
        float rate = seed.get("coin_rate").getAsFloat();
        float amount = item.get("win_bonus").getAsFloat();
        if (user.bonus + user.goldCoin * rate < amount) {
            return refused("balance too low");
        }
        if (user.bonus >= amount) {
            user.bonus -= amount;
        } else {
            user.goldCoin -= (int) Math.ceil((amount - user.bonus) / rate);
            user.bonus = 0;
        }
        JsonObject record = new JsonObject();
        record.addProperty("bonus", amount);
        record.addProperty("create_time", Instant.now().toString());
        record.add("cash_out_type", account.get("cash_out_type"));
        user.withdrawals.add(record);
        return record;
    }
}
