// Stand-in for the app's own server: app_user.php and app_list.php (form posts with an "app" action) and the pictures under the same base URL.
package com.dorlavex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final int PAGE = 10;
    private static final String HEAD = "pics/head.png";
    private static final String[] SECTIONS = {"city", "food", "scenic", "shop", "hotel"}, TYPES = {"5", "1", "2", "3", "4"};
    private static final List<String> MAPS = Arrays.asList("list_map_food", "list_map_scenic", "list_map_shop", "list_map_hotel");

    private final HttpServer http;
    private final Path uploads;
    private final JSONObject version;
    private final String about;
    private final List<JSONObject> tags, cities, places, comments;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, List<String>> favourites = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int saved;

    private StubServer(int port) throws IOException {
        JSONObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
        version = data.getJSONObject("version");
        about = data.getString("about");
        tags = list(data, "tags");
        cities = list(data, "cities");
        places = list(data, "places");
        comments = list(data, "comments");
        for (JSONObject c : comments) {
            c.put("userid", "");
            c.put("user_img", HEAD);
            c.put("comment_img", new JSONArray());
        }
        uploads = Files.createTempDirectory("stubserver");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.endsWith(".php")) {
            Map<String, String> p = new HashMap<>();
            List<Object[]> files = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
            } else {
                form(new String(body, UTF_8), p);
            }
            out = act(p.getOrDefault("app", ""), p, files).toJSONString().getBytes(UTF_8);
        } else {
            out = picture(path);
            String guess = URLConnection.guessContentTypeFromName(path);
            type = guess == null ? "application/octet-stream" : guess;
        }
        ex.getResponseHeaders().set("Content-Type", out == null ? "text/plain" : type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] picture(String path) throws IOException {
        if (path.startsWith("uploads/")) {
            Path f = uploads.resolve(path.substring(8));
            return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to p, file parts to files as {file name, bytes}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Object[]> files) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.endsWith("\r\n")) continue;
            String head = part.substring(0, h);
            byte[] value = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (file.find()) files.add(new Object[]{file.group(1), value});
            else if (name.find()) p.put(name.group(1), new String(value, UTF_8));
        }
    }

    private JSONObject act(String app, Map<String, String> p, List<Object[]> files) throws IOException {
        double lat = num(p.get("lat")), lng = num(p.get("lng"));
        switch (app) {
            case "sms_code": return code(p.get("phone"));
            case "email_code": return code(p.get("email"));
            case "user_forget_phone": return find("phone", p.get("phone")) == null ? fail("该手机号未注册") : code(p.get("phone"));
            case "user_forget_email": return find("email", p.get("email")) == null ? fail("该邮箱未注册") : code(p.get("email"));
            case "reg_phone": return register("phone", p);
            case "reg_email": return register("email", p);
            case "user_forget_pwd": return forget("phone", p);
            case "user_forget_email_pwd": return forget("email", p);
            case "login": return login(p);
            case "user_qq": return third("qq", p.get("qq_openid"), p);
            case "user_wechat": return third("wechat", p.get("wx_openid"), p);
            case "user_sina": return third("sina", p.get("sina_uid"), p);
            case "user_about_us": return ok("", about);
            case "get_app_version": return ok("", one(version));
            case "list_index": return index(p.getOrDefault("city", ""), lat, lng);
            case "list_map_food": case "list_map_scenic": case "list_map_shop": case "list_map_hotel": {
                String city = p.get("city_id");
                return ok("", items(select(MAPS.indexOf(app) + 1, p, lat, lng,
                        pl -> isEmpty(city) || city.equals(pl.getString("city"))), 0, lat, lng));
            }
            case "list_show": {
                double r = num(p.get("raidus")) * 1000;
                List<JSONObject> rows = select(intOf(p.get("type")), p, lat, lng, pl -> metres(pl, lat, lng) <= r);
                JSONObject o = new JSONObject(true);
                o.put("list_show", page(rows, p, lat, lng));
                o.put("list_num", String.valueOf(rows.size()));
                return ok("", one(o));
            }
            case "show_list_4": {
                double la = num(p.get("user_lat")), ln = num(p.get("user_lng"));
                double n = num(p.get("zs_lat")), w = num(p.get("zs_lng")), s = num(p.get("yx_lat")), e = num(p.get("yx_lng"));
                return ok("", page(select(intOf(p.get("type")), p, la, ln, pl -> between(pl.getDoubleValue("lat"), n, s)
                        && between(pl.getDoubleValue("lng"), w, e)), p, la, ln));
            }
            case "new_list": {
                JSONObject at = place(p.get("id"));
                double la = at == null ? lat : at.getDoubleValue("lat"), ln = at == null ? lng : at.getDoubleValue("lng");
                double r = num(p.get("raidus")) * 1000;
                return ok("", page(select(intOf(p.get("type")), p, la, ln, pl -> metres(pl, la, ln) <= r), p, la, ln));
            }
            case "list_condition": {
                String city = p.get("city_id"), type = p.get("type");
                JSONArray a = new JSONArray();
                for (JSONObject t : tags) {
                    if (!t.getString("type").equals(type)) continue;
                    int count = 0;
                    for (JSONObject pl : places)
                        if (type.equals(pl.getString("type")) && (isEmpty(city) || city.equals(pl.getString("city")))
                                && pl.getJSONArray("tags").contains(t.getString("id"))) count++;
                    JSONObject o = new JSONObject(true);
                    o.put("id", t.getString("id"));
                    o.put("name", t.getString("name"));
                    o.put("num", String.valueOf(count));
                    a.add(o);
                }
                return ok("", a);
            }
            case "list_details": {
                JSONObject pl = place(p.get("Id"));
                if (pl == null) return fail("该地点不存在");
                JSONObject o = item(pl, lat, lng);
                for (String k : new String[]{"address", "info", "tel"}) o.put(k, pl.getString(k));
                o.put("img_arr", pl.getJSONArray("img"));
                o.put("img_num", String.valueOf(pl.getJSONArray("img").size()));
                o.put("details_lat", pl.getString("lat"));
                o.put("details_lng", pl.getString("lng"));
                List<String> fav = favourites.get(p.get("userid"));
                o.put("is_collection", fav != null && fav.contains(pl.getString("id")));
                return ok("", one(o));
            }
            case "list_details_comment": {
                String id = p.get("Id");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : comments) if (c.getString("place").equals(id)) rows.add(0, c);
                JSONArray a = new JSONArray();
                for (JSONObject c : slice(rows, p)) a.add(comment(c, false));
                JSONObject o = new JSONObject(true);
                o.put("comment_num", String.valueOf(rows.size()));
                o.put("comment_list", a);
                return ok("", one(o));
            }
            case "list_rel_search": {
                JSONArray a = new JSONArray();
                for (String t : TYPES) {
                    for (JSONObject o : hits(t, keyword(p))) {
                        JSONObject c = t.equals("5") ? o : city(o.getString("city")), r = new JSONObject(true);
                        r.put("id", o.getString("id"));
                        r.put("type", t);
                        r.put("res", t.equals("5") ? "" : o.getString("name"));
                        r.put("city_cn", c.getString("name"));
                        r.put("city_en", c.getString("name_e"));
                        if (a.size() < PAGE) a.add(r);
                    }
                }
                return ok("", a);
            }
            case "list_search": {
                JSONObject o = new JSONObject(true);
                for (int i = 0; i < TYPES.length; i++) {
                    List<JSONObject> rows = hits(TYPES[i], keyword(p));
                    JSONArray a = new JSONArray();
                    for (JSONObject r : rows.subList(0, Math.min(3, rows.size()))) a.add(res(r));
                    JSONObject section = new JSONObject(true);
                    section.put(SECTIONS[i] + "_res", rows.isEmpty() ? null : a);
                    section.put(SECTIONS[i] + "_num", rows.size());
                    o.put(SECTIONS[i], one(section));
                }
                return ok("", one(o));
            }
            case "list_search_more": {
                JSONArray a = new JSONArray();
                for (JSONObject r : slice(hits(p.get("type"), keyword(p)), p)) a.add(res(r));
                return ok("", a);
            }
        }
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return fail(app.startsWith("user_") ? "用户不存在" : "未知的请求");
        switch (app) {
            case "user_rand_username": {
                String name;
                do {
                    name = "用户" + (100000 + random.nextInt(900000));
                } while (find("username", name) != null);
                u.put("username", name);
                u.put("first", "0");
                return ok("注册成功", bean(u));
            }
            case "user_set_username": {
                JSONObject other = find("username", p.get("username"));
                if (other != null && other != u) return fail("用户名已存在");
                u.put("username", p.get("username"));
                u.put("password", p.get("password"));
                u.put("first", "0");
                return ok("注册成功", bean(u));
            }
            case "user_change_pwd":
                if (!u.getString("password").equals(p.get("old_pwd"))) return fail("原密码错误");
                u.put("password", p.get("new_pwd"));
                return ok("修改成功", "");
            case "user_change_nickname":
                u.put("nickname", p.get("nickname"));
                return ok("修改成功", "");
            case "user_change_headpic":
                if (files.isEmpty()) return fail("请选择头像");
                u.put("headpic", save("head" + u.getString("userid"), files.get(0)));
                return ok("修改成功", u.getString("headpic"));
            case "user_new_phone": case "user_change_phone": {
                String phone = p.get("phone");
                JSONObject bad = checkCode(phone, p), other = find("phone", phone);
                if (bad != null) return bad;
                if (other != null && other != u) return fail("该手机号已被绑定");
                u.put("phone", phone);
                codes.remove(phone);
                return ok(app.equals("user_new_phone") ? "绑定成功" : "修改成功", phone);
            }
            case "user_add_collection": {
                JSONObject pl = place(p.get("Id"));
                if (pl == null) return fail("该地点不存在");
                List<String> fav = favourites.computeIfAbsent(u.getString("userid"), k -> new ArrayList<>());
                if (fav.contains(pl.getString("id"))) return fail("您已收藏过该地点");
                fav.add(0, pl.getString("id"));
                return ok("收藏成功", "");
            }
            case "user_collection": {
                List<JSONObject> rows = new ArrayList<>();
                int type = intOf(p.get("type"));
                for (String id : favourites.getOrDefault(u.getString("userid"), new ArrayList<>())) {
                    JSONObject pl = place(id);
                    if (type == 0 || type == pl.getIntValue("type")) rows.add(pl);
                }
                JSONObject o = new JSONObject(true);
                o.put("collection_num", String.valueOf(rows.size()));
                o.put("collection_info", page(rows, p, Double.NaN, Double.NaN));
                return ok("", one(o));
            }
            case "user_collection_delete":
                favourites.getOrDefault(u.getString("userid"), new ArrayList<>()).removeAll(Arrays.asList(p.getOrDefault("delete_id", "").split(",")));
                return ok("删除成功", "");
            case "user_my_comment": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : comments) if (c.getString("userid").equals(u.getString("userid"))) rows.add(0, c);
                JSONArray a = new JSONArray();
                for (JSONObject c : slice(rows, p)) a.add(comment(c, true));
                JSONObject o = new JSONObject(true);
                o.put("comment_num", rows.size());
                o.put("comment", a);
                return ok("", one(o));
            }
            case "user_add_comment": {
                JSONObject pl = place(p.get("Id"));
                if (pl == null) return fail("该地点不存在");
                JSONArray pics = new JSONArray();
                for (Object[] f : files) pics.add(save("comment", f));
                JSONObject c = new JSONObject(true);
                c.put("place", pl.getString("id"));
                c.put("userid", u.getString("userid"));
                c.put("username", isEmpty(u.getString("nickname")) ? u.getString("username") : u.getString("nickname"));
                c.put("user_img", u.getString("headpic"));
                c.put("star", p.getOrDefault("star", "0"));
                c.put("comment", p.getOrDefault("comment", ""));
                c.put("comment_img", pics);
                c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.add(c);
                return ok("评论成功", "");
            }
        }
        return fail("未知的请求");
    }

    // ---- accounts

    private JSONObject code(String key) {
        // Nothing is delivered to the phone or e-mail address here: the six-digit code, 100000 to
        // 999999, only goes into codes, where checkCode and sentCode read it, though the reply
        // still says it was sent.
        String c = String.valueOf(100000 + random.nextInt(900000));
        codes.put(key, c);
        return ok("验证码已发送", "");
    }

    /** The code last sent to a phone or e-mail address, as its owner reads it from the message. */
    public String sentCode(String key) {
        return codes.get(key);
    }

    /** A code must have been issued for key, and the "code" field must match it. */
    private JSONObject checkCode(String key, Map<String, String> p) {
        String c = codes.get(key);
        if (c == null) return fail("请先获取验证码");
        if (!c.equals(p.get("code"))) return fail("验证码错误");
        return null;
    }

    private JSONObject register(String field, Map<String, String> p) {
        String key = p.get(field);
        JSONObject bad = checkCode(key, p);
        if (bad != null) return bad;
        if (find(field, key) != null) return fail(field.equals("phone") ? "该手机号已注册" : "该邮箱已注册");
        if (find("username", p.get("username")) != null) return fail("用户名已存在");
        JSONObject u = newUser();
        u.put(field, key);
        u.put("username", p.get("username"));
        u.put("password", p.get("password"));
        codes.remove(key);
        return ok("注册成功", bean(u));
    }

    private JSONObject forget(String field, Map<String, String> p) {
        String key = p.get(field);
        JSONObject bad = checkCode(key, p), u = find(field, key);
        if (bad != null) return bad;
        if (u == null) return fail(field.equals("phone") ? "该手机号未注册" : "该邮箱未注册");
        u.put("password", p.get("new_pwd"));
        codes.remove(key);
        return ok("修改成功", "");
    }

    /** Password login by username, phone or e-mail. */
    private JSONObject login(Map<String, String> p) {
        String name = p.get("username");
        JSONObject u = find("username", name);
        if (u == null) u = find("phone", name);
        if (u == null) u = find("email", name);
        if (u == null) return fail("用户不存在");
        if (!u.getString("password").equals(p.get("password"))) return fail("密码错误");
        return ok("登录成功", bean(u));
    }

    /** Third-party login: the first time makes an account with first "1" until a username is set. */
    private JSONObject third(String platform, String openid, Map<String, String> p) {
        JSONObject u = find("openid", platform + ":" + openid);
        if (u == null) {
            u = newUser();
            u.put("openid", platform + ":" + openid);
            u.put("first", "1");
            u.put("nickname", p.getOrDefault("nickname", ""));
            if (!isEmpty(p.get("headpic"))) u.put("headpic", p.get("headpic"));
            u.put("sex", "m".equals(p.get("sex")) ? "1" : "f".equals(p.get("sex")) ? "2" : "0");
        }
        return ok(u.getString("first").equals("1") ? "首次登录，请设置用户名" : "登录成功", bean(u));
    }

    private JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        u.put("userid", String.valueOf(users.size() + 1));
        for (String f : new String[]{"username", "nickname", "phone", "email", "password"}) u.put(f, "");
        u.put("headpic", HEAD);
        u.put("sex", "0");
        u.put("first", "0");
        users.put(u.getString("userid"), u);
        return u;
    }

    private JSONObject find(String field, String value) {
        for (JSONObject u : users.values()) if (!isEmpty(value) && value.equals(u.getString(field))) return u;
        return null;
    }

    private static JSONArray bean(JSONObject u) {
        JSONObject b = new JSONObject(true);
        b.putAll(u);
        b.remove("password");
        b.remove("openid");
        return one(b);
    }

    private String save(String prefix, Object[] file) throws IOException {
        String name = (String) file[0];
        String saveName = prefix + "_" + (++saved) + (name.lastIndexOf('.') < 0 ? ".png" : name.substring(name.lastIndexOf('.')));
        Files.write(uploads.resolve(saveName), (byte[]) file[1]);
        return "uploads/" + saveName;
    }

    // ---- places

    private JSONObject index(String name, double lat, double lng) {
        JSONObject city = null;
        for (JSONObject c : cities) if (name.equals(c.getString("name")) || name.equalsIgnoreCase(c.getString("name_e"))) city = c;
        final JSONObject at = city;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pl : places) if (at == null || at.getString("id").equals(pl.getString("city"))) rows.add(pl);
        rows.sort(Comparator.comparing((JSONObject pl) -> -pl.getIntValue("star")).thenComparing(pl -> -count(pl)));
        JSONArray top = new JSONArray();
        for (JSONObject pl : rows.subList(0, Math.min(6, rows.size()))) {
            JSONObject o = item(pl, lat, lng);
            o.put("city_distance", at == null ? "" : String.valueOf(Math.round(metres(pl, at.getDoubleValue("lat"), at.getDoubleValue("lng")))));
            top.add(o);
        }
        List<JSONObject> near = new ArrayList<>(cities);
        near.remove(at);
        if (at != null) near.sort(Comparator.comparingDouble(c -> metres(c, at.getDoubleValue("lat"), at.getDoubleValue("lng"))));
        JSONArray around = new JSONArray();
        for (JSONObject c : near) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "name", "name_e", "img"}) o.put(k, c.getString(k));
            around.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("city_id", at == null ? "" : at.getString("id"));
        o.put("city_lat", at == null ? "" : at.getString("lat"));
        o.put("city_lng", at == null ? "" : at.getString("lng"));
        o.put("top", top);
        o.put("around_city", around);
        return ok("", one(o));
    }

    /** Places of a type (0 all) passing the star and feature-tag filters and where, nearest to lat/lng first. */
    private List<JSONObject> select(int type, Map<String, String> p, double lat, double lng, Predicate<JSONObject> where) {
        String star = p.get("star"), cond = p.get("list_condition");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pl : places)
            if ((type == 0 || type == pl.getIntValue("type")) && (star == null || star.equals(pl.getString("star")))
                    && (isEmpty(cond) || pl.getJSONArray("tags").containsAll(Arrays.asList(cond.split(",")))) && where.test(pl))
                rows.add(pl);
        if (!Double.isNaN(lat)) rows.sort(Comparator.comparingDouble(pl -> metres(pl, lat, lng)));
        return rows;
    }

    /** distance: metres from lat/lng as text, "" without a position (none, or the 0,0 the app sends then). */
    private JSONObject item(JSONObject pl, double lat, double lng) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "type", "name", "star", "red", "blue"}) o.put(k, pl.getString(k));
        o.put("img", pl.getJSONArray("img").getString(0));
        o.put("num", String.valueOf(count(pl)));
        boolean none = Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0;
        o.put("distance", none ? "" : String.valueOf(Math.round(metres(pl, lat, lng))));
        return o;
    }

    /** List rows: item fields, coordinates and the row number. */
    private JSONArray items(List<JSONObject> rows, int offset, double lat, double lng) {
        JSONArray a = new JSONArray();
        for (JSONObject pl : rows) {
            JSONObject o = item(pl, lat, lng);
            o.put("lat", pl.getString("lat"));
            o.put("lng", pl.getString("lng"));
            o.put("no", String.valueOf(offset + a.size() + 1));
            a.add(o);
        }
        return a;
    }

    private JSONArray page(List<JSONObject> rows, Map<String, String> p, double lat, double lng) {
        return items(slice(rows, p), intOf(p.get("pageno")), lat, lng);
    }

    /** The page starting at the row offset "pageno". */
    private static <T> List<T> slice(List<T> rows, Map<String, String> p) {
        int from = Math.min(Math.max(intOf(p.get("pageno")), 0), rows.size());
        return rows.subList(from, Math.min(from + PAGE, rows.size()));
    }

    private JSONObject comment(JSONObject c, boolean withPlace) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"username", "user_img", "star", "comment", "comment_img", "time"}) o.put(k, c.get(k));
        if (withPlace) {
            JSONObject pl = place(c.getString("place"));
            for (String k : new String[]{"id", "type", "name"}) o.put(k, pl.getString(k));
            o.put("img", pl.getJSONArray("img").getString(0));
        }
        return o;
    }

    private int count(JSONObject pl) {
        int n = 0;
        for (JSONObject c : comments) if (c.getString("place").equals(pl.getString("id"))) n++;
        return n;
    }

    /** Cities (type "5") or places of a type whose names or texts hold the keyword. */
    private List<JSONObject> hits(String type, String keyword) {
        boolean city = type.equals("5");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : city ? cities : places) {
            String text = city ? o.getString("name") + "\n" + o.getString("name_e")
                    : o.getString("name") + "\n" + o.getString("blue") + "\n" + o.getString("address");
            if (!keyword.isEmpty() && (city || type.equals(o.getString("type"))) && text.toLowerCase().contains(keyword)) rows.add(o);
        }
        return rows;
    }

    /** A search row: a city (type "5") or a place. */
    private static JSONObject res(JSONObject o) {
        boolean city = !o.containsKey("type");
        JSONObject r = new JSONObject(true);
        r.put("id", o.getString("id"));
        r.put("type", city ? "5" : o.getString("type"));
        r.put("name", o.getString("name"));
        r.put("img", city ? o.getString("img") : o.getJSONArray("img").getString(0));
        r.put("star", city ? "0" : o.getString("star"));
        r.put("blue", o.getString(city ? "name_e" : "blue"));
        return r;
    }

    private JSONObject place(String id) {
        for (JSONObject pl : places) if (pl.getString("id").equals(id)) return pl;
        return null;
    }

    private JSONObject city(String id) {
        for (JSONObject c : cities) if (c.getString("id").equals(id)) return c;
        return null;
    }

    // ---- helpers

    private static double metres(JSONObject o, double lat, double lng) {
        double lat1 = Math.toRadians(o.getDoubleValue("lat")), lat2 = Math.toRadians(lat);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(lng - o.getDoubleValue("lng")) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean between(double v, double a, double b) {
        return v >= Math.min(a, b) && v <= Math.max(a, b);
    }

    private static String keyword(Map<String, String> p) {
        return p.getOrDefault("keyword", "").trim().toLowerCase();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static int intOf(String s) {
        double d = num(s);
        return Double.isNaN(d) ? 0 : (int) d;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JSONObject> list(JSONObject data, String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : data.getJSONArray(key)) l.add((JSONObject) o);
        return l;
    }

    private static JSONArray one(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static JSONObject ok(String message, Object data) {
        return reply(1, message, data);
    }

    private static JSONObject fail(String message) {
        return reply(0, message, "");
    }

    private static JSONObject reply(int code, String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        return r;
    }
}
