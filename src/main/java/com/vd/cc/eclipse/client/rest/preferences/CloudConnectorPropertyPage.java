package com.vd.cc.eclipse.client.rest.preferences;

import com.gs.vd.eclipse.core.dialog.CredentialsDialog;
import com.vd.cc.eclipse.client.rest.Activator;

import java.util.regex.Pattern;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.jenerateit.util.StringTools;

/**
 * Preference page for the values CloudConnectorRestClient reads, each field bound to an
 * Initializer key.
 */
public class CloudConnectorPropertyPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	private IWorkbench workbench = null ;
	
	private StringFieldEditor pluginVersion = null;
	private ComboFieldEditor protocol = null;
	private StringFieldEditor host = null;
	private IntegerFieldEditor port = null;
	private IntegerFieldEditor connectTimeout = null;
	private IntegerFieldEditor readTimeout = null;

	/**
	 * The store must be set before the field editors are created, so they load and save in the
	 * plugin's own store.
	 */
	public CloudConnectorPropertyPage() {
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.DebugServerPage_0);
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
		// This relies on init() having run first; otherwise workbench is null.
		IWorkbenchHelpSystem help = workbench.getHelpSystem();
		help.hashCode();
		final Composite parent = getFieldEditorParent();

		pluginVersion = new StringFieldEditor(Initializer.PLUGIN_VERSION, Messages.DebugServerPage_1, parent);
		addField(pluginVersion);
		// Shown read-only; its value is the default taken from the bundle manifest.
		pluginVersion.setEnabled(false, parent);
		
		protocol = new ComboFieldEditor(Initializer.PROTOCOL, Messages.DebugServerPage_2, new String[][]{{"http", "http"}, {"https", "https"}}, parent);  //$NON-NLS-1$ //$NON-NLS-2$
		addField(protocol);
		protocol.setEnabled(true, parent);

		host = new StringFieldEditor(Initializer.HOST, Messages.DebugServerPage_7, StringFieldEditor.UNLIMITED, StringFieldEditor.VALIDATE_ON_KEY_STROKE, parent);
		addField(host);
		host.setEnabled(true, parent);
		host.setEmptyStringAllowed(false);

		port = new IntegerFieldEditor(Initializer.PORT, Messages.DebugServerPage_8, parent);
		addField(port);
		port.setEmptyStringAllowed(false);
		// Rejects empty, zero, negative and ports above 65535.
		port.setValidRange(1, 65535);
		port.setEnabled(true, parent);

		connectTimeout = new IntegerFieldEditor(Initializer.CONNECT_TIMEOUT, Messages.DebugServerPage_9, parent);
		addField(connectTimeout);
		connectTimeout.setEnabled(true, parent);

		readTimeout = new IntegerFieldEditor(Initializer.READ_TIMEOUT, Messages.DebugServerPage_10, parent);
		addField(readTimeout);

		// The dialog receives the host currently typed, which may not be saved yet.
		final Button accessData = new Button(parent, SWT.PUSH | SWT.BORDER);
		accessData.setText(Messages.DebugServerPage_11);
		accessData.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				CredentialsDialog cd = new CredentialsDialog(CloudConnectorPropertyPage.this.getShell(), Activator.getDefault().getCredentialsNode(), host.getStringValue());
				cd.open();
			}
		});
		// The button stays enabled only while the host field contains text.
		host.getTextControl(parent).addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				accessData.setEnabled(StringTools.isText(host.getStringValue()));
			}
		});
		// The listener fires only on later edits, so the starting state is set here.
		accessData.setEnabled(StringTools.isText(host.getStringValue()));

		readTimeout.setEnabled(true, parent);
	}

	@Override
	public void init(IWorkbench workbench) {
		this.workbench = workbench;
	}

	private static final Pattern IP = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");
	// Assumes that a host name starts with a letter and does not end with a hyphen.
	private static final Pattern HN = Pattern.compile("^(([a-zA-Z]|[a-zA-Z][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z]|[A-Za-z][A-Za-z0-9\\-]*[A-Za-z0-9])$");

	/** The host is valid if either pattern matches. */
	private boolean isHostValid() {
		return IP.matcher(host.getStringValue()).matches() || HN.matcher(host.getStringValue()).matches();
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only host changes are checked; the host is valid if either pattern matches and the page
		// then still needs every other field valid. Other events still reach super.
		if (event.getProperty().equals(FieldEditor.VALUE)) {
			if (event.getSource() == host) {
				if (isHostValid()) {
					checkState();
					setErrorMessage(null);
				} else {
					setValid(false);
					setErrorMessage(Messages.DebugServerPage_15);
				}
			}
		}
		super.propertyChange(event);
	}

	/**
	 * A field that becomes valid leaves the page invalid while the host matches neither pattern.
	 *
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#checkState()
	 */
	@Override
	protected void checkState() {
		super.checkState();
		if (isValid() && !isHostValid()) {
			setValid(false);
			setErrorMessage(Messages.DebugServerPage_15);
		}
	}
}
