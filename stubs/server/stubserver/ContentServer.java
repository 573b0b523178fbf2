package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server, for the tests and the start: GET serves the files of a
 * data folder (channels, pages, activities, covers); POST takes favourites, points, answers and
 * avatar pictures, kept in memory (pictures in a temp folder).
 * Run alone: main(port, data folder), by default 8080 and stubs/server/data.
 */
public class ContentServer
{
    public final Map<String, Map<String, String>> favorites = new LinkedHashMap<String, Map<String, String>>();

    public final Map<String, Integer> points = new HashMap<String, Integer>();

    public final File uploadDir;

    /** How many requests came in. */
    public volatile int requests;

    private final File dataDir;

    private final HttpServer server;

    public static void main(String[] args) throws IOException
    {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("content server on " + s.url() + ", pictures go to " + s.uploadDir);
    }

    /** Starts on the port (0: any free one) of 127.0.0.1. */
    public static ContentServer start(int port, File dataDir) throws IOException
    {
        return new ContentServer(port, dataDir);
    }

    private ContentServer(int port, File dataDir) throws IOException
    {
        this.dataDir = dataDir;
        uploadDir = Files.createTempDirectory("avatars").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException
    {
        requests++;
        try
        {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()))
            {
                File file = new File(dataDir, path);
                if (!file.isFile())
                {
                    reply(ex, 404, "not found");
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json; charset=UTF-8");
                reply(ex, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            switch (path)
            {
                case "/favorite/add":
                    addFavorite(ex, form);
                    break;
                case "/integral/add":
                    addIntegral(ex, form);
                    break;
                case "/question/answer":
                    answer(ex, form);
                    break;
                case "/avatar/upload":
                    uploadAvatar(ex, form);
                    break;
                default:
                    reply(ex, 404, "not found");
            }
        }
        finally
        {
            ex.close();
        }
    }

    private synchronized void addFavorite(HttpExchange ex, Map<String, String> form) throws IOException
    {
        String code = form.getOrDefault("releaseCode", "");
        if (code.isEmpty())
        {
            reply(ex, 400, "releaseCode is empty");
        }
        else if (favorites.containsKey(code))
        {
            reply(ex, 409, "已经收藏过了");
        }
        else
        {
            favorites.put(code, form);
            reply(ex, 200, "{\"code\":0,\"data\":" + new Gson().toJson(new ArrayList<Object>(favorites.values())) + "}");
        }
    }

    /** Adds the points that integral.json gives the code to the device's total. */
    private synchronized void addIntegral(HttpExchange ex, Map<String, String> form) throws IOException
    {
        JsonObject codes = readJson("integral.json");
        String code = form.getOrDefault("code", "");
        if (codes == null || !codes.has(code))
        {
            reply(ex, 404, "unknown code");
            return;
        }
        int total = points.merge(form.getOrDefault("UUID", ""), codes.get(code).getAsInt(), Integer::sum);
        reply(ex, 200, "{\"code\":0,\"total\":" + total + "}");
    }

    private void answer(HttpExchange ex, Map<String, String> form) throws IOException
    {
        JsonObject activity = readJson("activity/" + new File(form.getOrDefault("rID", "")).getName() + ".json");
        if (activity == null || !activity.get("questionId").getAsString().equals(form.get("questionID")))
        {
            reply(ex, 404, "unknown question");
            return;
        }
        String right = activity.get("rightAnswer").getAsString();
        JsonObject result = new JsonObject();
        boolean ok = right.equals(form.get("AnswerID"));
        result.addProperty("resultID", ok ? "1" : "0");
        result.addProperty("resultDesc", ok ? "回答正确" : "回答错误，正确答案是 " + right);
        reply(ex, 200, result.toString());
    }

    private void uploadAvatar(HttpExchange ex, Map<String, String> form) throws IOException
    {
        byte[] image;
        try
        {
            image = Base64.getDecoder().decode(form.getOrDefault("image", ""));
        }
        catch (IllegalArgumentException e)
        {
            image = new byte[0];
        }
        String name = new File(form.getOrDefault("name", "")).getName();
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8
                && ImageIO.read(new ByteArrayInputStream(image)) != null;
        if (!jpeg || name.isEmpty())
        {
            reply(ex, 200, "{\"code\":1,\"msg\":\"not a JPEG picture\"}");
            return;
        }
        Files.write(new File(uploadDir, name).toPath(), image);
        reply(ex, 200, "{\"code\":0}");
    }

    private JsonObject readJson(String path) throws IOException
    {
        File file = new File(dataDir, path);
        if (!file.isFile())
        {
            return null;
        }
        try (FileReader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8))
        {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException
    {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException
    {
        reply(ex, status, text.getBytes("UTF-8"));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException
    {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(body);
        }
    }
}
