package com.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

/**
 * TLS sockets for HttpClient from the platform's default SSLSocketFactory, with host name checks.
 * HttpClient's own SSLConnectionSocketFactory cannot be loaded where the platform carries older
 * org.apache.http.conn.ssl verifier classes, as Android does.
 */
class TlsSocketFactory implements LayeredConnectionSocketFactory {
	@Override
	public Socket createSocket(HttpContext context) {
		return new Socket();
	}

	@Override
	public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
			InetSocketAddress localAddress, HttpContext context) throws IOException {
		if (localAddress != null) {
			socket.bind(localAddress);
		}
		socket.connect(remoteAddress, connectTimeout);
		return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
	}

	@Override
	public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
		SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
		SSLParameters parameters = ssl.getSSLParameters();
		parameters.setEndpointIdentificationAlgorithm("HTTPS");
		ssl.setSSLParameters(parameters);
		ssl.startHandshake();
		return ssl;
	}
}
