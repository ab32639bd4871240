// Stand-in for the lookup service, which can't be had here: answers POST /lookup with the people of
// stubs/personas.csv whose RUT or name matches the "rut" sent. Run: java stubs/LookupServer.java <token> [port]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LookupServer {

    public static void main(String[] args) throws Exception {
        var people = Files.readAllLines(Path.of("stubs/personas.csv"));
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 5000), 0);
        server.createContext("/lookup", exchange -> {
            Matcher field = Pattern.compile("\"rut\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String rut = field.find() ? field.group(1).trim() : "";
            int status = !args[0].equals(exchange.getRequestHeaders().getFirst("X-Access-Token")) ? 401 : rut.isEmpty() ? 400 : 200;
            StringBuilder html = new StringBuilder();
            if (status == 200) {
                for (String line : people) {
                    String[] person = line.split(",", 3);
                    if (key(person[0]).equals(key(rut)) || person[1].toLowerCase().contains(rut.toLowerCase())) {
                        html.append("<p><b>" + person[1] + "</b><br>RUT " + person[0] + "<br>" + person[2] + "</p>");
                    }
                }
                if (html.length() == 0) {
                    html.append("<p>No se encontraron resultados para " + rut + "</p>");
                }
            }
            byte[] body = html.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private static String key(String rut) {
        return rut.replaceAll("[.-]", "").toUpperCase();
    }
}
