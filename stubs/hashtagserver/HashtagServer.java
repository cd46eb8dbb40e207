// Stand-in for the hashtag server, which can't be had here: serves the hashtags of hashtags.tsv
// beside this file on localhost, at the URLs that the app's string resources name.
package hashtagserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class HashtagServer {

    public static final int PORT = 8089;

    public static final Path DATA = Paths.get("stubs", "hashtagserver", "hashtags.tsv");

    /**
     * Reads the data file, then answers /hashtags with every hashtag, and /hashtags?categoryid=N
     * or /hashtags?autherid=N with those of category or author N, as one JSON array on one line.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        // Each row: quoteid, categoryid, autherid, quote
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("//")) {
                rows.add(line.split("\t", 4));
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/hashtags", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            StringBuilder json = new StringBuilder("[");
            for (String[] row : rows) {
                if (query == null || query.equals("categoryid=" + row[1]) || query.equals("autherid=" + row[2])) {
                    if (json.length() > 1) {
                        json.append(',');
                    }
                    json.append("{\"quoteid\":").append(row[0])
                            .append(",\"categoryid\":").append(row[1])
                            .append(",\"autherid\":").append(row[2])
                            .append(",\"quote\":\"").append(row[3].replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\"}");
                }
            }
            byte[] body = json.append("]\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(PORT, DATA);
        System.out.println("Hashtag server stand-in on http://localhost:" + PORT + "/hashtags");
    }
}
