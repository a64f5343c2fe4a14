// Stand-in for the rkwallet app's backend, which can't be had here. It answers every URL template in
// com.mobile.rkwallet.util.Apputils (/api/...), the plan look-ups (/MPLAN/Services/API.asmx/...), the policy
// pages and the dashboard's banners (plain placeholder pictures in banners/), doing the work in memory on reference
// data read from data.txt beside it. It plays the SMS gateway too: each OTP or SMS it sends is printed on the
// console. Run: java stubs/server/Backend.java [port] (from the project's root).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final String BAD = "Invalid MobileNo Or Password";
    static final Set<String> LISTS = Set.of("LastTransactions", "SearchMobile", "TopupBalance", "CommissionList", "Statement",
            "DailyStatement", "LoadRequests", "ComplainList", "OrderList", "CommissionRates", "CommissionEarning",
            "ShoppingItems", "ShoppingCategories", "ReferralList");
    static final Set<String> LOWER = Set.of("FetchBill", "ViewBillRequired", "FcmUpdate", "RazorpayOrder", "RazorpayHistory", "RazorpayStatus");
    static final String[] PROFILE = {"UserName", "MobileNo", "Email", "Referral_By", "CompanyName", "AddharNo", "PANNo", "GSTNo", "_pass", "_type"};

    /** An account: profile (keys as USer_Info_Url answers; "_" keys are internal), wallet and records. */
    static class Acc {
        Map<String, String> p = new LinkedHashMap<>();
        double bal;
        boolean ok;
        String otp;
        Set<String> dev = new HashSet<>();
        List<Map<String, String>> tx = new ArrayList<>(), led = new ArrayList<>(), loads = new ArrayList<>(),
                comp = new ArrayList<>(), ord = new ArrayList<>();
    }

    /** A charge worked out from the rate table: amt is the commission (or surcharge) in rupees. */
    record Fee(boolean sur, boolean perc, String rate, double amt, double eff) {}

    final Map<String, List<Map<String, String>>> data = new HashMap<>();
    final Map<String, Acc> accs = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>(), sms = new HashMap<>();
    final Random rnd = new Random();
    int seq = 1000;
    HttpServer http;

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        start(port);
        System.out.println("rkwallet stand-in backend listening on http://localhost:" + port + "/");
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend();
            b.load();
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.http.createContext("/", b::serve);
            b.http.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { http.stop(0); }

    // ---- read accessors for tests
    public synchronized String lastOtp(String mobile) { return otps.get(mobile); }
    public synchronized String lastSms(String mobile) { return sms.get(mobile); }
    public synchronized double balance(String mobile) { Acc a = accs.get(mobile); return a == null ? 0 : a.bal; }
    public synchronized List<Map<String, String>> transactions(String mobile) { return copy(mobile, 0); }
    public synchronized List<Map<String, String>> loads(String mobile) { return copy(mobile, 1); }
    public synchronized List<Map<String, String>> orders(String mobile) { return copy(mobile, 2); }
    public synchronized List<Map<String, String>> complaints(String mobile) { return copy(mobile, 3); }
    /** The account's profile with its internal "_" keys (_pass, _type, _code, _fcm, _fcmuser); empty if unknown. */
    public synchronized Map<String, String> profile(String mobile) { Acc a = accs.get(mobile); return a == null ? Map.of() : new HashMap<>(a.p); }

    List<Map<String, String>> copy(String mobile, int i) {
        Acc a = accs.get(mobile);
        return a == null ? List.of() : new ArrayList<>(List.of(a.tx, a.loads, a.ord, a.comp).get(i));
    }

    // ---- reference data: "@kind|key|..." then "kind|value|..." lines
    void load() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("data.txt");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/data.txt"));
        Map<String, String[]> heads = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                l = l.trim();
                if (l.isEmpty() || l.startsWith("#")) continue;
                String[] f = l.split("\\|", -1);
                if (f[0].startsWith("@")) { heads.put(f[0].substring(1), f); continue; }
                String[] h = heads.get(f[0]);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i < h.length; i++) row.put(h[i], i < f.length ? f[i].trim() : "");
                if (f[0].equals("account")) add(row).ok = true;
                else data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(row);
            }
        }
    }

    List<Map<String, String>> rows(String kind) { return data.getOrDefault(kind, List.of()); }

    String cfg(String key) {
        for (var r : rows("config")) if (r.get("Key").equals(key)) return r.get("Value");
        return "";
    }

    Acc add(Map<String, String> s) {
        Acc a = new Acc();
        String id = id();
        a.p.put("Id", id);
        for (String k : PROFILE) a.p.put(k, s.getOrDefault(k, ""));
        a.p.put("_code", "RK" + id);
        accs.put(a.p.get("MobileNo"), a);
        double b = d(s.get("_bal"));
        if (b > 0) { a.bal = b; ledger(a, "W", "Opening", "Wallet", true, b, b, 0, null, "Opening balance", "0", "0"); }
        return a;
    }

    // ---- HTTP
    void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath(), body;
        byte[] picture = path.startsWith("/banners/") ? picture(path.substring(9)) : null;
        if (picture != null) { send(x, 200, "image/jpeg", picture); return; }
        try {
            synchronized (this) { body = route(path, query(x.getRequestURI().getRawQuery())); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = msg("False", "Server error: " + e);
        }
        send(x, body == null ? 404 : 200, (path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8",
                (body == null ? "Not Found" : body).getBytes(UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Connection", "close"); // no pooled connection outlives a stopped server
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    /** A dashboard banner from banners/ beside this file (a plain placeholder picture), or null if there is none. */
    static byte[] picture(String name) throws IOException {
        Path file = Path.of("stubs/server/banners", name);
        try (InputStream in = Backend.class.getResourceAsStream("banners/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** Each value URL-decoded; "~key" keeps it as sent, for passwords that went in raw. */
    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(k, dec(v));
            m.put("~" + k, v);
        }
        return m;
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static String v(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    String route(String path, Map<String, String> p) {
        if (path.equals("/privacy-policy.html")) return page("Privacy Policy", "RK Wallet keeps your mobile number, name, e-mail "
                + "and transactions only to run your wallet, and shares them with no one but the operators and billers you pay.");
        if (path.equals("/terms.html")) return page("Terms and Conditions", "Recharges, bill payments and transfers are paid "
                + "from your wallet balance and cannot be reversed once the operator accepts them. Commission and surcharge follow "
                + "the rates shown in the app. Load requests are credited after verification.");
        if (path.startsWith("/MPLAN/Services/API.asmx/")) return plan(path.substring(25), v(p, "Url"));
        if (!path.startsWith("/api/")) return null;
        String n = path.substring(5);
        switch (n) {
            case "StateList": return js(rows("state"));
            case "CheckUserName": return taken(v(p, "usrnm").trim(), "") ? msg("false", "User name already taken")
                    : v(p, "usrnm").trim().length() < 3 ? msg("false", "User name too short") : msg("true", "User name available");
            case "ServiceList": {
                List<Object> l = new ArrayList<>();
                for (var r : rows("op")) if (r.get("Type").equalsIgnoreCase(v(p, "type"))
                        && (v(p, "subtype").equals("*") || r.get("SubType").equalsIgnoreCase(v(p, "subtype")))) l.add(r);
                return js(l);
            }
            case "Register": return register(p);
            case "Forgot": {
                Acc a = accs.get(v(p, "mob").trim());
                if (a == null) return msg("False", "Mobile No is not registered");
                send(a.p.get("MobileNo"), "Your RK Wallet password is " + a.p.get("_pass"));
                return msg("True", "Password sent to your registered mobile number");
            }
        }
        Acc a = accs.get(v(p, "mob").trim());
        if (a == null || !(a.p.get("_pass").equals(v(p, "pass")) || a.p.get("_pass").equals(v(p, "~pass"))))
            return LISTS.contains(n) ? "[]" : LOWER.contains(n) ? js(m("status", "false", "message", BAD, "data", List.of())) : msg("False", BAD);
        return api(n, a, p);
    }

    String register(Map<String, String> p) {
        String mob = v(p, "mob").trim(), un = v(p, "usrnm").trim(), ref = v(p, "referral").trim();
        Acc old = accs.get(mob), by = null;
        if (!mob.matches("\\d{10}")) return msg("False", "Enter a valid 10 digit mobile number");
        if (un.isEmpty() || v(p, "pass").isEmpty()) return msg("False", "User name and password are required");
        if (old != null && old.ok) return msg("False", "Mobile No is already registered");
        if (taken(un, mob)) return msg("False", "User name already taken");
        for (Acc r : accs.values()) if (r.p.get("_code").equalsIgnoreCase(ref)) by = r;
        if (!ref.isEmpty() && by == null) return msg("False", "Invalid Referral Code");
        Acc a = add(rec("MobileNo", mob, "_pass", v(p, "pass"), "UserName", un, "Email", v(p, "eml"), "CompanyName", v(p, "comnm"),
                "AddharNo", v(p, "adhr"), "PANNo", v(p, "pan"), "GSTNo", v(p, "gst"), "_type", "Retailer",
                "Referral_By", by == null ? "" : by.p.get("_code")));
        a.p.put("_adr", v(p, "adr") + ", " + v(p, "cty") + ", " + v(p, "stt"));
        otp(a);
        return msg("SetOtp", "OTP sent to your mobile number " + mob);
    }

    boolean taken(String name, String mob) {
        for (Acc a : accs.values()) if (a.p.get("UserName").equalsIgnoreCase(name) && !a.p.get("MobileNo").equals(mob)) return true;
        return false;
    }

    void otp(Acc a) {
        a.otp = String.format("%06d", rnd.nextInt(1000000));
        otps.put(a.p.get("MobileNo"), a.otp);
        send(a.p.get("MobileNo"), null);
    }

    void send(String mob, String text) {
        sms.put(mob, text == null ? "Your RK Wallet OTP is " + otps.get(mob) : text);
        System.out.println(text == null ? "OTP for " + mob + ": " + otps.get(mob) : "SMS to " + mob + ": " + text);
    }

    String welcome(Acc a, String m) {
        return js(m("Status", "True", "Message", m, "Data", m("UserName", a.p.get("UserName"), "UserType", a.p.get("_type"))));
    }

    String api(String n, Acc a, Map<String, String> p) {
        String mob = a.p.get("MobileNo"), imei = v(p, "imei");
        long now = System.currentTimeMillis();
        switch (n) {
            case "Login":
                if (!a.ok || !a.dev.contains(imei)) { otp(a); return msg("SetOtp", "OTP sent to your registered mobile number"); }
                return welcome(a, "Login Successful");
            case "LoginOtp": case "RegisterOtp":
                if (a.otp == null || !a.otp.equals(v(p, "otp").trim())) return msg("False", "Invalid OTP");
                a.otp = null;
                a.ok = true;
                a.dev.add(imei);
                return welcome(a, n.equals("LoginOtp") ? "Login Successful" : "Registration Successful");
            case "ResendOtp": otp(a); return msg("True", "OTP resent to your registered mobile number");
            case "ChangePassword":
                if (v(p, "newpass").isEmpty()) return msg("False", "Enter the new password");
                a.p.put("_pass", v(p, "newpass"));
                return msg("Success", "Password changed successfully");
            case "FcmUpdate": a.p.put("_fcm", v(p, "key")); a.p.put("_fcmuser", v(p, "user")); return js(m("status", "true", "message", "Token updated"));
            case "Dashboard": {
                double sale = 0, com = 0;
                for (var t : a.tx) if (local(t).equals(LocalDate.now()) && t.get("Status").equals("SUCCESS")) {
                    sale += d(t.get("Amount"));
                    com += d(t.get("Commission_Value"));
                }
                return js(m("Balance", f(a.bal), "News", cfg("News"), "HelpLine_Number", cfg("HelpLine_Number"),
                        "Success_Sum", f(sale), "Commission_Sum", f(com), "BannerDTO", rows("banner")));
            }
            case "UserInfo": return js(a.p);
            case "UpdateProfile": {
                String un = v(p, "usrnm").trim();
                if (un.isEmpty() || taken(un, mob)) return msg("False", un.isEmpty() ? "Enter your name" : "User name already taken");
                String[] keys = {"UserName", "usrnm", "Email", "eml", "CompanyName", "comnm", "AddharNo", "adhr", "PANNo", "pan", "GSTNo", "gst"};
                for (int i = 0; i < keys.length; i += 2) a.p.put(keys[i], v(p, keys[i + 1]).trim());
                return msg("True", "Profile Updated Successfully");
            }
            case "ReferralCode": return js(m("Status", "True", "Message", a.p.get("_code"), "Data", m("Pin", a.p.get("_code"))));
            case "ReferralList": {
                List<Object> l = new ArrayList<>();
                for (Acc r : accs.values()) if (r.p.get("Referral_By").equalsIgnoreCase(a.p.get("_code")))
                    l.add(m("UserName", r.p.get("UserName"), "MobileNo", r.p.get("MobileNo"), "UserId", r.p.get("Id")));
                return js(l);
            }
            case "Upi": return js(m("Status", "True", "Message", "Success",
                    "Data", m("Autono", a.p.get("Id"), "UpiId", mob + "@rkwallet", "User_Name", a.p.get("UserName"))));
            case "CalculateAmount": {
                var op = op(v(p, "type"), v(p, "service"));
                double amt = d(v(p, "amt"));
                if (op == null || amt <= 0) return msg("False", op == null ? "Invalid Operator" : "Invalid Amount");
                Fee c = fee(op, amt);
                return js(m("Status", "True", "Message", "Success", "data", m("effective_amount", f(c.eff()),
                        "perc", "" + c.perc(), "sur_comm", c.sur() ? "surcharge" : "commission", "value", c.rate())));
            }
            case "Recharge": return recharge(a, p, now);
            case "FetchBill": {
                var b = biller(v(p, "service"), v(p, "billno").trim());
                if (b == null) return js(m("status", "false", "message", "Invalid consumer number"));
                return js(m("status", "true", "message", "Bill fetched", "data", List.of(pick(b, "userName", "billAmount", "billdate", "dueDate"))));
            }
            case "ViewBillRequired": {
                boolean req = false;
                for (var b : rows("biller")) req |= b.get("Service").equalsIgnoreCase(v(p, "service"));
                return js(m("status", "true", "message", "Success", "data", m("viewbill_required", "" + req)));
            }
            case "LastTransactions": return js(span(a.tx, Map.of()));
            case "SearchMobile": {
                List<Object> l = new ArrayList<>();
                String s = v(p, "smob").trim();
                for (var t : span(a.tx, Map.of())) if (t.get("MobileNo").equals(s) || t.get("_rmob").contains(s)) l.add(t);
                return js(l);
            }
            case "Complain": {
                for (var t : a.tx) if (t.get("Id").equals(v(p, "id").trim())) {
                    a.comp.add(rec("Id", id(), "RechargeId", t.get("Id"), "MobileNo", t.get("MobileNo"), "ServiceName", t.get("ServiceName"),
                            "Amount", t.get("Amount"), "Remark", v(p, "remark"), "Status", "PENDING", "CreatedDate", date(now), "_t", now));
                    return msg("True", "Complaint registered");
                }
                return msg("False", "No such transaction");
            }
            case "TopupBalance": {
                List<Object> l = new ArrayList<>();
                for (var r : span(a.led, p)) {
                    var c = new LinkedHashMap<>(r);
                    c.put("CreditType", r.get("CreditType").equals("Credit") ? "CR" : "DR");
                    l.add(c);
                }
                return js(l);
            }
            case "Statement": return js(span(a.led, p));
            case "DailyStatement": return js(daily(a, p));
            case "CommissionList": {
                List<Object> l = new ArrayList<>();
                for (var r : rows("rate")) {
                    var op = op(r.get("Type"), r.get("Service"));
                    boolean perc = r.get("Percentage").equals("1");
                    l.add(m("Type", r.get("Type"), "Subtype", r.get("Subtype"), "Service", r.get("Service"), "Commission", r.get("Commission"),
                            "Circle_Img_Path", op == null ? "/img/all.png" : op.get("Circle_Image"), "Flat", perc ? "0" : "1",
                            "Percentage", perc ? "1" : "0", "Offer", r.get("Offer")));
                }
                return js(l);
            }
            case "CommissionRates": {
                List<Object> l = new ArrayList<>();
                for (var r : rows("rate")) {
                    boolean perc = r.get("Percentage").equals("1");
                    // Type: a bill payment's rate gives its subtype (EB, LB, ...), so that MyCommissionActivity can tell its "All" rows apart
                    l.add(m("ServiceName", r.get("Service"), "Type", r.get("Subtype").equals("*") ? r.get("Type") : r.get("Subtype"), "Offer", r.get("Commission"),
                            "Flat", perc ? "False" : "True", "Percentage", perc ? r.get("Commission") : "0"));
                }
                return js(l);
            }
            case "CommissionEarning": {
                List<Object> l = new ArrayList<>();
                for (var t : span(a.tx, p)) if (t.get("Status").equals("SUCCESS") && d(t.get("Commission_Value")) > 0)
                    l.add(m("TransactionId", t.get("TransactionId"), "ServiceName", t.get("ServiceName"), "MobileNo", t.get("MobileNo"),
                            "Amount", t.get("Amount"), "Commission", t.get("Commission_Value"), "RechargeDate", t.get("RechargeDate")));
                return js(l);
            }
            case "LoadRequests": return js(span(a.loads, p));
            case "ComplainList": return js(span(a.comp, p));
            case "OrderList": return js(span(a.ord, p));
            case "LoadBalance": {
                double amt = d(v(p, "amt"));
                String tx = v(p, "txid").trim();
                if (amt <= 0 || tx.isEmpty()) return msg("False", "Enter a valid amount and transaction id");
                for (Acc o : accs.values()) for (var l : o.loads) if (l.get("TransId").equalsIgnoreCase(tx))
                    return msg("False", "This transaction id was already submitted");
                a.loads.add(load(v(p, "pmd"), v(p, "ptyp"), tx, amt, now));
                return msg("True", "Load request of Rs " + f(amt) + " submitted. It will be credited after verification");
            }
            case "SendMoney": {
                Acc to = accs.get(v(p, "to").trim());
                double amt = d(v(p, "amt"));
                if (to == null || to == a) return msg("false", to == null ? "Receiver mobile number is not registered" : "You cannot send money to yourself");
                if (amt <= 0) return msg("false", "Enter a valid amount");
                if (a.bal < amt) return msg("false", "Insufficient Balance. Your wallet balance is Rs " + f(a.bal));
                double o1 = a.bal, o2 = to.bal;
                String id = id();
                a.bal -= amt;
                to.bal += amt;
                ledger(a, "D", "Transfer", "Wallet", false, amt, amt, o1, null, "Sent to " + to.p.get("MobileNo"), "0", id);
                ledger(to, "W", "Transfer", "Wallet", true, amt, amt, o2, null, "Received from " + mob, "0", id);
                return msg("true", "Rs " + f(amt) + " sent to " + to.p.get("MobileNo"));
            }
            case "RazorpayOrder": {
                double amt = d(v(p, "amt"));
                if (amt <= 0) return js(m("status", "false", "message", "Enter a valid amount"));
                var l = load("razorpay", "Wallet", "", amt, now);
                l.put("_order", "order_RK" + l.get("AutoNo"));
                a.loads.add(l);
                return js(m("status", "true", "message", "Order created", "data", m("appid", cfg("RazorpayKey"), "orderid", l.get("_order"))));
            }
            case "RazorpayLoad": {
                var l = order(a, v(p, "orderid"));
                if (l == null || !l.get("Status").equals("PENDING")) return msg("False", l == null ? "Invalid Order Id" : "This order was already processed");
                double amt = d(l.get("Amount")), o = a.bal;
                a.bal += amt;
                l.put("Status", "SUCCESS");
                l.put("TransId", v(p, "txid"));
                ledger(a, "W", v(p, "pmd"), v(p, "ptyp"), true, amt, amt, o, null, "Payment gateway " + v(p, "txid"), "0", l.get("AutoNo"));
                return msg("True", "Rs " + f(amt) + " added to your wallet");
            }
            case "RazorpayFail": {
                var l = order(a, v(p, "txid"));
                if (l == null) { l = load("razorpay", "Wallet", "", d(v(p, "amt")), now); l.put("_order", v(p, "txid")); a.loads.add(l); }
                if (l.get("Status").equals("PENDING")) { l.put("Status", "FAILED"); l.put("_desc", v(p, "remark")); }
                return msg("True", "Payment failure recorded");
            }
            case "RazorpayHistory": {
                List<Object> o = new ArrayList<>();
                for (var l : span(a.loads, p)) if (l.containsKey("_order")) o.add(m("balance_load_id", l.get("AutoNo"), "id", l.get("TransId"),
                        "amount", l.get("Amount"), "order_id", l.get("_order"), "method", l.get("PaymentMode"), "description", l.get("_desc"),
                        "status_code", l.get("Status").equals("SUCCESS") ? "3" : l.get("Status").equals("FAILED") ? "2" : "1",
                        "created_date", l.get("CreatedDate")));
                return js(m("status", "true", "message", "Success", "data", o));
            }
            case "RazorpayStatus": {
                var l = order(a, v(p, "orderid"));
                String s = l == null ? "" : l.get("Status");
                return js(m("status", "" + (l != null), "message", l == null ? "Order not found" : s.equals("SUCCESS")
                        ? "Payment captured, wallet credited" : s.equals("FAILED") ? "Payment failed, wallet not credited" : "Payment not received yet"));
            }
            case "ShoppingItems": return js(rows("item"));
            case "ShoppingCategories": return js(rows("category"));
            case "DoShopping": {
                Map<String, String> it = null;
                for (var r : rows("item")) if (r.get("autono").equals(v(p, "item").trim())) it = r;
                int qty = (int) d(v(p, "qty"));
                if (it == null) return msg("False", "Item not available");
                if (qty < Integer.parseInt(it.get("minimun_qty"))) return msg("False", "Minimum quantity is " + it.get("minimun_qty"));
                String id = id();
                a.ord.add(rec("OrderId", id, "ItemName", it.get("item_name"), "Qty", "" + qty, "Amount", f(qty * d(it.get("price"))),
                        "Customer_Name", v(p, "name"), "Customer_MobileNo", v(p, "cmob"), "Address", v(p, "adr"), "PinCode", v(p, "pin"),
                        "Status", "PENDING", "CreatedDate", date(now), "_remark", v(p, "remark"), "_t", now));
                return msg("True", "Order placed. Order No " + id);
            }
        }
        return null;
    }

    String recharge(Acc a, Map<String, String> p, long now) {
        String t = v(p, "rtyp"), rm = v(p, "rmob");
        var op = op(t, v(p, "opt"));
        double amt = d(v(p, "amt"));
        if (op == null) return msg("False", "Invalid Operator");
        if (amt <= 0) return msg("False", "Invalid Amount");
        boolean bp = t.equalsIgnoreCase("BP");
        String[] parts = rm.split("-");
        String no = (bp && parts.length > 1 ? parts[1] : rm).trim(), st = "SUCCESS", word = bp ? "Bill Payment" : "Recharge";
        Fee c = fee(op, amt);
        if (a.bal < c.eff()) return msg("False", "Insufficient Balance. Your wallet balance is Rs " + f(a.bal));
        if (bp) st = biller(op.get("Service"), no) == null ? "FAILED" : st;
        else for (var r : rows("outcome")) if (r.get("Number").equals(no)) st = r.get("Status");
        boolean failed = st.equals("FAILED");
        double open = a.bal, ca = failed ? 0 : c.amt();
        if (!failed) a.bal -= c.eff();
        String id = id();
        a.tx.add(rec("Id", id, "ServiceName", op.get("Service"), "ServiceType", op.get("Type"), "MobileNo", no, "Status", st,
                "Amount", f(amt), "TransactionId", "TX" + id, "OpeningBal", f(open), "ClosingBal", f(a.bal),
                "Commission", c.sur() ? "0" : c.rate(), "Surcharge", c.sur() ? c.rate() : "0", "Commission_Value", f(c.sur() ? 0 : ca),
                "Surcharge_Value", f(c.sur() ? ca : 0), "ClientTxId", "RK" + id, "Circle_Img_Path", op.get("Circle_Image"),
                "RechargeDate", date(now), "Comm_Sur_Type", c.sur() ? "Surcharge" : "Commission",
                "Effective_Amount", f(failed ? 0 : c.eff()), "_rmob", rm, "_t", now));
        if (!failed) ledger(a, "R", op.get("Service"), op.get("Type"), false, amt, c.eff(), open, c, word + " of " + no, id, "0");
        return msg(failed ? "False" : st.equals("SUCCESS") ? "True" : "Pending",
                word + (failed ? " Failed" : st.equals("SUCCESS") ? " Successful" : " Pending") + ". TxnId TX" + id);
    }

    Map<String, String> op(String type, String service) {
        for (var r : rows("op")) if (r.get("Type").equalsIgnoreCase(type) && r.get("Service").equalsIgnoreCase(service.trim())) return r;
        return null;
    }

    Map<String, String> biller(String service, String no) {
        for (var r : rows("biller")) if (r.get("Service").equalsIgnoreCase(service) && r.get("Number").equalsIgnoreCase(no)) return r;
        return null;
    }

    Fee fee(Map<String, String> op, double amt) {
        Map<String, String> r = null, all = Map.of("Offer", "Commission", "Percentage", "0", "Commission", "0");
        for (var x : rows("rate")) if (x.get("Type").equals(op.get("Type"))) {
            if (x.get("Service").equals(op.get("Service"))) r = x;
            if (x.get("Service").equals("All") && (x.get("Subtype").equals("*") || x.get("Subtype").equals(op.get("SubType")))
                    && all.get("Type") == null) all = x;
        }
        if (r == null) r = all;
        boolean sur = r.get("Offer").equalsIgnoreCase("Surcharge"), perc = r.get("Percentage").equals("1");
        double v = d(r.get("Commission")), c = Math.round((perc ? amt * v / 100 : v) * 100) / 100.0;
        return new Fee(sur, perc, r.get("Commission"), c, sur ? amt + c : amt - c);
    }

    /** One ledger entry; kind W (money in), R (recharge or bill), D (transfer out) feeds DailyStatement. */
    void ledger(Acc a, String kind, String mode, String type, boolean cr, double amt, double total, double open, Fee c,
                String remark, String rid, String crdr) {
        long t = System.currentTimeMillis();
        boolean sur = c != null && c.sur(), com = c != null && !sur;
        a.led.add(rec("AutoNo", id(), "UserName", a.p.get("UserName"), "PaymentMode", mode, "PaymentType", type,
                "CreditType", cr ? "Credit" : "Debit", "Amount", f(amt), "Total_Amount", f(total), "CurrentBalance", f(a.bal),
                "Opening_Balance", f(open), "Closing_Balance", f(a.bal), "Surcharge", sur ? c.rate() : "0",
                "Surcharge_Amount", f(sur ? c.amt() : 0), "Commission", com ? c.rate() : "0", "Commission_Amount", f(com ? c.amt() : 0),
                "Remark", remark, "CreatedDate", date(t), "RechargeId", rid, "CrDrId", crdr, "_k", kind, "_t", t));
    }

    List<Map<String, String>> daily(Acc a, Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> cur = null;
        for (var r : span(a.led, p)) {
            if (cur == null || !local(r).equals(local(cur))) {
                long t = local(r).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                cur = rec("CreatedDate", date(t), "Opening_Balance", "", "Wallet", "0.00", "Revert", "0.00", "Recharge", "0.00", "Refund", "0.00",
                        "WithDrawal", "0.00", "Closing_Balance", r.get("Closing_Balance"), "Surcharge_AmountP", "0.00", "Commission_AmountP", "0.00",
                        "Commission_AmountM", "0.00", "Surcharge_AmountM", "0.00", "_t", t);
                out.add(cur);
            }
            cur.put("Opening_Balance", r.get("Opening_Balance"));
            String k = r.get("_k");
            plus(cur, k.equals("W") ? "Wallet" : k.equals("R") ? "Recharge" : "WithDrawal", r.get("Amount"));
            plus(cur, "Commission_AmountP", r.get("Commission_Amount"));
            plus(cur, "Surcharge_AmountM", r.get("Surcharge_Amount"));
        }
        return out;
    }

    static void plus(Map<String, String> m, String k, String amt) { m.put(k, f(d(m.get(k)) + d(amt))); }

    Map<String, String> load(String mode, String type, String tx, double amt, long now) {
        return rec("AutoNo", id(), "TransId", tx, "CreditType", "Credit", "PaymentMode", mode, "PaymentType", type, "Amount", f(amt),
                "Status", "PENDING", "CreatedDate", date(now), "_desc", "", "_t", now);
    }

    Map<String, String> order(Acc a, String id) {
        for (var l : a.loads) if (id.trim().equals(l.get("_order"))) return l;
        return null;
    }

    /** Rows newest first, within stdt..eddt (yyyy-MM-dd, both whole days; "" = no bound). */
    static List<Map<String, String>> span(List<Map<String, String>> l, Map<String, String> p) {
        LocalDate s = day(v(p, "stdt")), e = day(v(p, "eddt"));
        List<Map<String, String>> o = new ArrayList<>();
        for (int i = l.size() - 1; i >= 0; i--) {
            LocalDate d = local(l.get(i));
            if ((s == null || !d.isBefore(s)) && (e == null || !d.isAfter(e))) o.add(l.get(i));
        }
        return o;
    }

    static LocalDate day(String s) {
        try { return LocalDate.parse(s.trim()); } catch (RuntimeException e) { return null; }
    }

    static LocalDate local(Map<String, String> r) {
        return Instant.ofEpochMilli(Long.parseLong(r.get("_t"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---- plan look-ups: Url = "apikey=...|key=value|..."
    String plan(String n, String url) {
        Map<String, String> q = new HashMap<>();
        for (String kv : url.split("\\|")) if (kv.indexOf('=') > 0) q.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
        String op = v(q, "operator"), tel = v(q, "tel");
        Map<String, String> info = null;
        for (var r : rows("dthinfo")) if (r.get("operator").equalsIgnoreCase(op) && r.get("tel").equals(tel)) info = r;
        Map<String, List<Object>> cats = new LinkedHashMap<>();
        switch (n) {
            case "ROFFER":
                List<Object> l = new ArrayList<>();
                for (var r : rows("roffer")) if (r.get("Mplan_Code").equalsIgnoreCase(op)) l.add(pick(r, "rs", "desc"));
                return js(m("tel", tel, "records", l, "status", "1"));
            case "SIMPLE":
                for (var r : rows("plan")) if (r.get("Mplan_Code").equalsIgnoreCase(op))
                    cats.computeIfAbsent(r.get("Category"), k -> new ArrayList<>()).add(pick(r, "rs", "desc", "validity", "last_update"));
                return js(m("records", cats, "status", "1"));
            case "DTH":
                for (var r : rows("dthplan")) if (r.get("Mplan_Code").equalsIgnoreCase(op)) {
                    Map<String, String> rs = new LinkedHashMap<>();
                    for (String pr : r.get("rs").split(";")) rs.put(pr.split("=")[0].trim(), pr.split("=")[1].trim());
                    cats.computeIfAbsent(r.get("Category"), k -> new ArrayList<>()).add(m("rs", rs, "desc", r.get("desc"),
                            "plan_name", r.get("plan_name"), "last_update", r.get("last_update")));
                }
                return js(m("records", cats, "status", "1"));
            case "DTH_CUSTOMER_INFO":
                return info == null ? js(m("tel", tel, "records", m("status", "0", "desc", "No customer found for " + tel), "status", "0"))
                        : js(m("tel", tel, "records", List.of(pick(info, "customerName", "MonthlyRecharge", "Balance", "NextRechargeDate", "planname")), "status", "1"));
            case "DTH_Heavy":
                return js(m("tel", tel, "records", info == null ? m("status", "0", "desc", "No customer found for " + tel)
                        : m("status", "1", "customerName", info.get("customerName"), "desc", "Refresh request accepted for " + tel)));
        }
        return null;
    }

    // ---- small helpers
    synchronized String id() { return String.valueOf(++seq); }

    static String f(double x) { return String.format(Locale.ROOT, "%.2f", x); }

    static double d(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    static String date(long ms) { return "/Date(" + ms + ")/"; }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    static String msg(String status, String message) { return js(m("Status", status, "Message", message)); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> rec(Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], String.valueOf(kv[i + 1]));
        return m;
    }

    static Map<String, String> pick(Map<String, String> r, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, r.get(k));
        return m;
    }

    /** JSON text: maps become objects (keys starting "_" are internal and left out), collections arrays, the rest strings. */
    static String js(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map<?, ?> m) {
            for (var e : m.entrySet()) if (!e.getKey().toString().startsWith("_"))
                b.append(b.length() == 0 ? "" : ",").append(js(e.getKey())).append(':').append(js(e.getValue()));
            return "{" + b + "}";
        }
        if (o instanceof Collection<?> c) {
            for (Object e : c) b.append(b.length() == 0 ? "" : ",").append(js(e));
            return "[" + b + "]";
        }
        for (char ch : String.valueOf(o == null ? "" : o).toCharArray())
            b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : "" + ch);
        return "\"" + b + "\"";
    }
}
