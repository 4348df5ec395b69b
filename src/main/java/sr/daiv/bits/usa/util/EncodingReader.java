/*
 * Charset.forName throws for an unknown name, before any byte of the stream is read.
 */
package sr.daiv.bits.usa.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 按指定编码读取的Reader
 */
public class EncodingReader extends InputStreamReader {
	public EncodingReader(InputStream in, String charset) {
		super(in, Charset.forName(charset));
	}
}
