/*
 * Shows a dialog titled with the host and fills its user and password fields from that host's
 * child node when one exists; on OK it writes both back, encrypting only the password, and flushes
 * the storage.
 */
package com.gs.vd.eclipse.core.dialog;

import java.io.IOException;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Stand-in for an outside dialog: edits the user name and password kept for one host under the
 * given secure storage node.
 */
public class CredentialsDialog extends Dialog {

	private final ISecurePreferences node;
	private final String host;
	private Text username;
	private Text password;

	public CredentialsDialog(Shell parentShell, ISecurePreferences node, String host) {
		super(parentShell);
		this.node = node;
		this.host = host;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(host);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		((GridLayout) area.getLayout()).numColumns = 2;
		username = field(area, "User:", SWT.BORDER);
		password = field(area, "Password:", SWT.BORDER | SWT.PASSWORD);
		if (node.nodeExists(host)) {
			try {
				username.setText(node.node(host).get("username", ""));
				password.setText(node.node(host).get("password", ""));
			} catch (StorageException e) {
				// what is stored can't be read: the fields stay empty
			}
		}
		return area;
	}

	private static Text field(Composite parent, String label, int style) {
		new Label(parent, SWT.NONE).setText(label);
		final Text text = new Text(parent, style);
		text.setLayoutData(new GridData(200, SWT.DEFAULT));
		return text;
	}

	@Override
	protected void okPressed() {
		final ISecurePreferences hostNode = node.node(host);
		try {
			hostNode.put("username", username.getText(), false);
			hostNode.put("password", password.getText(), true);
			hostNode.flush();
		} catch (StorageException | IOException e) {
			throw new IllegalStateException(e);
		}
		super.okPressed();
	}
}
