/*
 * Uploads a license key to a named host over HTTP and then waits for that host to reboot. A
 * confirmed button click disables the button and starts a worker thread. The worker posts the key
 * as a small XML body, shows the server's reply, and dispatches a custom AWT event that re-enables
 * the button. If the reply holds no lowercase "error", it restarts the core or host through the
 * session, polls the host until it answers or 20 attempts pass, then queues a session restart.
 * Progress text is written to a read-only area on the event dispatch thread.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UploadLicensePanel extends JPanel implements StreamParametersChangedListener, Disposable
{
	private static final String DESPINA_WEB_SERVER_PREFIX = "Despina WebServer:";
	/**
	 * Connect timeout and read timeout, in milliseconds, for each reboot probe in hasRebooted.
	 */
	private static final int CheckRebootTimeout = 10000;

	private final MpegSession session;

	private final StreamParameters parameters;


	private JTextField licenseKeyText;
	private JButton uploadButton;

	private final JTextArea progressText;

	/**
	 * Stays true until the first progress line is written, so that line gets no leading break; it
	 * is read and set only inside runnables passed to invokeAndWait.
	 */
	boolean firstProgressLine = true;

	private final String hostName;

	/**
	 * Read from the text field on the event thread when the button is pressed; the worker thread
	 * uses it later for the request body and the failure message.
	 */
	private String licenseKey;

	private Thread uploadThread;

	@SuppressWarnings("unchecked")
	public UploadLicensePanel(MpegSession session, final String hostName, final StreamParameters parameters)
	{
		assert hostName != null;

		this.parameters = parameters;
		this.session = session;
		this.hostName = hostName;

		if(parameters != null)
			parameters.addParametersChangedListener(this);

		//
		// Setup the UI
		//
		setLayout(new GridBagLayout());

		// Row 0 holds a spacer, the prompt label, the key field, the Upload button and a trailing
		// spacer in columns 0 to 4; row 1 holds the details area across columns 1 to 3 and takes
		// all spare space.
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;

		Insets topInsets = new Insets(5,0,5,0);
		Insets leftInsets;

		c.insets = topInsets;

		c.gridx = 0; c.gridy = 0;
		add(new JLabel("  "), c);

		c.gridx = 1;
		c.anchor = GridBagConstraints.EAST;
		add(new JLabel(UiString.getString("EnterOptionKeyString") + " : "), c);

		c.gridx = 4;
		add(new JLabel("  "), c);

		uploadButton = new JButton(UiString.getString("Upload"));
		uploadButton.addActionListener(new UploadButtonHandler());

		leftInsets = new Insets(5,5,5,0);
		c.gridx = 3;
		c.anchor = GridBagConstraints.EAST;
		c.insets = leftInsets;
		add(uploadButton, c);

		leftInsets = new Insets(5,0,5,0);

		c.gridx = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = leftInsets;
		c.weightx = 1.0;

		licenseKeyText = new JTextField(18);
		add(licenseKeyText, c);

		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 1;
		c.gridy = 1;
		progressText = new JTextArea("", 5, 30);
		progressText.setBackground(getBackground());
		progressText.setBorder(BorderFactory.createTitledBorder(UiString.getString("Details")));
		progressText.setFont(getFont());
		progressText.setEditable(false);
		add(progressText, c);

		enableEvents(UploadEvent);
	}

	public void dispose()
	{
		if(parameters != null)
			parameters.removeParametersChangedListener(this);
	}

	/**
	 * On the event dispatch thread the task runs inline, because EventQueue.invokeAndWait cannot
	 * be called from that thread; elsewhere the caller blocks until the task has run. Interruption
	 * or an exception from the task is dropped, and the caller continues.
	 */
	private void invokeAndWait(Runnable runnable)
	{
		if(EventQueue.isDispatchThread())
			runnable.run();
		else
		{
			try {
				EventQueue.invokeAndWait(runnable);
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * After the first line, each call appends a line-break pair before the text, so appending "a"
	 * and then "b" shows "a" and "b" on separate lines.
	 */
	private void appendProgressText(final String text)
	{
		invokeAndWait(new Runnable() {
			@Override
			public void run()
			{
				if (firstProgressLine == false)
					progressText.append("\n\r");
				firstProgressLine = false;

				progressText.append(text);
			}
		});
	}

	private void appendProgressTextNoLine(final String text)
	{
		invokeAndWait(new Runnable() {
			@Override
			public void run()
			{
				progressText.append(text);
			}
		});
	}

	public String getName()
	{
		return UiString.getString("UploadLicenseDialogTitle");
	}

	public String getDescriptionText()
	{
		return UiString.getString("UploadLicenseDialogDescription");
	}

	public boolean enableOK()
	{
		return true;
	}

	public boolean validateContents()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener#parametersChanged(com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters)
	 */
	public synchronized void parametersChanged(StreamParameters parameters)
	{
	}

	public void apply()
	{
	}



	/**
	 * Runs on the event dispatch thread. An empty key does nothing. The reboot question's wording
	 * depends on whether the session's host is remote, and only a Yes disables the button and
	 * starts the worker.
	 */
	private class UploadButtonHandler implements ActionListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event)
		{
			// Get the actual license key string
			licenseKey = licenseKeyText.getText();
			if (!licenseKey.equals(""))
			{
				int value = JOptionPane.showConfirmDialog(UploadLicensePanel.this,
						session.getHostType().getDistance() == MpegHostType.Distance.Remote ? UiString.getString("LicenceUpload.RemoteRebootQuery") : UiString.getString("LicenceUpload.LocalRebootQuery"),
						UiString.getString("LicenceUpload.RebootQueryTitle"), JOptionPane.YES_NO_OPTION);
				if (value == JOptionPane.YES_OPTION)
				{
					uploadButton.setEnabled(false);
					appendProgressText(UiString.getString("LicenceUpload.Uploading") + ": " + licenseKey + "...");
					// Start license upload in a separate thread
					uploadThread = new Thread(new UploadLicenceRunnable());
					uploadThread.start();
				}
			}
		}
	}

	/**
	 * Custom event id shared by the worker's dispatchEvent call and the switch in processEvent; it
	 * lies above AWTEvent.RESERVED_ID_MAX.
	 */
	private static final int
		UploadEvent = 3076;

	private class UploadLicenceRunnable implements Runnable
	{
		public void run()
		{
			boolean rebootRequired = uploadLicenseKey(hostName);
			// Sent whatever uploadLicenseKey returned, so the button comes back after a failed
			// upload as well as a good one.
			dispatchEvent(new LicenseEvent(this, UploadEvent));
			// True only when the reply had no "error"; after a failed upload the worker stops
			// here, with the failure already shown.
			if (rebootRequired)
			{
				appendProgressText(UiString.getString("LicenceUpload.Complete"));

				// On a local computer, we may be controlling the core we are rebooting.
				boolean succeeded = false;
				if (session.getHost() != null)		// maybe havn't connected to any yet
				{
					// A core restart through the session is tried only when the session is
					// connected to this same host; otherwise, or when restartCore returns false,
					// forceMTMRestart is asked to restart the host by name.
					if (hostName.equals(session.getHost().name))
					{
						succeeded = session.restartCore(UiString.getString("UploadingLicenceMessage"));
					}
				}
				if (!succeeded)
					session.forceMTMRestart(hostName);

				// Blocks this worker until the host answers HTTP or the retries run out; the
				// session restart below is queued in either case.
				awaitRestart();

				// Retry connection to server.
				EventQueue.invokeLater(new Runnable() {
					public void run()
					{
						session.restart(true);
					}
				});
			}
		}
	}

	/**
	 * A timer thread appends a dot each second while this thread probes the host. Each of up to 20
	 * attempts sleeps 1 s and then calls hasRebooted, which can block for up to its 10 s connect
	 * and 10 s read timeouts. If the third probe answers, retry is 2, which is below 20, so the
	 * complete message shows. If none answers, retry ends at 20 and the failure message shows.
	 */
	private void awaitRestart()
	{
		appendProgressText(".");
		Timer progressTimer = new Timer();
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run()
			{
				appendProgressTextNoLine(".");
			}
		}, 0, 1000);

		int maxRetries = 20; // 20 retries * 1000 ms = 20 seconds max.

		// All we do here is wait until we get a valid response to a HTTP command:
		int retry = 0;
		for (retry = 0; retry < maxRetries; ++retry)
		{
			// Pause a second between retries:
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if (hasRebooted(hostName))
				break;	    // If we get a response, stop waiting.
		}

		// Stop doing the dots:
		progressTimer.cancel();

		// If we timed out, post a message:
		if (retry < maxRetries)
			appendProgressText(UiString.getString("LicenceUpload.RebootComplete"));
		else
			appendProgressText(UiString.getString("LicenceUpload.RebootFailed"));
	}

	/** Try to reach the server using HTTP.
	 A reply means we had at least a connection, so the server has rebooted.
	 @return true if the server replied, false if we aren't connected.
	 */
	private static boolean hasRebooted(String hostName)
	{
		// Opening the input stream sends the request. For an HTTP URL, an error status also throws
		// IOException there, so only a successful reply returns true.
		try {
			URL serverAddress = new URL("http://" + hostName + "/" + HttpCommand.Debug.getUrl()); // Just use Debug command here for a small reply.
			URLConnection serverConnection = serverAddress.openConnection();
			serverConnection.setConnectTimeout(CheckRebootTimeout);
			serverConnection.setReadTimeout(CheckRebootTimeout);
			serverConnection.connect();
			InputStream replyStream = serverConnection.getInputStream();
			replyStream.close();
		}
		catch (MalformedURLException mue)
		{
			// Host is probably waiting for a reboot
			return false;
		}
		catch (IOException ioe) {
			// Host is probably still rebooting
			return false;
		}
		return true;
	}


	/**
	 * Returns true only when the POST and the reply read both succeed and the reply lacks "error".
	 * A malformed URL or any I/O failure returns false after writing a message to the details
	 * area.
	 */
	private boolean uploadLicenseKey(String hostName)
	{
		boolean success = false;

		// Upload the key
		URL serverAddress = null;
		String address = "http://" + hostName + "/cgi-bin/license";
		try
		{
			serverAddress = new URL(address);
		}
		catch (MalformedURLException e)
		{
			appendProgressText(address + "/ : " + UiString.getString("LicenceUpload.MalformedURL"));
			return false;
		}

		try
		{
			URLConnection serverConnection = serverAddress.openConnection();
			// With doOutput set, an HTTP connection sends the body written below as a POST.
			serverConnection.setDoOutput(true);
			OutputStream os = serverConnection.getOutputStream();
			BufferedWriter writer = null;
			try
			{
				writer = new BufferedWriter(new OutputStreamWriter(os));

				// Send the key wrapped in a LICENSE element:
				writer.write("<LICENSE>");
				writer.newLine();
				writer.write("\t<KEY>" + licenseKey + "</KEY>");
				writer.newLine();
				writer.write("</LICENSE>");
				writer.newLine();
			}
			finally
			{
				// Closing the writer flushes the buffered XML into the connection before the reply
				// is requested.
				if (writer != null) writer.close();
				os.close();
			}

			// Returned reply may indicate whether the key was accepted.
			StringBuilder replyStringB = new StringBuilder();
			InputStream replyStream = serverConnection.getInputStream();
			BufferedReader replyReader = null;
			try
			{
				replyReader = new BufferedReader(new InputStreamReader(replyStream));
				String line = null;
				// It appears we get multiple "Despina WebServer:" at start of line lines.
				while ((line = replyReader.readLine()) != null)
				{
					// Each line is trimmed, with the server prefix removed first when present, and
					// all lines are joined without separators. For example, a prefixed "Key ok"
					// line followed by "done" gives "Key okdone".
					if (line.startsWith(DESPINA_WEB_SERVER_PREFIX))
					{
						replyStringB.append(line.substring(DESPINA_WEB_SERVER_PREFIX.length()).trim());
					}
					else
					{
						replyStringB.append(line.trim());
					}
				}
			}
			finally
			{
				if (replyReader != null) replyReader.close();
				replyStream.close();
			}
			String replyString = replyStringB.toString();
			appendProgressText(UiString.getString("LicenceUpload.Reply") + ": \"" + replyString + "\"");

			// The test is case-sensitive, so only lowercase "error" marks failure, and an empty
			// reply counts as success.
			if (!replyString.contains("error"))
			{
				success = true;
			}
		}
		catch (IOException ioe)
		{
			appendProgressText(UiString.getString("LicenceUpload.Failed") + ": " + licenseKey);
		}

		return success;
	}

	/**
	 * processEvent reads getID, which returns the id passed to super; this class's own public id
	 * field is a separate field and is set to 0.
	 */
	public static class LicenseEvent extends AWTEvent
	{
		public int id;
		public Object info;
		public Object target;

		public LicenseEvent(Object source, int id)
		{
			super(source, id);

			target = source;
			this.id = 0;
			info = null;
		}
	}


	/**
	 * Re-enables the Upload button when UploadEvent arrives and hands every other event to the
	 * normal Swing handling.
	 */
	@Override
	public void processEvent(AWTEvent e)
	{
		switch (e.getID())
		{
			case UploadEvent:
				uploadButton.setEnabled(true);
				break;
			default:
				super.processEvent(e);
				break;
		}
	}

}
