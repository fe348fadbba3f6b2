/*
 * Reads the preference defaults without calling Initializer, so the platform must already have set
 * them by the time the plug-in's store is obtained. The plug-in version default has to match the
 * version of the running bundle.
 */
package com.vd.cc.eclipse.client.rest.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vd.cc.eclipse.client.rest.Activator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

public class InitializerTest {

	@Test
	public void platformSetsTheDefaults() {
		final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		assertEquals(Activator.getDefault().getBundle().getVersion().toString(), store.getDefaultString(Initializer.PLUGIN_VERSION));
		assertEquals("http", store.getDefaultString(Initializer.PROTOCOL));
		assertEquals("localhost", store.getDefaultString(Initializer.HOST));
		assertEquals(8181, store.getDefaultInt(Initializer.PORT));
		assertEquals(10000, store.getDefaultInt(Initializer.CONNECT_TIMEOUT));
		assertEquals(30000, store.getDefaultInt(Initializer.READ_TIMEOUT));
	}
}
