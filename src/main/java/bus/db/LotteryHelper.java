/*
 * Reads a whole HTTP response body into one string by decoding the URL's stream in the given
 * charset, 4096 characters at a time.
 */
package bus.db;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Fetches pages over HTTP.
 */
public class LotteryHelper {

	/**
	 * Returns the body of a GET on url, read in charset. Throws when the page can't be had,
	 * an error status included.
	 */
	public static String getHtml(String url, String charset) throws Exception {
		StringBuilder html = new StringBuilder();
		try (Reader in = new InputStreamReader(new URL(url).openStream(), charset)) {
			char[] buf = new char[4096];
			// read returns -1 at the end of the stream, which ends the loop; the try block closes
			// the reader on either path.
			for (int n; (n = in.read(buf)) > 0;) {
				html.append(buf, 0, n);
			}
		}
		return html.toString();
	}
}
