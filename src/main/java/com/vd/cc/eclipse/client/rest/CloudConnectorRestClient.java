/*
 * Builds a CloudConnector REST client whose endpoint, timeouts and credentials all come from this
 * plugin's settings. The base URI is built from the stored protocol, host and port plus a fixed
 * path, and the two timeouts are read as ints. Credentials are looked up in the secure-storage
 * child node named after the host. Preferences are read once, at construction, so a changed
 * setting takes effect only in a newly created client, while username and password are fetched
 * from secure storage on every request.
 */
package com.vd.cc.eclipse.client.rest;

import com.vd.cc.client.rest.CloudConnector;
import com.vd.cc.eclipse.client.rest.preferences.Initializer;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.Principal;

import org.apache.http.auth.Credentials;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.StorageException;

/**
 * CloudConnector client configured from the plugin preferences and the secure credentials storage.
 */
public class CloudConnectorRestClient extends CloudConnector {

	public CloudConnectorRestClient() throws CoreException, URISyntaxException, IOException {
		super(
				// The CloudConnector base endpoint URI
				new URI(
						Activator.getDefault().getPreferenceStore().getString(Initializer.PROTOCOL),
						null, 
						Activator.getDefault().getPreferenceStore().getString(Initializer.HOST),
						Activator.getDefault().getPreferenceStore().getInt(Initializer.PORT),
						"/ccdelegate/1.0/jaxrs/",
						null,
						null),
				Activator.getDefault().getPreferenceStore().getInt(Initializer.CONNECT_TIMEOUT),
				Activator.getDefault().getPreferenceStore().getInt(Initializer.READ_TIMEOUT),
				new Credentials() {
					
					// Captured once when the Credentials object is created, read from the same
					// host preference as the URI, so the lookup matches the endpoint.
					final ISecurePreferences credentialsNode = Activator.getDefault().getCredentialsNode();
					final String targetHostName = Activator.getDefault().getPreferenceStore().getString(Initializer.HOST);
					
					private ISecurePreferences getHostNode() {
						// Returns null when no credentials were ever stored for this host; both
						// getters then return null instead of throwing.
						if (credentialsNode.nodeExists(targetHostName)) {
							return credentialsNode.node(targetHostName);
						} else {
							return null;
						}
					}
					
					@Override
					public Principal getUserPrincipal() {
						// A new Principal on each call; the username is resolved only when getName
						// runs.
						return new Principal() {
							
							@Override
							public String getName() {
								final ISecurePreferences hostNode = getHostNode();
								try {
									// A missing "username" key falls back to a fixed default, and
									// a StorageException is reported as null.
									return hostNode != null ? hostNode.get("username", "developer") : null;
								} catch (StorageException e) {
									return null;
								}
							}
						};
					}
					
					@Override
					public String getPassword() {
						final ISecurePreferences hostNode = getHostNode();
						try {
							// Same rules as the username: default when the key is absent, null on
							// StorageException or missing host node.
							return hostNode != null ? hostNode.get("password", "developer") : null;
						} catch (StorageException e) {
							return null;
						}
					}
				});
	}
        
    
}
