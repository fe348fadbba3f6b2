/*
 * Opens the preference dialog on this plug-in's page and drives the page the way a user would: it
 * finds widgets by walking the control tree, sets text, and fires events by hand. It checks that
 * OK writes the edited values to the preference store, that a bad host or port marks the page
 * invalid, and that the access data button stores what is entered in the credentials dialog under
 * the typed host. Each test gets a freshly opened dialog, which is closed afterward.
 */
package com.vd.cc.eclipse.client.rest.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.dialog.CredentialsDialog;
import com.vd.cc.eclipse.client.rest.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CloudConnectorPropertyPageTest {

	private PreferenceDialog dialog;
	private CloudConnectorPropertyPage page;
	// plug-in version, host, port, connect timeout, read timeout
	private List<Text> texts;

	@BeforeEach
	public void openPage() {
		dialog = PreferencesUtil.createPreferenceDialogOn(null, "com.vd.cc.eclipse.client.rest.preferences", null, null);
		// Without this, open() would run its own event loop until the dialog closed and the test
		// would never continue.
		dialog.setBlockOnOpen(false);
		dialog.open();
		page = (CloudConnectorPropertyPage) dialog.getSelectedPage();
		texts = controls((Composite) page.getControl(), Text.class);
	}

	@AfterEach
	public void closePage() {
		dialog.close();
	}

	@Test
	public void editsAreSaved() {
		final Combo protocol = controls((Composite) page.getControl(), Combo.class).get(0);
		// Index 1 of this combo is expected to be "https", as the assertion below checks.
		protocol.select(1);
		// SWT's select() sends no Selection event, so the page's listener is notified by hand.
		protocol.notifyListeners(SWT.Selection, null);
		type(1, "cc.example.org");
		type(2, "8443");
		type(3, "1234");
		type(4, "5678");
		assertTrue(page.performOk());
		final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		assertEquals("https", store.getString(Initializer.PROTOCOL));
		assertEquals("cc.example.org", store.getString(Initializer.HOST));
		assertEquals(8443, store.getInt(Initializer.PORT));
		assertEquals(1234, store.getInt(Initializer.CONNECT_TIMEOUT));
		assertEquals(5678, store.getInt(Initializer.READ_TIMEOUT));
	}

	@Test
	public void badHostOrPortIsRejected() {
		// Either field on its own can invalidate the page: port "0" keeps the page invalid after a
		// good host is typed, and a bad host keeps it invalid after a good port.
		type(1, "bad host!");
		assertFalse(page.isValid());
		assertEquals(Messages.DebugServerPage_15, page.getErrorMessage());
		type(1, "127.0.0.1");
		assertTrue(page.isValid());
		assertNull(page.getErrorMessage());
		type(1, "cc.example.org");
		assertTrue(page.isValid());
		type(2, "0");
		assertFalse(page.isValid());
		type(1, "cc2.example.org");
		assertFalse(page.isValid());
		type(1, "bad host!");
		type(2, "8080");
		assertFalse(page.isValid());
	}

	@Test
	public void accessDataIsKeptForTheTypedHost() throws Exception {
		final Button accessData = controls((Composite) page.getControl(), Button.class).stream()
				.filter(b -> Messages.DebugServerPage_11.equals(b.getText())).findFirst().get();
		// The access data button stays disabled while the host field is empty.
		type(1, "");
		assertFalse(accessData.isEnabled());
		type(1, "typed.example.org");
		assertTrue(accessData.isEnabled());
		// This is queued before the click below, whose listener opens the credentials dialog
		// modally; the runnable therefore runs inside that dialog's event loop, where it fills the
		// fields and presses OK.
		Display.getCurrent().asyncExec(() -> {
			for (Shell shell : Display.getCurrent().getShells()) {
				// JFace windows put themselves in their shell's data, which is how the credentials
				// dialog is recognised among the open shells.
				if (shell.getData() instanceof CredentialsDialog) {
					final List<Text> fields = controls(shell, Text.class);
					fields.get(0).setText("alice");
					fields.get(1).setText("s3cret");
					// JFace dialog buttons carry their button id as data.
					controls(shell, Button.class).stream().filter(b -> b.getData().equals(IDialogConstants.OK_ID))
							.findFirst().get().notifyListeners(SWT.Selection, null);
				}
			}
		});
		// This call returns only after the dialog has closed, so the secure storage has already
		// been written by the time of the assertions.
		accessData.notifyListeners(SWT.Selection, null);
		// The access data is saved under the host as typed, even though the page has not been
		// saved with performOk.
		assertEquals("alice", Activator.getDefault().getCredentialsNode().node("typed.example.org").get("username", null));
		assertEquals("s3cret", Activator.getDefault().getCredentialsNode().node("typed.example.org").get("password", null));
	}

	/** Types into a field as a user does: the text changes, then a key is released. */
	private void type(int field, String value) {
		texts.get(field).setText(value);
		// setText sends no key events, so a key release is fired to reach any listener that reacts
		// to typing.
		texts.get(field).notifyListeners(SWT.KeyUp, null);
	}

	/**
	 * Collects matches depth first in child order, so the index-based lookups depend on the layout
	 * order of the page's widgets.
	 */
	private static <T extends Control> List<T> controls(Composite parent, Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// A Composite that matches the type is still searched, so its own descendants are also
			// collected.
			if (child instanceof Composite) {
				found.addAll(controls((Composite) child, type));
			}
		}
		return found;
	}
}
