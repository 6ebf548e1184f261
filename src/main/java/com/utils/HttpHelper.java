/*
 * Posts a form and returns the reply body as a stream. openStream url-encodes the params unless
 * files are given, in which case postMultipart writes each param and then each file as a part
 * between boundary lines. Both go through open, which sets POST, output and the Content-Type
 * header. getInputStream ends the request and returns the reply.
 */
package com.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts forms and returns the reply body. With files the post is multipart/form-data, otherwise
 * url-encoded.
 */
public class HttpHelper {
	/**
	 * Separates the multipart parts; it goes into the Content-Type header and, after a leading
	 * "--", before each part.
	 */
	static final String BOUNDARY = "----ixririaFormBoundary";

	public static InputStream openStream(String url, Map<String, String> params, FormFile[] files) throws IOException {
		// Any non-null files array, even an empty one, makes the post multipart.
		if (files != null) {
			return postMultipart(url, params, files);
		}
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Key and value are encoded as UTF-8 and pairs joined by '&', e.g. {a: "x y"} gives
			// "a=x+y"; a null value becomes the text "null" through String.valueOf.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=utf-8");
		conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
		return conn.getInputStream();
	}

	public static InputStream postMultipart(String url, Map<String, String> params, FormFile[] files) throws IOException {
		HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (files != null) {
			for (FormFile file : files) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.formFieldName
						+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType
						+ "\r\n\r\n").getBytes("UTF-8"));
				// File bytes go out raw, between the part header and the CRLF that ends the part.
				out.write(file.data);
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing boundary carries a trailing "--" and ends the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.flush();
		return conn.getInputStream();
	}

	private static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}
}
