/*
 * A thread that copies an input stream line by line to an optional output, printing the prefix
 * before each line if one is given, and closes the input when it ends or fails.
 */
package com.tortarix.vbu.mpeg.local;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamRedirector extends Thread {
	private final BufferedReader in;
	private final PrintWriter out;
	private final String prefix;

	public StreamRedirector(final InputStream in, final OutputStream out) {
		this(in, out, null);
	}

	public StreamRedirector(final InputStream in, final OutputStream out, final String prefix) {
		this.in = new BufferedReader(new InputStreamReader(in));
		// With no output the lines are still read and dropped, which keeps the source drained;
		// autoflush writes every line out at once.
		this.out = (out == null) ? null : new PrintWriter(out, true);
		this.prefix = prefix;
	}

	@Override
	public void run() {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (out != null) {
					if (prefix != null) {
						out.print(prefix);
					}
					out.println(line);
				}
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (final Exception easy) {
				easy.printStackTrace();
			}
		}
	}
}
