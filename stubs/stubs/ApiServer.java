package stubs;

/*
 * A stand-in for the library's API server: it answers every https://...example/api/wl/... URL the app
 * calls (the app keeps the path and swaps scheme, host and port for url()). The tests and the start
 * command use it. Each reply is computed from stubs/api-data.json and the request. Changes such as
 * returns, logouts and photos stay in memory and are never written back to the file.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiServer {
	private static final String PREFIX = "/api/wl/";

	private final JSONObject db;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, byte[]> photos = new HashMap<>();
	private int uploads;

	private ApiServer(JSONObject db) throws IOException {
		this.db = db;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	/** Loads a fresh copy of stubs/api-data.json and serves it on a free port of 127.0.0.1. */
	public static ApiServer start() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("stubs", "api-data.json")), StandardCharsets.UTF_8);
		try {
			return new ApiServer(new JSONObject(text));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Bad stubs/api-data.json: " + e.getMessage(), e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			int at = path.indexOf(PREFIX);
			String name = at < 0 ? "" : path.substring(at + PREFIX.length());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (name.startsWith("photo/")) {
				servePhoto(ex, name.substring("photo/".length()));
				return;
			}
			JSONObject reply;
			synchronized (this) {
				JSONObject user = userFor(ex.getRequestHeaders().getFirst("Authorization"));
				reply = user == null ? err(401, "Unauthorized") : route(name, user, ex, body);
			}
			send(ex, reply.optInt("code", 200), "application/json; charset=utf-8",
					reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			try {
				send(ex, 500, "application/json; charset=utf-8",
						("{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	private JSONObject route(String name, JSONObject user, HttpExchange ex, byte[] body) throws Exception {
		if (name.equals("updatePhotoProfile")) {
			return updatePhotoProfile(user, ex.getRequestHeaders().getFirst("Content-Type"), body);
		}
		Map<String, String> f = form(ex.getRequestURI().getRawQuery());
		f.putAll(form(new String(body, StandardCharsets.UTF_8)));
		switch (name) {
			case "donasiBeranda": return donasiBeranda(user);
			case "initialData": return initialData(user);
			case "generateProdi": return generateProdi(user, f);
			case "news": return news(f);
			case "searching": return searching(f);
			case "searchingKalimat": return searchingKalimat(f);
			case "detailKonten": return detailKonten(f);
			case "storeUserKonten": return storeUserKonten(user, f);
			case "checkPinjam": return checkPinjam(user, f);
			case "returnKonten": return returnKonten(user, f);
			case "transactionList": return transactionList(user, f);
			case "userProfile": return userProfile(user);
			case "totalBookRead": return ok().put("total", user.optInt("books_read"));
			case "executeLogout": return executeLogout(user);
			case "deleteUsers": return deleteUsers(user);
			case "generateQR": return ok().put("qr", "MBR-" + user.optString("id") + "-" + System.currentTimeMillis() / 1000);
			default: return err(404, "Unknown endpoint: " + name);
		}
	}

	// ---- endpoints ----

	private JSONObject donasiBeranda(JSONObject user) throws Exception {
		JSONArray favs = user.optJSONArray("favourites");
		favs = favs == null ? new JSONArray() : favs;
		return ok().put("total", favs.length()).put("data", favs);
	}

	private JSONObject initialData(JSONObject user) throws Exception {
		JSONObject reply = ok();
		reply.put("banner", counted(arr("banners")));
		reply.put("mitra_anak", arr("mitra_anak"));

		List<JSONObject> readers = list(arr("users"));
		readers.sort((a, b) -> b.optInt("books_read") - a.optInt("books_read"));
		JSONArray top = new JSONArray();
		for (JSONObject u : readers) {
			top.put(new JSONObject().put("id", u.optString("id")).put("nama", u.optString("nama"))
					.put("books_read", u.optInt("books_read")));
		}
		reply.put("top_reader", counted(top));

		Map<String, String> categories = new LinkedHashMap<>();
		JSONArray recommended = new JSONArray();
		for (JSONObject b : list(arr("books"))) {
			categories.putIfAbsent(b.optString("kategori"), String.valueOf(categories.size() + 1));
			if (b.optBoolean("recommended")) {
				recommended.put(bookView(b));
			}
		}
		for (int i = 0; recommended.length() == 0 && i < Math.min(5, arr("books").length()); i++) {
			recommended.put(bookView(arr("books").getJSONObject(i)));
		}
		JSONArray kategori = new JSONArray();
		for (Map.Entry<String, String> c : categories.entrySet()) {
			kategori.put(new JSONObject().put("id_kategori", c.getValue()).put("nama_kategori", c.getKey()));
		}
		JSONObject departemen = new JSONObject().put("nama_departemen", "Library").put("data_kategori", kategori);
		reply.put("menu", new JSONObject().put("data_departemen", new JSONArray().put(departemen)));
		reply.put("recommended", counted(recommended));
		reply.put("menu_integrasi", arr("menu_integrasi"));

		JSONArray sections = new JSONArray();
		for (JSONObject s : list(arr("homepage"))) {
			JSONArray books = new JSONArray();
			JSONArray ids = s.optJSONArray("books");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject b = find("books", "id_konten", ids.optString(i));
				if (b != null) {
					books.put(bookView(b));
				}
			}
			sections.put(new JSONObject().put("title", s.optString("title")).put("data", books));
		}
		reply.put("homepage", counted(sections));

		JSONArray sort = new JSONArray();
		for (int i = 0; i < arr("sort").length(); i++) {
			sort.put(new JSONObject().put("type", arr("sort").getInt(i)));
		}
		return reply.put("sort", sort);
	}

	private JSONObject generateProdi(JSONObject user, Map<String, String> f) throws Exception {
		String nim = f.getOrDefault("nim", "").trim();
		String code = nim.contains(".") ? nim.substring(0, nim.indexOf('.')) : nim;
		JSONObject prodi = code.isEmpty() ? null : find("prodi", "code", code);
		if (prodi == null) {
			return err(404, "No study programme found for NIM '" + nim + "'");
		}
		user.put("prodi", prodi.optString("name"));
		return ok().put("prodi", prodi.optString("name"));
	}

	private JSONObject news(Map<String, String> f) throws Exception {
		List<JSONObject> all = list(arr("news"));
		JSONArray rows = new JSONArray();
		for (JSONObject n : page(all, f)) {
			JSONObject row = new JSONObject(n.toString());
			row.put("type", "1".equals(n.optString("type")) ? "1" : "2");
			rows.put(row);
		}
		return ok().put("count", all.size()).put("show", rows.length()).put("data", rows);
	}

	private JSONObject searching(Map<String, String> f) throws Exception {
		String key = f.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject b : list(arr("books"))) {
			String text = (b.optString("judul") + "\n" + b.optString("penulis") + "\n" + b.optString("penerbit"));
			if (text.toLowerCase(Locale.ROOT).contains(key)) {
				hits.add(b);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject b : page(hits, f)) {
			JSONObject v = bookView(b);
			JSONObject row = new JSONObject();
			for (String k : new String[] {"id_konten", "judul", "penulis", "penerbit", "stok", "qty", "cover_file"}) {
				row.put(k, v.get(k));
			}
			rows.put(row);
		}
		return ok().put("total_rows", hits.size()).put("total_show", rows.length()).put("data", rows);
	}

	private JSONObject searchingKalimat(Map<String, String> f) throws Exception {
		String key = f.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject b : list(arr("books"))) {
			JSONArray pages = b.optJSONArray("halaman");
			for (int i = 0; pages != null && i < pages.length(); i++) {
				String text = pages.optString(i);
				if (text.toLowerCase(Locale.ROOT).contains(key)) {
					hits.add(new JSONObject().put("id", b.optString("id_konten")).put("judul", b.optString("judul"))
							.put("halaman", String.valueOf(i + 1)).put("hal_txt", text).put("hal_idx", String.valueOf(i))
							.put("cover", bookView(b).optString("cover_file")));
				}
			}
		}
		List<JSONObject> shown = page(hits, f);
		return ok().put("total_rows", hits.size()).put("total_show", shown.size()).put("data", new JSONArray(shown));
	}

	private JSONObject detailKonten(Map<String, String> f) throws Exception {
		JSONObject b = find("books", "id_konten", f.getOrDefault("id_konten", ""));
		if (b == null) {
			return err(404, "Book " + f.get("id_konten") + " not found");
		}
		JSONObject data = bookView(b);
		if (b.has("halaman")) {
			data.put("halaman", b.getJSONArray("halaman"));
		}
		return ok().put("data", data);
	}

	private JSONObject storeUserKonten(JSONObject user, Map<String, String> f) throws Exception {
		List<JSONObject> held = new ArrayList<>();
		for (JSONObject l : list(arr("loans"))) {
			if (l.optString("user").equals(user.optString("id")) && !l.optBoolean("returned")) {
				held.add(l);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject l : page(held, f)) {
			JSONObject b = find("books", "id_konten", l.optString("id_konten"));
			JSONObject v = b == null ? new JSONObject() : bookView(b);
			rows.put(new JSONObject().put("id", l.optString("id")).put("id_konten", l.optString("id_konten"))
					.put("judul_buku", v.optString("judul")).put("nama_penulis", v.optString("penulis"))
					.put("nama_penerbit", v.optString("penerbit")).put("cover", v.optString("cover_file"))
					.put("tgl_pinjam", l.optString("tgl_pinjam")).put("tgl_kembali", l.optString("tgl_kembali")));
		}
		return ok().put("total", held.size()).put("show", rows.length()).put("data", rows);
	}

	private JSONObject checkPinjam(JSONObject user, Map<String, String> f) throws Exception {
		JSONObject loan = find("loans", "id", f.getOrDefault("id_konten", ""));
		if (loan == null) {
			return err(404, "Loan " + f.get("id_konten") + " not found");
		}
		if (!loan.optString("user").equals(user.optString("id"))) {
			return err(403, "This is not your loan");
		}
		if (loan.optBoolean("returned")) {
			return err(403, "This book has already been returned");
		}
		String due = loan.optString("tgl_kembali");
		if (LocalDate.parse(due).isBefore(LocalDate.now())) {
			return err(403, "The loan period ended on " + due);
		}
		return ok().put("msg", "OK");
	}

	private JSONObject returnKonten(JSONObject user, Map<String, String> f) throws Exception {
		JSONObject loan = find("loans", "id", f.getOrDefault("id_konten", ""));
		if (loan == null || !loan.optString("user").equals(user.optString("id"))) {
			return err(404, "Loan " + f.get("id_konten") + " not found");
		}
		if (loan.optBoolean("returned")) {
			return err(400, "This book has already been returned");
		}
		loan.put("returned", true);
		JSONObject b = find("books", "id_konten", loan.optString("id_konten"));
		if (b != null) {
			b.put("stok", b.optInt("stok") + 1);
		}
		return ok().put("msg", "Returned");
	}

	private JSONObject transactionList(JSONObject user, Map<String, String> f) throws Exception {
		String status = f.getOrDefault("status", "-1").trim();
		boolean all = status.isEmpty() || status.equals("-1") || status.equals("-");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject t : list(arr("transactions"))) {
			if (t.optString("user").equals(user.optString("id")) && (all || t.optString("sts").equals(status))) {
				mine.add(t);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject t : page(mine, f)) {
			JSONObject row = new JSONObject();
			for (String k : new String[] {"id", "sts", "nomor_po", "tgl_input", "jenis"}) {
				row.put(k, t.optString(k));
			}
			for (String k : new String[] {"total_harga", "diskon_rupiah", "kode_unik"}) {
				row.put(k, t.optInt(k));
			}
			rows.put(row.put("grand_total", grandTotal(t)));
		}
		return ok().put("count", mine.size()).put("show", rows.length()).put("data", rows);
	}

	private JSONObject userProfile(JSONObject user) throws Exception {
		JSONObject data = new JSONObject();
		for (String k : new String[] {"nama", "gender", "no_telepon", "email"}) {
			data.put(k, user.optString(k));
		}
		int donated = 0;
		for (JSONObject t : list(arr("transactions"))) {
			if (t.optString("user").equals(user.optString("id")) && t.optString("sts").equals("2")) {
				donated += grandTotal(t);
			}
		}
		return ok().put("data", data).put("prodi", user.optString("prodi", ""))
				.put("books_read", user.optInt("books_read")).put("books_quote", user.optInt("books_quote"))
				.put("total_donasi", donated);
	}

	private JSONObject updatePhotoProfile(JSONObject user, String contentType, byte[] body) throws Exception {
		byte[] photo = multipartPart(contentType, body, "photo");
		if (photo == null) {
			return err(400, "Missing multipart part 'photo'");
		}
		photos.put(user.optString("id"), photo);
		uploads++;
		return ok().put("url", url() + PREFIX + "photo/" + user.optString("id") + "?v=" + uploads);
	}

	private void servePhoto(HttpExchange ex, String id) throws IOException {
		byte[] photo;
		synchronized (this) {
			photo = photos.get(id);
		}
		if (photo == null) {
			send(ex, 404, "application/json; charset=utf-8",
					"{\"code\":404,\"msg\":\"No photo\"}".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/jpeg", photo);
		}
	}

	private JSONObject executeLogout(JSONObject user) throws Exception {
		user.remove("token");
		return ok().put("msg", "Logged out");
	}

	private JSONObject deleteUsers(JSONObject user) throws Exception {
		JSONArray users = arr("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i) == user) {
				users.remove(i);
				break;
			}
		}
		return ok().put("msg", "Account deleted");
	}

	// ---- helpers ----

	private JSONObject userFor(String authorization) {
		if (authorization == null || !authorization.startsWith("Bearer ")) {
			return null;
		}
		String token = authorization.substring("Bearer ".length()).trim();
		for (JSONObject u : list(arr("users"))) {
			if (!token.isEmpty() && token.equals(u.optString("token", null))) {
				return u;
			}
		}
		return null;
	}

	/** A book as replies show it: a copy without page texts, with cover_file, sinopsis and jumlah_halaman filled in. */
	private static JSONObject bookView(JSONObject b) throws Exception {
		JSONObject v = new JSONObject(b.toString());
		v.remove("halaman");
		v.remove("recommended");
		JSONArray pages = b.optJSONArray("halaman");
		v.put("stok", b.optInt("stok")).put("qty", b.optInt("qty"));
		v.put("cover_file", b.optString("cover_file", "https://library.example/covers/" + b.optString("id_konten") + ".jpg"));
		v.put("sinopsis", b.optString("sinopsis", ""));
		v.put("jumlah_halaman", pages == null ? 0 : pages.length());
		return v;
	}

	private static int grandTotal(JSONObject t) {
		return t.optInt("total_harga") - t.optInt("diskon_rupiah") + t.optInt("kode_unik");
	}

	private JSONArray arr(String name) {
		JSONArray a = db.optJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null) {
				out.add(o);
			}
		}
		return out;
	}

	private JSONObject find(String table, String key, String value) {
		for (JSONObject o : list(arr(table))) {
			if (o.optString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** One 1-based page of rows, from "page" and "limit" (defaults 1 and 10). */
	private static <T> List<T> page(List<T> rows, Map<String, String> f) {
		int limit = Math.max(1, number(f.get("limit"), 10));
		int page = Math.max(1, number(f.get("page"), 1));
		int from = (int) Math.min(rows.size(), (long) (page - 1) * limit);
		return rows.subList(from, Math.min(rows.size(), from + limit));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> f = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return f;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	/** The bytes of the multipart/form-data part with the given name, or null when there is none. */
	private static byte[] multipartPart(String contentType, byte[] body, String name) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int headersStart = at + delimiter.length;
			int headersEnd = indexOf(body, blankLine, headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0 || headersEnd > next) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")
						&& line.matches("(?i).*[;\\s]name=\"" + Pattern.quote(name) + "\".*")) {
					int from = headersEnd + blankLine.length;
					int to = next;
					if (to - 2 >= from && body[to - 2] == '\r' && body[to - 1] == '\n') {
						to -= 2;
					}
					return Arrays.copyOfRange(body, from, to);
				}
			}
			at = next;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static JSONObject counted(JSONArray data) throws Exception {
		return new JSONObject().put("total", data.length()).put("data", data);
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("code", 200);
	}

	private static JSONObject err(int code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
