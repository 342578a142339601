/*
 * Stand-in for the web translation API that TranslateTask calls, which can't be reached from here.
 * It answers GET ...?key=...&target=xx&q=TEXT with {"data":{"translations":[{"translatedText":"..."}]}},
 * translating TEXT word by word from a small English-Marathi word list (target=mr: English to Marathi,
 * target=en: Marathi to English) and keeping unknown words. It reads the request line's bytes as UTF-8
 * itself and decodes %XX escapes.
 * Start: java -cp target/classes translationserver.TranslationServer PORT
 */
package translationserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationServer implements Runnable {

	private static final String[][] WORDS = {
			{"hello", "नमस्कार"}, {"good", "चांगला"}, {"morning", "सकाळ"}, {"night", "रात्र"},
			{"friend", "मित्र"}, {"water", "पाणी"}, {"food", "अन्न"}, {"house", "घर"},
			{"book", "पुस्तक"}, {"school", "शाळा"}, {"mother", "आई"}, {"father", "वडील"},
			{"name", "नाव"}, {"thanks", "धन्यवाद"}, {"yes", "हो"}, {"no", "नाही"}};

	private static final Map<String, String> TO_MARATHI = new HashMap<>();

	private static final Map<String, String> TO_ENGLISH = new HashMap<>();

	static {
		for (String[] pair : WORDS) {
			TO_MARATHI.put(pair[0], pair[1]);
			TO_ENGLISH.put(pair[1], pair[0]);
		}
	}

	private final ServerSocket socket;

	/** Listens on the loopback address; port 0 takes a free one. */
	public TranslationServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** The base URL to give the app as its translate.url setting. */
	public String url() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/language/translate/v2";
	}

	/** Serves on a background thread until close. */
	public TranslationServer start() {
		Thread thread = new Thread(this, "translation-server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		socket.close();
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				answer(client);
			} catch (IOException e) {
				// A closed server ends the loop; a broken connection only ends that request.
			}
		}
	}

	private static void answer(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		String requestLine = readLine(in);
		while (!readLine(in).isEmpty()) {
			// Headers are not used.
		}
		String[] parts = requestLine.split(" ");
		String status = "200 OK";
		String body;
		try {
			String target = parts[1];
			Map<String, String> query = new HashMap<>();
			int start = target.indexOf('?');
			for (String pair : start < 0 ? new String[0] : target.substring(start + 1).split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(pair.substring(0, equals),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
			String translated = translate(query.getOrDefault("q", ""), query.get("target"));
			body = "{\"data\":{\"translations\":[{\"translatedText\":\""
					+ translated.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}}";
		} catch (RuntimeException e) {
			status = "400 Bad Request";
			body = "{\"error\":{\"code\":400}}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = client.getOutputStream();
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=UTF-8\r\n"
				+ "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	/** Word by word; words that the list lacks, or a target it has no list for, stay as they are. */
	private static String translate(String text, String target) {
		Map<String, String> list = "mr".equals(target) ? TO_MARATHI
				: "en".equals(target) ? TO_ENGLISH : Map.of();
		String[] words = text.split(" ", -1);
		for (int i = 0; i < words.length; i++) {
			words[i] = list.getOrDefault(words[i].toLowerCase(Locale.ROOT), words[i]);
		}
		return String.join(" ", words);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		TranslationServer server = new TranslationServer(Integer.parseInt(args[0]));
		System.out.println("Translation stand-in at " + server.url());
		server.run();
	}
}
