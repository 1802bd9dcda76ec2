/*
 * Builds an always-visible button-bar link that navigates to a fixed URI through the session's
 * navigation manager. Its status comes from the container's child status source and its text from
 * the analysed stream's name. StreamNameSource reads the name on demand and, between startUpdating
 * and stopUpdating, listens for name changes and forwards each one to its callback on the AWT
 * event thread. setCallback must be called before startUpdating, because startUpdating pushes the
 * current name straight away.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.StreamNameListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.LinkContainer;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.awt.EventQueue;
import java.net.URI;
import java.net.URISyntaxException;

public class StreamLink extends NavigationLink {

	public StreamLink(MpegSession session, LinkContainer container) {
		super("Stream"); //$NON-NLS-1$
		setTitle(UiString.getString("Monitoring")); //$NON-NLS-1$
		setHideMode(HideMode.Never);
		try {
			setTarget(new UriNavigationAction(getTitle(), 
					new URI("navigate://FlexVu/"), //$NON-NLS-1$
					session.getNavigationManager()));
		} catch (URISyntaxException ex) {
			// The URI is a constant literal, so the checked exception is rethrown unchecked
			// instead of being declared by the constructor.
			throw new RuntimeException(ex);
		}
		
		new StatusHandler(container.getChildStatusSource()).hook(this);
		new TextHandler(new StreamNameSource(session)).hook(this);
	}
	
	private static class StreamNameSource implements TextSource, StreamNameListener {
		
		private TextSource.Callback callback = null;
		private final MpegSession session;
		
		public StreamNameSource(MpegSession session) {
			this.session = session;
		}
		
		public String getText() {
			Validated<String> name = session.getApi().getAnalysis().getStreamName();
			// A name that is not valid is reported as null rather than as whatever stale value the
			// Validated holds.
			return name.isValid() ? name.getValue() : null;
		}

		public void setCallback(Callback cb) {
			callback = cb;
		}
		
		public void startUpdating() {
			session.getAnalysis().addStreamNameListener(this);
			// Pushes the current name once so the label is right before any change event arrives.
			streamNameChanged(getText());
		}
		
		public void stopUpdating() {
			session.getAnalysis().removeStreamNameListener(this);
		}

		@Override
		public void streamNameChanged(final String name) {
			// The listener may be called off the event thread, so the text update is queued onto
			// it.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The callback field is read when the queued task runs, not when it is queued,
					// so it must be set by then.
					callback.textChanged(name);
				}
			});
		}
		
	}

}
