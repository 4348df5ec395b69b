/*
 * Form-encodes in UTF-8, so a space becomes +; every JVM supports UTF-8.
 */
package sr.daiv.bits.usa.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
