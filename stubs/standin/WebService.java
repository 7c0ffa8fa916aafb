/*
 * Stands in for the app's web service, which can't be had here. It answers the two calls the app
 * makes: database_category.php (over https, the catalogue update of QuestionsAnswers and
 * More_Options) and ques_hit.php (over http, the hit counts), computing each reply from the request
 * and from its own data in stubs/data.tsv. stubs/hosts points the service's host names at this
 * machine, and stubs/standin.p12 holds its certificate. stop() takes it down, as an outage would.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebService {
	static HttpServer http, https;

	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream("stubs/standin.p12"), password);
		KeyManagerFactory keyManager = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManager.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManager.getKeyManagers(), null, null);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
		secure.createContext("/webservices/faq/database_category.php", WebService::catalogue);
		secure.start();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/mobile/answerseng/ques_hit.php", WebService::hits);
		http.start();
		https = secure;
	}

	public static synchronized void stop() {
		https.stop(0);
		http.stop(0);
		https = null;
	}

	// What the app lacks: categories after its last cat_id, links after its first count, questions
	// after its last q_id
	static void catalogue(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		List<String[]> categories = after(rows("category"), Integer.parseInt(query.get("category_catid")));
		List<String[]> links = rows("link");
		links = links.subList(Math.min(Integer.parseInt(query.get("category_questions_count")), links.size()), links.size());
		List<String[]> questions = after(rows("question"), Integer.parseInt(query.get("questions_qid")));
		reply(exchange, "{\"response\":{\"category_data\":" + json(categories, "cat_id", "Name")
				+ ",\"category_question_data\":" + json(links, "q_id", "cat_id")
				+ ",\"question_data\":" + json(questions, "q_id", "hits", "question", "answer", "timestamp") + "}}");
	}

	static void hits(HttpExchange exchange) throws IOException {
		reply(exchange, "{\"response\":{\"question_data\":" + json(rows("question"), "q_id", "hits") + "}}");
	}

	static List<String[]> rows(String kind) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/data.tsv"), StandardCharsets.UTF_8)) {
			String[] columns = line.split("\t");
			if (columns[0].equals(kind)) {
				rows.add(Arrays.copyOfRange(columns, 1, columns.length));
			}
		}
		return rows;
	}

	static List<String[]> after(List<String[]> rows, int id) {
		List<String[]> newer = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (Integer.parseInt(row[0]) > id) {
				newer.add(row);
			}
		}
		return newer;
	}

	// Each row as an object of the names given, from its first columns on
	static String json(List<String[]> rows, String... names) {
		StringBuilder json = new StringBuilder("[");
		for (String[] row : rows) {
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < names.length; i++) {
				String value = row[i].replace("\\", "\\\\").replace("\"", "\\\"");
				json.append(i > 0 ? "," : "").append('"').append(names[i]).append("\":\"").append(value).append('"');
			}
			json.append("}");
		}
		return json.append("]").toString();
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
