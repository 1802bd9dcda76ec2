/*
 * Runs echo tests toward a target. ping4 takes an IPv4 address as its subnet spec and ping6 takes
 * an Integer, and both report through a boolean and the last Reply. startMultiPing instead returns
 * a MultiResult that gathers replies and sent, replied, timing and loss counts. It can be aborted
 * and it notifies change listeners.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.IpAddress;

import java.util.List;

public interface Ping {

	public boolean ping4(PingArgs<IpAddress.V4, IpAddress.V4> args);

	public boolean ping6(PingArgs<IpAddress.V6, Integer> args);

	public Reply getReply();

	/**
	 * Takes a raw PingArgs, so arguments of either family fit, and progress is read from the
	 * returned MultiResult rather than from getReply.
	 */
	public MultiResult startMultiPing(int pingMs, PingArgs args);

	public interface Reply {

		public int getSeq();

		public Type getType();

		public int getDelay();

		public enum Type {
			REPLIED, BADADDRESS, UNREACHABLE, WAITING, TIMEOUT, BADSEQ, UNKNOWN, ERROR
		}

	}

	public interface MultiResult {

		public IpAddress getTarget();

		public void abort();

		public boolean isComplete();

		public Reply getLastReply();

		/**
		 * 
		 * @param limit - how many real results to verify
		 * @return results, possibly including unknown values, bound to the number of results queried
		 */
		public List<Reply> getLastReplies(int limit);

		public int getNumSent();

		public int getNumReplied();

		public int getMinTime();

		public int getMaxTime();

		public double getAverageTime();

		public int getPercentLost();

		public void addListener(ChangeListener<MultiResult> listener);

		public void removeListener(ChangeListener<MultiResult> listener);

	}

}
