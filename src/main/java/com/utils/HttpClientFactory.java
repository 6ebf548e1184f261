package com.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Builds a new client for each call, since callers shut its connection manager down after use. The
 * client follows the JVM's proxy and trust store settings.
 */
public class HttpClientFactory {
	public static HttpClient getClient() {
		return HttpClientBuilder.create().useSystemProperties().build();
	}
}
