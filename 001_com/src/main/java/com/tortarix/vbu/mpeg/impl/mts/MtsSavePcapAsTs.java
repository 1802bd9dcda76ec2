/*
 * Saves the currently analysed PCAP source as a transport stream and reports the progress of that
 * save, both through XML queries to the core. saveToFile takes the source path and URI filter
 * parameters from the API's analysis and starts the save. getSaveState polls separately and maps
 * the reply's text attributes to numeric codes. Errors are logged and reported as null.
 */
package com.tortarix.vbu.mpeg.impl.mts;

import com.tortarix.vbu.mpeg.api.SavePcapAsTs;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class to implement the SavePcapAsTs interface for Mits, using core web get commands.
 */
class MtsSavePcapAsTs implements SavePcapAsTs {
	MtsSavePcapAsTs( final MpegApiImpl api ) {
		this.api = api;
	}
	
	private MpegApiImpl api;

	/**
	 * @param destFilePath File to save to.
	 * @param overwriteExisting <code>true</code> to overwrite existing file, <code>false</code> to error if file already exists.
	 * @see com.tortarix.vbu.mpeg.api.SavePcapAsTs#saveToFile(java.io.File, boolean)
	 * @return Result, or <code>null</code> on error.
	 */
	@Override
	public SaveResult saveToFile( final File destFilePath, final boolean overwriteExisting ) { 
		// The source and filters are read at call time, so they follow whatever the analysis holds
		// now.
		final String pcapFilePath = api.getAnalysis().getStreamSourceName();
		final Collection<QueryParameter> filterParams = api.getAnalysis().getURIFilterParams();
		final List<QueryParameter> params = new LinkedList<QueryParameter>();
        // Parameter order is destpath, optional overwrite=yes, srcpath, then the analysis filters.
        params.add( new QueryParameter( "destpath", destFilePath.getAbsolutePath() ) );
        if ( overwriteExisting ) {
	        params.add( new QueryParameter( "overwrite", "yes" ) );
        }
        params.add( new QueryParameter( "srcpath", pcapFilePath ) );
        params.addAll( filterParams );
        try {
            final Document doc = api.getCoreComm().callHttpQueryXML( HttpCommand.SavePcapFileTransportStream, params );
            final Element root = doc.getDocumentElement();
            // A root element other than REPLY, or a REPLY with no child, gives null rather than a
            // result.
            if ( root.getNodeName().equalsIgnoreCase( "REPLY" ) ) {
                final Node child = root.getFirstChild();
                if ( child == null ) {
                    return null;
                }
                // If the first child has no text value, its node name is used, so both a text
                // reply and an element reply such as FileExists are recognised.
                String reply = child.getNodeValue();
                if ( reply == null || reply.length() == 0 ) { 
                	reply = child.getNodeName();
            	}
                // A case-insensitive "exists" or "FileExists" reports the file as already there;
                // any other reply counts as not existing.
                if ( reply.equalsIgnoreCase("exists") || reply.equalsIgnoreCase("FileExists") ) {
                	return new SaveResultImpl( true );
                }
                return new SaveResultImpl( false );
            }
            return null;
        } 
        catch ( final Exception e ) {
        	// Exceptions, including XML and I/O failures, are logged together with their cause,
        	// and the method then returns null.
        	Logger.getLogger("global").log( Level.WARNING,"Error processing  "+ HttpCommand.SavePcapFileTransportStream, e );
        	if ( e.getCause() != null ) {
            	Logger.getLogger("global").log( Level.WARNING,"Caused by: ", e.getCause() );
        	}
        }
        return null;
	}
		
	
	/**
	 * Implementation of SaveResult.
	 */
	public static class SaveResultImpl implements SaveResult {
		/**
		 * @param destFileExists See {@link #destFileExists()}.
		 */
		public SaveResultImpl( final boolean destFileExists ) {
			m_destFileExists = destFileExists;
		}

		private boolean m_destFileExists;
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean destFileExists() {
			return m_destFileExists;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SaveState getSaveState() {
		
		// Polls SaveFileProgress with no parameters; the core replies about its current save.
		final Logger logger = Logger.getLogger( "global" );

		try {
			final List<QueryParameter> params = new ArrayList<QueryParameter>();

			// Send the query.
			final Document doc = api.getCoreComm().callHttpQueryXML( HttpCommand.SaveFileProgress, params );

			// Parse result.
			final Element e = doc.getDocumentElement();
			// A reply with no root element gives null.
			if ( e == null ) { 
				return null;
			}
			
			// State codes: 0 not started, 1 in progress, 2 complete, 3 failed, 4 other.
			int state;
			// A missing attribute reads as an empty string, which matches no name and falls
			// through to state 4.
			final String stateStr = e.getAttribute( "State" );
			if ( stateStr.equalsIgnoreCase( "notstarted") ) {
				state = 0;
			}
			else if ( stateStr.equalsIgnoreCase( "progress") ) {
				state = 1;
			}
			else if ( stateStr.equalsIgnoreCase( "complete") ) {
				state = 2;
			}
			else if ( stateStr.equalsIgnoreCase( "failed") ) {
				state = 3;
			}
			else {
				state = 4;
			}
			
			// Start result codes: 100 ok up to 105 save failure, 106 unrecognised.
			int result;
			// Maps the Start attribute case-insensitively, so "SaveAccessDenied" gives 103 and an
			// unknown or missing value gives 106.
			final String startStr = e.getAttribute( "Start" );
			if ( startStr.equalsIgnoreCase( "ok") ) {
				result = 100;
			}
			else if ( startStr.equalsIgnoreCase( "SaveSizeError") ) {
				result = 101;
			}
			else if ( startStr.equalsIgnoreCase( "SaveOpenFailed") ) {
				result = 102;
			}
			else if ( startStr.equalsIgnoreCase( "SaveAccessDenied") ) {
				result = 103;
			}
			else if ( startStr.equalsIgnoreCase( "exists") ) {
				result = 104;
			}
			else if ( startStr.equalsIgnoreCase( "SaveFail") ) {
				result = 105;
			}
			else {
				result = 106;
			}
			
			// A missing or non-numeric Progress throws NumberFormatException, which is caught
			// below, and the method returns null.
			final int progress = Integer.parseInt(e.getAttribute( "Progress" ) );
			
			return new SaveStateImpl( state, result, progress );
			
		} 
		catch ( Exception e ) {
			logger.log( Level.WARNING, "Error while getting save file progress", e );
			if ( e.getCause() != null ) {
				logger.log( Level.WARNING, "Caused by:", e.getCause() );
			}
		}
		return null;
	}
	
	/**
	 * Implementation of SaveState.
	 */
	public static class SaveStateImpl implements SaveState {
		/**
		 * See {@link #getState()}.
		 * @param state Current state.
		 * @param result Result value.
		 * @param progress Progress percent.
		 */
		public SaveStateImpl(
				final int state, 
				final int result,
				final int progress) {
			m_state = state;
			m_result = result;
			m_progress = progress;
		}

		private int m_state;
		private int m_result;
		private int m_progress;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getState() { 
			return m_state;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getResult() { 
			return m_result; 
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getProgress() { 
			return m_progress; 
		}
	}

}
