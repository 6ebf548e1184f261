/*
 * Stand-in for every server the app calls: dbms.example (uid, version, usage statistics),
 * news.example, content.example, api.example, cms.example, images.example, portal.example (lists,
 * articles, picture sets, comments, feedback, reporter uploads, images), push.cms.example,
 * news-app.example, push.example, push.newsapp.example, notify.example (weibo binding and sharing,
 * short URLs, push messages), bbs.example (forum), adms.adserver.example (ads) and api.weibo.com
 * (the magazine's weibo timeline). None of them is reachable; the real ones are not ours.
 * The app reaches it as an HTTP proxy (http.proxyHost/https.proxyHost): plain requests come with
 * absolute URIs, api.weibo.com comes through CONNECT and is answered with TLS under the stand-in
 * certificate that the build makes with keytool (target/standin.jks). Replies are computed from the
 * tables in stubs/data (one tab-separated file each, the first line naming the columns) and from the
 * request; what the app sends is kept in the same tables, where tests read it with table(name).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {

	static final String HOSTS = " dbms.example news.example content.example api.example cms.example images.example"
			+ " portal.example push.cms.example news-app.example push.example push.newsapp.example notify.example"
			+ " bbs.example adms.adserver.example api.weibo.com ";
	static final String PASSWORD = "standin";
	static final String WEIBO_DATE = "EEE MMM dd HH:mm:ss Z yyyy";

	final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	final File dataDir = new File(System.getProperty("standin.data", "stubs/data"));
	final ServerSocket serverSocket;
	final SSLContext sslContext;
	Thread acceptor;

	StandInServer(String keystore) throws IOException, GeneralSecurityException {
		for (File f : dataDir.listFiles()) {
			if (!f.getName().endsWith(".tsv"))
				continue;
			List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
			String[] columns = lines.get(0).split("\t");
			List<Map<String, String>> rows = table(f.getName().replace(".tsv", ""));
			for (String line : lines.subList(1, lines.size())) {
				String[] values = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < columns.length; i++)
					row.put(columns[i], i < values.length ? values[i] : "");
				rows.add(row);
			}
		}
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(keystore);
		keyStore.load(in, PASSWORD.toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(kmf.getKeyManagers(), null, null);
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	/**
	 * Loads the data, listens on a free port of 127.0.0.1 and points the JVM's proxy and trust
	 * store settings at it. The settings stay after stop(), so calls then fail as with a server down.
	 */
	public static StandInServer start() throws IOException, GeneralSecurityException {
		String keystore = new File(System.getProperty("standin.keystore", "target/standin.jks")).getAbsolutePath();
		StandInServer server = new StandInServer(keystore);
		String port = String.valueOf(server.port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", keystore);
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		server.acceptor = new Thread(server::accept, "stand-in server");
		server.acceptor.setDaemon(true);
		server.acceptor.start();
		return server;
	}

	void accept() {
		try {
			while (true) {
				final Socket socket = serverSocket.accept();
				new Thread(() -> serve(socket)).start();
			}
		} catch (IOException closed) {
			// stop() closed the socket
		}
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			exchange(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Returns once the server refuses connections: the socket is let go when the acceptor's accept() returns. */
	public void stop() throws IOException, InterruptedException {
		serverSocket.close();
		acceptor.join();
	}

	/**
	 * The live rows of a table: the data file's rows, then what the app sent. Tables the app fills:
	 * users, apptime, comments, feedback, uploads (picture bytes as ISO-8859-1 text in "filedata"),
	 * bindings, wbcomments, reposts, shares, suggestions, adviews. Tests may add rows too (push).
	 */
	public synchronized List<Map<String, String>> table(String name) {
		if (!tables.containsKey(name))
			tables.put(name, new ArrayList<Map<String, String>>());
		return tables.get(name);
	}

	// One request per connection; a CONNECT turns the connection into TLS and reads one request on it.
	void exchange(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		String line = readLine(in);
		Map<String, String> headers = new HashMap<String, String>();
		for (String h = readLine(in); h.length() > 0; h = readLine(in))
			headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.US), h.substring(h.indexOf(':') + 1).trim());
		OutputStream out = socket.getOutputStream();
		if (line.startsWith("CONNECT ")) {
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			// An HTTP proxy normally answers CONNECT by relaying bytes to the host and port it
			// names. Here nothing is relayed: TLS ends in this process under its own key, whatever
			// host the line names, and the one request read inside is routed by its Host header.
			SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, "api.weibo.com", socket.getPort(), false);
			tls.setUseClientMode(false);
			exchange(tls);
			tls.close();
			return;
		}
		byte[] body = new byte[0];
		DataInputStream data = new DataInputStream(in);
		if (headers.containsKey("content-length")) {
			body = new byte[Integer.parseInt(headers.get("content-length"))];
			data.readFully(body);
		} else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			ByteArrayOutputStream chunks = new ByteArrayOutputStream();
			for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
				byte[] chunk = new byte[n];
				data.readFully(chunk);
				chunks.write(chunk);
			}
			body = chunks.toByteArray();
		}
		// The target may be absolute (proxy) or a path (inside the tunnel); raw spaces are kept.
		String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
		String host = headers.get("host");
		if (target.startsWith("http://")) {
			int slash = target.indexOf('/', 7);
			host = target.substring(7, slash < 0 ? target.length() : slash);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		host = String.valueOf(host).replaceFirst(":\\d+$", "");
		int q = target.indexOf('?');
		Map<String, String> params = new HashMap<String, String>();
		if (q >= 0)
			decode(target.substring(q + 1), params);
		String type = String.valueOf(headers.get("content-type"));
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && boundary.find())
			multipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1), params);
		else
			decode(new String(body, StandardCharsets.UTF_8), params);
		String path = q < 0 ? target : target.substring(0, q);
		Object[] reply = HOSTS.contains(" " + host + " ") ? route(host, path, params) : null;
		// A proxy would forward a request for any other host to the network. Here such requests,
		// and addresses that route does not know, are answered directly with a 404 text reply.
		if (reply == null)
			reply = new Object[] { "text/plain", "not found: http://" + host + path, 404 };
		byte[] bytes = reply[1] instanceof byte[] ? (byte[]) reply[1] : ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 " + (reply.length > 2 ? "404 Not Found" : "200 OK") + "\r\nContent-Type: " + reply[0]
				+ "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n' && c != -1; c = in.read())
			if (c != '\r')
				line.write(c);
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	// Form and query fields; a repeated name keeps its last value, as the app's duplicates need.
	static void decode(String text, Map<String, String> params) throws IOException {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0)
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	// Text parts as UTF-8; a file part's bytes as ISO-8859-1 text, with its name under "filename".
	static void multipart(String body, String boundary, Map<String, String> params) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
			if (!name.find())
				continue;
			String value = part.substring(split + 4, part.length() - 2);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
			if (file.find())
				params.put("filename", file.group(1));
			else
				value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			params.put(name.group(1), value);
		}
	}

	/** Returns {content type, text or bytes}, or null for an unknown address. */
	synchronized Object[] route(String host, String path, Map<String, String> p) throws IOException {
		if (host.equals("api.weibo.com") != path.startsWith("/2/"))
			return null;
		if (path.endsWith(".jpg") || path.endsWith(".png"))
			return image(path);
		String action = String.valueOf(p.get("action"));
		if (path.equals("/api/dbms2.php"))
			return dbms(action, p);
		if (path.equals("/api_v2.php"))
			return content(action, p);
		if (path.equals("/wb/api_v2.php"))
			return weibo(p);
		if (path.equals("/wb/unbind_v2.php")) {
			Map<String, String> binding = binding(p);
			table("bindings").remove(binding);
			return json(binding != null ? o("code", 1) : o("code", 0, "msg", "账号未绑定"));
		}
		if (path.equals("/wb/sug2weibo_v2.php")) {
			if (binding(p) == null)
				return json(o("code", "2", "msg", "微博未绑定"));
			table("suggestions").add(row("uid", p.get("uid"), "sname", p.get("sname"), "sug_type", p.get("sug_type"), "version", p.get("version")));
			return json(o("code", "1"));
		}
		if (path.endsWith("/bind_v2.php"))
			return bindPage(p);
		if (path.equals("/api/upimg.php"))
			return upload(p);
		if (path.equals("/api/getdevid.php")) {
			// the newest push message; the app notifies only texts and dates it has not stored yet
			List<Map<String, String>> push = table("push");
			Map<String, String> m = push.isEmpty() ? row("aid", "", "datetime", "", "msg", "") : push.get(push.size() - 1);
			return new Object[] { "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<r><lastupdate aid=\""
					+ html(m.get("aid")) + "\" datetime=\"" + html(m.get("datetime")) + "\"/><msg>" + html(m.get("msg")) + "</msg></r>" };
		}
		if (path.equals("/adshow.php"))
			return ad(p);
		if (path.equals("/forum.php")) {
			String posts = "";
			for (Map<String, String> r : table("forum"))
				posts += "<li>" + html(r.get("title")) + " — " + html(r.get("author")) + " " + html(r.get("adddate")) + "</li>";
			return htmlPage("论坛", "<h1>论坛</h1><ul>" + posts + "</ul>");
		}
		if (path.equals("/2/statuses/user_timeline.json")) {
			// the magazine's own account is the first one; page counts from 1
			List<Object> statuses = new ArrayList<Object>();
			for (Map<String, String> r : page(where("statuses", "user", table("accounts").get(0).get("id")),
					(number(p.get("page"), 1) - 1) * number(p.get("count"), 15), number(p.get("count"), 15)))
				statuses.add(status(r));
			return json(o("statuses", statuses));
		}
		return null;
	}

	Object[] dbms(String action, Map<String, String> p) {
		if (action.equals("dbms.getuid")) {
			String device = p.get("device_id");
			if (device == null || device.length() == 0)
				return json(o("code", "0", "msg", "缺少device_id"));
			Map<String, String> user = find("users", "device_id", device);
			if (user == null) {
				user = row("device_id", device, "uid", String.valueOf(10001 + table("users").size()), "mobile", p.get("mobile"));
				table("users").add(user);
			}
			return json(o("code", "1", "uid", user.get("uid")));
		}
		if (action.equals("dbms.checkversion")) {
			List<Map<String, String>> versions = table("versions");
			Map<String, String> latest = versions.get(versions.size() - 1);
			String[] a = latest.get("ver").split("\\."), b = String.valueOf(p.get("ver")).split("\\.");
			int newer = 0;
			for (int i = 0; i < a.length && newer == 0; i++)
				newer = Integer.compare(number(a[i], 0), i < b.length ? number(b[i], 0) : 0);
			return json(o("available", newer > 0 ? "1" : "0", "code", "1", "update_url", latest.get("update_url"),
					"alert", latest.get("alert"), "force", latest.get("force")));
		}
		if (action.equals("appdata_collection")) {
			// data is a JSON array of flat objects with string values
			Matcher object = Pattern.compile("\\{([^{}]*)\\}").matcher(String.valueOf(p.get("data")));
			int rows = 0;
			for (; object.find(); rows++) {
				Map<String, String> r = row("uid", p.get("uid"));
				Matcher field = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(object.group(1));
				while (field.find())
					r.put(field.group(1), field.group(2));
				table("apptime").add(r);
			}
			return json(o("code", rows > 0 ? "1" : "0"));
		}
		return null;
	}

	Object[] content(String action, Map<String, String> p) throws IOException {
		int offset = number(p.get("offset"), 0), count = number(p.get("count"), 100);
		if (action.startsWith("top")) {
			// the home list: rows marked top, of every category when the cid after "top" is empty
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> r : where("lists", "top", "1"))
				if (action.length() == 3 || r.get("sa").equals(action.substring(3)))
					list.add(pick(r, "id", "title", "des", "icon", "adddate"));
			return json(page(list, offset, count));
		}
		if (action.equals("list")) {
			List<Map<String, String>> rows = where("lists", "sa", p.get("sa"));
			if (rows.isEmpty())
				return json(o("msg", "无列表数据返回"));
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> r : rows)
				if (!r.get("head").equals("1"))
					list.add(pick(r, "id", "title", "des", "adddate", "icon", "video_url"));
				else if (offset == 0)
					reply.put("head", pick(r, "id", "title", "adddate", "icon", "video_url"));
			reply.put("list", page(list, offset, count));
			return json(reply);
		}
		if (action.equals("article"))
			return article(p);
		if (action.equals("picture")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> r : where("pictures", "gid", p.get("gid")))
				list.add(pick(r, "des", "icon", "title"));
			return json(page(list, offset, count));
		}
		if (action.equals("get_comment_counts"))
			return json(o("count", String.valueOf(where("comments", "id", p.get("id")).size())));
		if (action.equals("commentlist")) {
			// newest first; no comments is answered without a list, which the comments screen shows as nodata
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> r : where("comments", "id", p.get("id")))
				list.add(0, pick(r, "uid", "name", "content", "adddate"));
			if (list.isEmpty())
				return json(o("code", "0", "msg", "暂无评论"));
			return json(o("list", page(list, offset, count)));
		}
		if (action.equals("wzpl")) {
			String text = String.valueOf(p.get("content")).trim();
			if (text.length() == 0 || p.get("content") == null || find("lists", "id", p.get("id")) == null)
				return json(o("code", "0", "msg", "评论失败"));
			table("comments").add(row("id", p.get("id"), "uid", p.get("uid"), "name", p.get("name"), "content", text,
					"adddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return json(o("code", "1", "msg", "评论成功"));
		}
		if (action.equals("suggest")) {
			if (p.get("suggest") == null || p.get("suggest").trim().length() == 0)
				return json(o("code", "0", "msg", "意见为空"));
			table("feedback").add(row("uid", p.get("uid"), "email", p.get("email"), "suggest", p.get("suggest"),
					"client_ver", p.get("client_ver"), "os_ver", p.get("os_ver"), "mobile", p.get("mobile")));
			return json(o("code", "1", "msg", "提交成功"));
		}
		return null;
	}

	// The article page: title and date from its list row, text and pictures from articles.tsv.
	Object[] article(Map<String, String> p) throws IOException {
		Map<String, String> item = find("lists", "id", p.get("id"));
		if (item == null)
			return null;
		Map<String, String> text = find("articles", "id", item.get("id"));
		String body = "", pictures = "";
		for (String paragraph : (text == null ? item.get("des") : text.get("body")).split("\\|"))
			body += "<p>" + html(paragraph) + "</p>";
		for (String picture : (text == null ? "" : text.get("pics")).split(" "))
			if (picture.length() > 0)
				pictures += "<p><a href=\"http://news.example" + picture + "\"><img src=\"http://news.example" + picture + "\"/></a></p>";
		String template = new String(Files.readAllBytes(new File(dataDir, "article.html").toPath()), StandardCharsets.UTF_8);
		return new Object[] { "text/html; charset=utf-8", template.replace("{title}", html(item.get("title")))
				.replace("{date}", html(item.get("adddate"))).replace("{size}", p.getOrDefault("fontsize", "m").replaceAll("\\W", ""))
				.replace("{body}", body).replace("{pictures}", pictures) };
	}

	Object[] upload(Map<String, String> p) {
		String phone = String.valueOf(p.get("sjhm")), text = String.valueOf(p.get("dec"));
		if (!phone.matches("\\d{11}"))
			return json(o("code", "2", "msg", "手机号码错误"));
		if (p.get("dec") == null || text.trim().length() == 0)
			return json(o("code", "0", "msg", "内容为空"));
		table("uploads").add(row("dec", text, "sjhm", phone, "filename", p.get("filename"), "filedata", p.get("filedata")));
		return json(o("code", "1", "msg", "发送成功"));
	}

	// /wb/api_v2.php: short URLs, the user info XML, and the calls made for the uid's bound account.
	Object[] weibo(Map<String, String> p) {
		String action = p.get("action");
		Map<String, String> binding = binding(p);
		Map<String, String> account = binding == null ? null : find("accounts", "id", binding.get("wbid"));
		if ("wb_user_info".equals(p.get("act")))
			return new Object[] { "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<r>" + (account == null ? ""
					: "<item userid=\"" + html(account.get("id")) + "\" name=\"" + html(account.get("name")) + "\"/>") + "</r>" };
		if (action == null) {
			if (find("lists", "id", p.get("aid")) == null)
				return json(o("code", "0", "msg", "文章不存在"));
			return json(o("code", "1", "shorturl", "http://news.example/s/" + p.get("aid")));
		}
		if (action.equals("userinfo") && find("accounts", "id", p.get("wbid")) != null)
			account = find("accounts", "id", p.get("wbid"));
		if (account == null)
			return json(o("code", 2, "msg", "微博未绑定"));
		String wbid = account.get("id"), sid = p.get("sid"), now = new SimpleDateFormat(WEIBO_DATE, Locale.US).format(new Date());
		if (action.equals("userinfo"))
			return json(o("code", 1, "id", wbid, "name", account.get("name"), "profile_image_url", account.get("profile_image_url")));
		if (action.equals("comments")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> r : where("wbcomments", "sid", sid)) {
				Map<String, String> author = find("accounts", "id", r.get("wbid"));
				list.add(o("wbid", r.get("wbid"), "content", r.get("content"), "adddate", r.get("adddate"),
						"username", author.get("name"), "head_url", author.get("profile_image_url")));
			}
			int count = number(p.get("count"), 15);
			return json(page(list, (number(p.get("page"), 1) - 1) * count, count));
		}
		if (action.equals("comment") || action.equals("transmit")) {
			if (find("statuses", "id", sid) == null)
				return json(o("code", 0, "msg", "微博不存在"));
			table(action.equals("comment") ? "wbcomments" : "reposts").add(row("sid", sid, "wbid", wbid, "content", p.get("comment"), "adddate", now));
			return json(o("code", 1, "msg", action.equals("comment") ? "评论成功" : "转发成功"));
		}
		if (action.equals("share")) {
			for (Map<String, String> r : where("shares", "wbid", wbid))
				if (r.get("comment").equals(String.valueOf(p.get("comment"))))
					return json(o("code", 3, "msg", "文章已分享"));
			table("shares").add(row("wbid", wbid, "sname", p.get("sname"), "comment", p.get("comment"), "picurl", p.get("picurl"),
					"url", p.get("url"), "title", p.get("title"), "adddate", now));
			return json(o("code", 1, "msg", "分享成功"));
		}
		return null;
	}

	// The binding page: the binding is made when the page is served, for the first account nobody
	// has bound yet; its link hands the account id to the app, the other link cancels.
	Object[] bindPage(Map<String, String> p) {
		Map<String, String> binding = binding(p);
		List<Map<String, String>> accounts = table("accounts");
		for (int i = 1; binding == null && i < accounts.size(); i++)
			if (find("bindings", "wbid", accounts.get(i).get("id")) == null) {
				binding = row("uid", p.get("uid"), "sname", p.get("sname"), "wbid", accounts.get(i).get("id"));
				table("bindings").add(binding);
			}
		String link = binding == null ? "<p>没有可绑定的账号</p>" : "<p><a href=\"http://weibo_binded/?wbid=" + binding.get("wbid")
				+ "\">以" + html(find("accounts", "id", binding.get("wbid")).get("name")) + "授权</a></p>";
		return htmlPage("绑定微博", link + "<p><a href=\"http://weibo_bind_canceled\">取消</a></p>");
	}

	// The ad page carries its data in <title>: a popup's settings, or the ids and show counts of
	// the banner and header ads; {"msg":...} when there is no ad for that type and position.
	Object[] ad(Map<String, String> p) {
		String title = "", links = "";
		List<Object> counts = new ArrayList<Object>();
		for (Map<String, String> r : where("ads", "type", p.get("type")))
			if (r.get("pos").equals(p.get("pos"))) {
				links += "<p><a href=\"" + html(r.get("link")) + "\">" + html(r.get("text")) + "</a></p>";
				table("adviews").add(row("adid", r.get("adid"), "uid", p.get("uid")));
				counts.add(o("adid", number(r.get("adid"), 0), "count", where("adviews", "adid", r.get("adid")).size()));
				if (title.length() == 0 && r.get("type").equals("2"))
					title = json(o("height", number(r.get("height"), 0), "show", number(r.get("show"), 0),
							"pos", number(r.get("pos"), 0), "times", number(r.get("times"), 0)))[1].toString();
			}
		if (title.length() == 0)
			title = json(counts.isEmpty() ? o("msg", "没有广告") : counts)[1].toString();
		return new Object[] { "text/html; charset=utf-8", "<html><head><title>" + html(title) + "</title><script>function clearCookies(){"
				+ "document.cookie.split(';').forEach(function(c){document.cookie=c.split('=')[0]+'=;expires=Thu, 01 Jan 1970 00:00:00 GMT';});}"
				+ "</script></head><body>" + links + "</body></html>" };
	}

	// Pictures named in the data: /any/red-1.jpg is served from img/red.jpg.
	Object[] image(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		File file = new File(dataDir, "img/" + name.replaceFirst("-[^.]*", ""));
		for (List<Map<String, String>> rows : tables.values())
			for (Map<String, String> r : rows)
				for (String value : r.values())
					if (value.contains(path) && file.isFile())
						return new Object[] { path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()) };
		return null;
	}

	Map<String, Object> status(Map<String, String> r) {
		Map<String, Object> s = new LinkedHashMap<String, Object>(pick(r, "id", "created_at", "text", "source", "thumbnail_pic", "original_pic", "bmiddle_pic"));
		s.put("comments_count", String.valueOf(where("wbcomments", "sid", r.get("id")).size()));
		s.put("reposts_count", String.valueOf(where("reposts", "sid", r.get("id")).size()));
		s.put("user", pick(find("accounts", "id", r.get("user")), "id", "name", "profile_image_url"));
		if (find("statuses", "id", r.get("rt")) != null)
			s.put("retweeted_status", status(find("statuses", "id", r.get("rt"))));
		return s;
	}

	Map<String, String> binding(Map<String, String> p) {
		for (Map<String, String> r : where("bindings", "uid", p.get("uid")))
			if (r.get("sname").equals(p.get("sname")))
				return r;
		return null;
	}

	List<Map<String, String>> where(String table, String column, String value) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table(table))
			if (r.get(column) != null && r.get(column).equals(value))
				rows.add(r);
		return rows;
	}

	Map<String, String> find(String table, String column, String value) {
		List<Map<String, String>> rows = where(table, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static <T> List<T> page(List<T> list, int offset, int count) {
		offset = Math.max(0, Math.min(offset, list.size()));
		return list.subList(offset, Math.max(offset, Math.min(offset + count, list.size())));
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	static Map<String, String> row(String... pairs) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			r.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		return r;
	}

	// The named columns that have a value
	static Map<String, String> pick(Map<String, String> r, String... columns) {
		Map<String, String> picked = new LinkedHashMap<String, String>();
		for (String c : columns)
			if (r.get(c) != null && r.get(c).length() > 0)
				picked.put(c, r.get(c));
		return picked;
	}

	static Map<String, Object> o(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	static Object[] json(Object value) {
		StringBuilder b = new StringBuilder();
		write(value, b);
		return new Object[] { "application/json; charset=utf-8", b.toString() };
	}

	static void write(Object value, StringBuilder b) {
		if (value instanceof Map) {
			b.append('{');
			for (Iterator<? extends Map.Entry<?, ?>> i = ((Map<?, ?>) value).entrySet().iterator(); i.hasNext();) {
				Map.Entry<?, ?> e = i.next();
				write(e.getKey(), b);
				b.append(':');
				write(e.getValue(), b);
				b.append(i.hasNext() ? "," : "");
			}
			b.append('}');
		} else if (value instanceof List) {
			b.append('[');
			for (Iterator<?> i = ((List<?>) value).iterator(); i.hasNext();) {
				write(i.next(), b);
				b.append(i.hasNext() ? "," : "");
			}
			b.append(']');
		} else if (value instanceof Number) {
			b.append(value);
		} else {
			b.append('"');
			for (char c : String.valueOf(value).toCharArray())
				b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			b.append('"');
		}
	}

	static Object[] htmlPage(String title, String body) {
		return new Object[] { "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>" };
	}

	static String html(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
