/*
 * Stand-in for the cloud body-segmentation API the app posts to (it cannot be had here): a small
 * HTTP server on 127.0.0.1 that reads the app's multipart POST (api_key, api_secret, image_file)
 * and answers {"body_image": "<base64 PNG>"}: the uploaded image with every pixel close to the
 * mean colour of its border made transparent. Plain JDK only, so it also runs as
 * `java stubs/segmentation/SegmentServer.java [port]`.
 */
package segmentation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SegmentServer {
    // Largest squared RGB distance from the border colour that still counts as background.
    private static final int THRESHOLD = 60 * 60;

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = new SegmentServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("segmentation stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at == -1 || !type.startsWith("multipart/form-data")) {
            answer(exchange, 400, "{\"error_message\": \"not a multipart/form-data request\"}");
            return;
        }
        // api_key and api_secret are never checked here, unlike the service, which rejects unknown
        // credentials.
        byte[] image = filePart(body, type.substring(at + "boundary=".length()), "image_file");
        if (image == null) {
            answer(exchange, 400, "{\"error_message\": \"no image_file part\"}");
            return;
        }
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException | RuntimeException e) {
            picture = null;
        }
        if (picture == null) {
            answer(exchange, 400, "{\"error_message\": \"image_file is not a readable image\"}");
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutOut(picture), "png", png);
        answer(exchange, 200, "{\"body_image\": \"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
    }

    /** The content of the part named name, or null; bytes are kept as ISO-8859-1 chars. */
    private static byte[] filePart(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd == -1 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            // The content ends with the CRLF that precedes the next boundary.
            int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            return part.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static BufferedImage cutOut(BufferedImage picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = picture.getRGB(x, y);
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = picture.getRGB(x, y);
                int dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
                out.setRGB(x, y, dr * dr + dg * dg + db * db <= THRESHOLD ? 0 : c);
            }
        }
        return out;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
