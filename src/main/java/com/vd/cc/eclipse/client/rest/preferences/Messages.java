/*
 * Holds localized strings for the preferences page: the static block has NLS fill each public
 * static String field from the properties bundle whose key matches the field name.
 */
package com.vd.cc.eclipse.client.rest.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties bundle, resolved within this package.
	 */
	private static final String BUNDLE_NAME = "com.vd.cc.eclipse.client.rest.preferences.messages"; //$NON-NLS-1$

	public static String DebugServerPage_0;
	public static String DebugServerPage_1;
	public static String DebugServerPage_2;
	public static String DebugServerPage_7;
	public static String DebugServerPage_8;
	public static String DebugServerPage_9;
	public static String DebugServerPage_10;
	public static String DebugServerPage_11;
	public static String DebugServerPage_15;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}

}
