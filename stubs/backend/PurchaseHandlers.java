package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in backend, area "purchase" (data: purchase.json): the member-center page style, the VIP
 * products (SKU list, upgrade offer), pre-payment orders with their pay QR codes, and the order
 * status. Billing can't be had: an order is created unpaid and nothing here ever pays it; an order
 * whose status is 1 (only a test sets it, in the account's state "orders") grants its membership
 * on the next status request.
 */
final class PurchaseHandlers {

    private static final long DAY = 24 * 60 * 60;

    private PurchaseHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("purchase");
        AtomicLong orderNumber = new AtomicLong(System.currentTimeMillis());

        b.route("base/Clientconfig/getTvAbt", call -> {
            JsonObject result = new JsonObject();
            result.add("member_center_style", data.get("member_center_style"));
            return result;
        });

        b.route("pay/gettvskulist", call -> byKey(data, "products", call.requireParam("type")));

        b.route("pay/gettvupgradeinfo", call -> upgrade(data, call.requireAccount(), call.requireParam("type")));

        b.route("pay/createPrePayment", call -> {
            Backend.Account account = call.requireAccount();
            String id = call.requireParam("product_id");
            JsonObject product = null;
            for (String type : data.getAsJsonObject("products").keySet()) {
                for (JsonElement sku : byKey(data, "products", type).getAsJsonArray("sku_list")) {
                    if (sku.getAsJsonObject().get("id").getAsString().equals(id)) product = sku.getAsJsonObject();
                }
            }
            for (String type : data.getAsJsonObject("upgrade").keySet()) {
                if (byKey(data, "upgrade", type).getAsJsonObject("upgrade_config").get("id").getAsString().equals(id)) {
                    // priced as this account's upgrade offer is
                    product = upgrade(data, account, type).getAsJsonObject("upgrade_config");
                }
            }
            if (product == null) throw new Backend.ApiError(Backend.ERROR_PARAM, "商品不存在");
            String orderId = "TV" + orderNumber.incrementAndGet();
            JsonObject order = new JsonObject();
            order.addProperty("order_id", orderId);
            order.addProperty("paydata", new BigDecimal(product.get("price").getAsString()));
            order.addProperty("product_count", 1);
            order.add("product_info", product.deepCopy());
            order.add("product_name", product.get("name"));
            order.addProperty("status", 0);
            order.addProperty("source_type", call.param("source_type", ""));
            order.addProperty("partner", call.param("partner", ""));
            order.addProperty("payment_order_type", call.param("payment_order_type", ""));
            // the pay QR codes' contents: this order's pay page for each way of paying
            order.addProperty("wx", "${host}/pay/qrcode?way=wx&order_id=" + orderId);
            order.addProperty("alipay", "${host}/pay/qrcode?way=alipay&order_id=" + orderId);
            account.list("orders").add(order);
            return order;
        });

        b.route("pay/status", call -> {
            Backend.Account account = call.requireAccount();
            String orderId = call.requireParam("order_id");
            for (JsonElement element : account.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (!order.get("order_id").getAsString().equals(orderId)) continue;
                if (order.get("status").getAsInt() == 1 && !order.has("granted")) {
                    grant(account, order.getAsJsonObject("product_info"));
                    order.addProperty("granted", true);
                }
                return order;
            }
            throw new Backend.ApiError(Backend.ERROR_PARAM, "订单不存在");
        });
    }

    /** The upgrade of an app membership to a TV one: the app member days not yet covered by a TV card. */
    private static JsonObject upgrade(JsonObject data, Backend.Account account, String type) throws Backend.ApiError {
        JsonObject form = byKey(data, "upgrade", type).deepCopy();
        JsonObject config = form.getAsJsonObject("upgrade_config");
        long now = System.currentTimeMillis() / 1000;
        long memberEnd = userType(account).get("end_time").getAsLong();
        long tvEnd = end(account, "tv_duration");
        int upDays = days(memberEnd - Math.max(now, tvEnd));
        config.addProperty("expire_days", days(memberEnd - now));
        config.addProperty("expire_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(memberEnd * 1000)));
        config.addProperty("tv_expire_days", days(tvEnd - now));
        config.addProperty("tv_up_days", upDays);
        config.addProperty("price", price(form.get("price_per_day").getAsBigDecimal().multiply(BigDecimal.valueOf(upDays))));
        form.remove("price_per_day");
        return form;
    }

    /** A paid product's membership: the member level and the TV (and teachers') card, extended from their end. */
    private static synchronized void grant(Backend.Account account, JsonObject product) {
        long now = System.currentTimeMillis() / 1000;
        long days = product.has("tv_up_days") ? product.get("tv_up_days").getAsLong() : product.get("expire_days").getAsLong();
        JsonObject type = userType(account);
        type.addProperty("member_level", Math.max(type.get("member_level").getAsInt(), product.get("member_level").getAsInt()));
        type.addProperty("name", product.get("name").getAsString());
        type.addProperty("start_time", type.get("start_time").getAsLong() > 0 ? type.get("start_time").getAsLong() : now);
        type.addProperty("end_time", Math.max(now, type.get("end_time").getAsLong()) + days * DAY);
        type.addProperty("remainder_days", days(type.get("end_time").getAsLong() - now));
        card(account, "tv_duration", product, days, now);
        if (product.get("is_kol_card").getAsBoolean()) card(account, "kol_duration", product, days, now);
    }

    private static void card(Backend.Account account, String name, JsonObject product, long days, long now) {
        JsonObject card = new JsonObject();
        card.addProperty("status", 1);
        card.addProperty("start_time", now);
        card.addProperty("end_time", Math.max(now, end(account, name)) + days * DAY);
        card.addProperty("name", product.get("name").getAsString());
        card.addProperty("tv_source_type", 1);
        JsonArray list = new JsonArray();
        list.add(card);
        account.properties.add(name, list);
    }

    private static JsonObject userType(Backend.Account account) {
        return account.user.getAsJsonArray("user_type_info").get(0).getAsJsonObject();
    }

    /** The end of the account's card of that name, 0 when it holds none. */
    private static long end(Backend.Account account, String name) {
        JsonArray list = account.properties.has(name) ? account.properties.getAsJsonArray(name) : new JsonArray();
        return list.isEmpty() ? 0 : list.get(0).getAsJsonObject().get("end_time").getAsLong();
    }

    private static int days(long seconds) {
        return (int) Math.max(0, (seconds + DAY - 1) / DAY);
    }

    private static String price(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject byKey(JsonObject data, String table, String key) throws Backend.ApiError {
        JsonObject value = data.getAsJsonObject(table).getAsJsonObject(key);
        if (value == null) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
        return value;
    }
}
