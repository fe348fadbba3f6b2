/*
 * Registers defaults for the six preference keys used by the REST client and the property page.
 * Because these are defaults rather than stored values, a key the user never set still yields
 * them, such as the host "localhost" and port 8181.
 */
package com.vd.cc.eclipse.client.rest.preferences;

import com.vd.cc.eclipse.client.rest.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class Initializer extends AbstractPreferenceInitializer {
	
	public static final String PLUGIN_VERSION = "com.vd.jenerateit-eclipse-client-rest.plugin_version"; //$NON-NLS-1$

	public static final String PROTOCOL = "com.vd.jenerateit-eclipse-client-rest.protocol"; //$NON-NLS-1$

	public static final String HOST = "com.vd.jenerateit-eclipse-client-rest.host"; //$NON-NLS-1$

	public static final String PORT = "com.vd.jenerateit-eclipse-client-rest.port"; //$NON-NLS-1$

	public static final String CONNECT_TIMEOUT = "com.vd.jenerateit-eclipse-client-rest.connect.timeout"; //$NON-NLS-1$
	
	public static final String READ_TIMEOUT = "com.vd.jenerateit-eclipse-client-rest.read.timeout"; //$NON-NLS-1$

	public Initializer() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	@SuppressWarnings("boxing")
	@Override
	public void initializeDefaultPreferences() {
		final IPreferenceStore prefStore = Activator.getDefault().getPreferenceStore();
		// Taken from the bundle manifest's Bundle-Version header; if that header were absent,
		// toString would throw a NullPointerException.
		prefStore.setDefault(PLUGIN_VERSION, Activator.getDefault().getBundle().getHeaders().get("Bundle-Version").toString());
		prefStore.setDefault(PROTOCOL, "http");
		prefStore.setDefault(HOST, "localhost");
		// 8181 lies inside the 1–65535 range the property page accepts.
		prefStore.setDefault(PORT, 8181);
		// Passed unchanged to CloudConnector as the connect timeout, with 30_000 below as the read
		// timeout.
		prefStore.setDefault(CONNECT_TIMEOUT, 10_000);
		prefStore.setDefault(READ_TIMEOUT, 30_000);
	}

}
