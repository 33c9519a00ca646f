// Stand-in for the game's server: answers the game's JSON methods and serves its files and zips from a data folder, on this machine.
package server;

import com.badlogic.gdx.files.FileHandle;
import com.kw.gdx.md5.TestMD5;
import com.kw.gdx.zip.PackZip;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data folder:
 *   normal_config.csv                AB,levelOrder,normalLevelPreOrder (the game sends AB "G" or "H")
 *   csv/<order>.csv                  gallery level orders
 *   std/<table>.csv                  id,date,std_table,daily_level_file,daily_levelpre_file (date = yyyyMM)
 *   cversion1/<y>/<m>/<type>/<t>.csv daily tables (m 1-based, type level or levelpre)
 *   <version>/level/level<n>/        levels (layout.json and its pictures)
 *   <version>/levelpre/level<n>/     level previews (pre.png)
 *   pack/<id>/                       collection packs
 * A GET of a file answers the file; a GET of "<folder>.zip" answers the folder zipped under its own
 * name with its md5 list (PackZip.MD5_LIST). A dated level "<version>/<y>/<m>/level[pre]/level<n>"
 * that has no folder of its own is the version's level "<version>/level[pre]/level<n>".
 * A POST carries {"method": ...}: get_daily_config (the std row of this month in the caller's
 * time zone) or normal_config (the level orders of the AB group, with their md5).
 */
public class StandInServer {
    private final File data;
    private final HttpServer server;

    public StandInServer(int port, File data) throws IOException {
        this.data = data.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange), StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                send(exchange, 200, answer(new JSONObject(body)).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            File file = resolve(path);
            if (file != null && file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            if (path.endsWith(".zip")) {
                File dir = resolve(path.substring(0, path.length() - 4));
                if (dir != null && dir.isDirectory()) {
                    send(exchange, 200, zip(dir));
                    return;
                }
            }
            send(exchange, 404, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    private JSONObject answer(JSONObject request) throws IOException {
        String method = request.optString("method");
        JSONObject result = new JSONObject().put("status", "fail");
        if (method.equals("get_daily_config")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String month = format.format(new Date(System.currentTimeMillis() + request.optInt("time_zone") * 3600000L));
            File[] stds = new File(data, "std").listFiles();
            for (File std : stds == null ? new File[0] : stds) {
                for (String[] row : rows(std)) {
                    if (row[1].equals(month)) {
                        return result.put("status", "success").put("date", month)
                                .put("daily_config", row[3]).put("daily_levelpre_configs", row[4])
                                .put("std_table", std.getName().replace(".csv", ""))
                                .put("newcollectIdstabilize", newestPack());
                    }
                }
            }
        } else if (method.equals("normal_config")) {
            for (String[] row : rows(new File(data, "normal_config.csv"))) {
                if (row[0].equals(request.optString("AB"))) {
                    return result.put("status", "success")
                            .put("levelOrder", row[1]).put("normalLevelPreOrder", row[2])
                            .put("levelMd5", md5(new File(data, "csv/" + row[1] + ".csv")))
                            .put("levelPreMd5", md5(new File(data, "csv/" + row[2] + ".csv")));
                }
            }
        }
        return result;
    }

    /** The highest pack id of the data folder. */
    private int newestPack() {
        int newest = 0;
        String[] packs = new File(data, "pack").list();
        for (String pack : packs == null ? new String[0] : packs) {
            if (pack.matches("\\d+")) newest = Math.max(newest, Integer.parseInt(pack));
        }
        return newest;
    }

    /** A path in the data folder, a dated level falling back to the version's level. */
    private File resolve(String path) {
        File file = new File(data, path);
        if (!file.exists() && path.matches("[^/]+/\\d+/\\d+/level(pre)?/[^/]+")) {
            return resolve(path.replaceFirst("/\\d+/\\d+/", "/"));
        }
        return file;
    }

    private List<String[]> rows(File csv) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) {
            if (!lines.get(i).trim().isEmpty()) rows.add(lines.get(i).trim().split(",", -1));
        }
        return rows;
    }

    private byte[] zip(File dir) throws IOException {
        List<File> files = new ArrayList<>();
        listFiles(dir, files);
        StringBuilder md5List = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                String name = dir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                md5List.append(md5(file)).append("  ").append(name).append('\n');
                zip.putNextEntry(new ZipEntry(dir.getName() + "/" + name));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry(dir.getName() + "/" + PackZip.MD5_LIST));
            zip.write(md5List.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void listFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) listFiles(child, files);
            else files.add(child);
        }
    }

    private static String md5(File file) {
        return TestMD5.getMd5ByFile(new FileHandle(file));
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = exchange.getRequestBody().read(buf)) != -1) out.write(buf, 0, len);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** args: port (0 = any free one) and data folder (default stubs/server/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = new StandInServer(port, dir);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort() + "/ serving " + dir);
    }
}
