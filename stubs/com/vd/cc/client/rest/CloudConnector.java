package com.vd.cc.client.rest;

import java.net.URI;

import org.apache.http.auth.Credentials;

/**
 * Stand-in for the Cloud Connector REST client library's base class, which is outside code: it
 * keeps what it is built with.
 */
public class CloudConnector {

	private final URI baseEndpoint;
	private final int connectTimeout;
	private final int readTimeout;
	private final Credentials credentials;

	public CloudConnector(URI baseEndpoint, int connectTimeout, int readTimeout, Credentials credentials) {
		this.baseEndpoint = baseEndpoint;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.credentials = credentials;
	}

	public URI getBaseEndpoint() {
		return baseEndpoint;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public Credentials getCredentials() {
		return credentials;
	}
}
