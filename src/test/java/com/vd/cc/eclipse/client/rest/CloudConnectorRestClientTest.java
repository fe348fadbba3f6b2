/*
 * Checks that a CloudConnectorRestClient made with no arguments takes its endpoint and timeouts
 * from the plug-in's preference store, and its credentials from the secure storage node named
 * after the configured host. The store is the plug-in's shared instance, so values set here
 * persist into later tests, and each test sets the host it relies on.
 */
package com.vd.cc.eclipse.client.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vd.cc.eclipse.client.rest.preferences.Initializer;

import org.apache.http.auth.Credentials;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

public class CloudConnectorRestClientTest {

	private final IPreferenceStore store = Activator.getDefault().getPreferenceStore();

	@Test
	public void clientIsBuiltFromPreferencesAndAccessData() throws Exception {
		store.setValue(Initializer.PROTOCOL, "https");
		store.setValue(Initializer.HOST, "cc.example.com");
		store.setValue(Initializer.PORT, 9443);
		store.setValue(Initializer.CONNECT_TIMEOUT, 111);
		store.setValue(Initializer.READ_TIMEOUT, 222);
		// The child node must have the same name as the HOST value, because the client looks up
		// access data by host.
		final ISecurePreferences hostNode = Activator.getDefault().getCredentialsNode().node("cc.example.com");
		hostNode.put("username", "bob", false);
		// The third argument encrypts the password in secure storage but leaves the user name as
		// plain text.
		hostNode.put("password", "pw", true);

		final CloudConnectorRestClient client = new CloudConnectorRestClient();
		// The protocol "https", host "cc.example.com" and port 9443 are joined, and the fixed path
		// "/ccdelegate/1.0/jaxrs/" is appended.
		assertEquals("https://cc.example.com:9443/ccdelegate/1.0/jaxrs/", client.getBaseEndpoint().toString());
		assertEquals(111, client.getConnectTimeout());
		assertEquals(222, client.getReadTimeout());
		assertEquals("bob", client.getCredentials().getUserPrincipal().getName());
		assertEquals("pw", client.getCredentials().getPassword());
	}

	@Test
	public void credentialsWithoutStoredAccessData() throws Exception {
		store.setValue(Initializer.HOST, "nothing.example.com");
		// No node exists for this host, so both the user name and the password come back null.
		final Credentials nothing = new CloudConnectorRestClient().getCredentials();
		assertNull(nothing.getUserPrincipal().getName());
		assertNull(nothing.getPassword());

		// This creates the node without any keys, and a node that exists but is empty gives
		// "developer" for both the user name and the password.
		Activator.getDefault().getCredentialsNode().node("empty.example.com");
		store.setValue(Initializer.HOST, "empty.example.com");
		final Credentials empty = new CloudConnectorRestClient().getCredentials();
		assertEquals("developer", empty.getUserPrincipal().getName());
		assertEquals("developer", empty.getPassword());
	}
}
