// Stand-in for the app's server: group names per work id, in memory, served a page at a time.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class GroupServer {

	public static final Map<String, List<String>> GROUPS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		GROUPS.put(args[0], Arrays.asList(args).subList(1, args.length));
		start();
	}

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		server.createContext("/group/list", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Properties params = new Properties();
				params.load(new StringReader(new Scanner(exchange.getRequestBody()).nextLine().replace('&', '\n')));
				List<String> names = GROUPS.getOrDefault(params.getProperty("id"), new ArrayList<>());
				int limit = Integer.parseInt(params.getProperty("limit"));
				int from = (Integer.parseInt(params.getProperty("p")) - 1) * limit;
				String page = "";
				for (int i = from; i < Math.min(names.size(), from + limit); i++) {
					page += ",{\"name\":" + new Gson().toJson(names.get(i)) + "}";
				}
				byte[] body = (page.isEmpty() ? "" : "{\"count\":" + names.size() + ",\"group_data\":[" + page.substring(1) + "]}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}
}
