package com.solvezo.empark.common.coremaps.cocoahero.android.geojson.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>
 * Simple stream utility for converting InputStream into Strings.
 * </p>
 */
public class StreamUtils {

	/**
	 * Read an input stream into a string with default encoding of UTF-8.
	 * 
	 * @param in
	 *            The InputStream to read
	 * @return The stream contents as a string
	 * @throws IOException
	 */
	public static String toString(InputStream in) throws IOException {
		return toString(in, "UTF-8");
	}

	/**
	 * Read an input stream into a string.
	 * 
	 * @param in
	 *            The InputStream to read
	 * @param charset
	 *            The character encoding of the string
	 * @return The stream contents as a string
	 * @throws IOException
	 */
	public static String toString(InputStream in, String charset)
			throws IOException {
		char[] buffer = new char[1024];
		StringBuilder out = new StringBuilder();
		// An unknown charset name throws UnsupportedEncodingException, an IOException, before
		// anything is read.
		InputStreamReader reader = new InputStreamReader(in, charset);

		int read = 0;
		// read returns -1 only at end of stream; a zero-length read appends nothing and the loop
		// goes on.
		while ((read = reader.read(buffer)) >= 0) {
			out.append(buffer, 0, read);
		}
		// Closing the reader also closes the caller's stream.
		reader.close();

		return out.toString();
	}
}
