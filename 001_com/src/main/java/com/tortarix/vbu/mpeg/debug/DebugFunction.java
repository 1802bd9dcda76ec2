package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registry of named debug functions. The three built-ins are registered when the class loads.
 */
public abstract class DebugFunction
{
	/**
	 * A plain HashMap with no locking; names come back in no defined order.
	 */
	private static final Map<String, DebugFunction> sm_registered = new HashMap<String, DebugFunction>();
	
	static
	{
		registerDebugFunction("Dump SI Node structure", new DumpSiStructure());
		registerDebugFunction("Dump Subtable Database", new DumpSubtableDatabase());
		registerDebugFunction("Time Conversion Applet", new TimeConversion());
	}
	
	/**
	 * Register a debug function.
	 * <p>
	 * The function will be run on its own thread, not on the
	 * dispatch thread.  If you are accessing Swing components you should use the
	 * {@link java.awt.EventQueue#invokeAndWait(Runnable)} and {@link java.awt.EventQueue#invokeLater(Runnable)}
	 * methods to achieve this. 
	 * 
	 * @param functionName The name of the function - used to run the function.  
	 * @param function The function itself
	 * @throws IllegalArgumentException if functionName is already registered
	 */
	protected static void registerDebugFunction(String functionName, DebugFunction function)
	{
		// Duplicate names are rejected. A duplicate in the static block would make class
		// initialisation fail.
		if (sm_registered.containsKey(functionName))
		{
			throw new IllegalArgumentException("Function " + functionName + " already registered");
		}
		sm_registered.put(functionName, function);
	}
	
	/** 
	 * Return the collection of registered functions
	 * 
	 * @return an array of names of registered functions
	 */
	public static String[] getRegisteredFunctions()
	{
		String[] names = new String[sm_registered.size()];
		return sm_registered.keySet().toArray(names);
	}
	
	/**
	 * Run a previously registered function
	 * 
	 * @param mpegSession the session to pass to the function
	 * @param functionName the name of the function to run - must match a function previously registered
	 * @param out A PrintStream to send output to 
	 * @throws IllegalArgumentException if functionName has not been registered
	 */
	public static void runDebugFunction(MpegSession mpegSession, String functionName, PrintStream out)
	{
		DebugFunction f = sm_registered.get(functionName);
		if (f == null)
		{
			throw new IllegalArgumentException(functionName + " not registered");
		}
		// The model's constructor starts the worker thread, so the function is already running
		// before the dialog appears.
		DebugProgressModel model = new DebugProgressModel(mpegSession, functionName, f, out);
		ModalProgressDialog dialog = new ModalProgressDialog(mpegSession.getMainFrame(), model, "Debug");
		dialog.setVisible(true);
		// The dialog is released after setVisible returns; the worker thread is not waited for or
		// stopped here.
		dialog.dispose();
	}
	
	protected DebugFunction()
	{
	}
	
	/**
	 * This should implement the debug function to be run with this name.
	 * 
	 * @param mpegSession the session to run the function against
	 * @param out A print stream to send output to
	 */
	protected abstract void run(MpegSession mpegSession, PrintStream out);
	

	private static class DebugProgressModel extends AbstractProgressModel implements Runnable
	{
		private DebugFunction f;
		private PrintStream out;
		private String functionName;
		private MpegSession mpegSession;
		
		private DebugProgressModel(MpegSession mpegSession, String functionName, DebugFunction f, PrintStream out)
		{
			super(functionName, "processing...");
			this.mpegSession = mpegSession;
			this.functionName = functionName;
			this.f = f;
			this.out = out;
			new Thread(this, functionName + "_Thread").start();
		}
		
		public void run()
		{
			try
			{
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
				Date startTime = new Date();
				
				out.println("Starting '" + functionName + "' [" + df.format(startTime) + "]");
				out.println("-----------------------------------------------------------");
				f.run(mpegSession, out);
				Date endTime = new Date();
				out.println("-----------------------------------------------------------");
				out.println("Completed at " + df.format(endTime));
			
			} 
			catch (Exception e)
			{
				Logger.getLogger("global").log(Level.WARNING, "Exception while running debug function", e);
			}
			finally
			{
				// Completion is always signalled, even after an exception, so the progress dialog
				// can finish.
				setComplete();
			}
		}
	}
}
