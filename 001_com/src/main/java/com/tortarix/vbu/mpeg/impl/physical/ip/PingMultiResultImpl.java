/*
 * Keeps a rolling window of the last ten ping replies for one target address and derives counts,
 * delays and loss from it. Code in this package feeds replies through addResult and ends the run
 * with setComplete, while callers read the results through the interface getters. Every read and
 * write of the reply list and the complete flag happens under the object's monitor. Listeners are
 * notified while that monitor is held, so a listener may call the getters re-entrantly.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.physical.ip.Ping;

import java.util.ArrayList;
import java.util.List;

public class PingMultiResultImpl implements Ping.MultiResult {
	/**
	 * Window size: when an eleventh reply arrives, the oldest one is removed, so at most ten are
	 * kept.
	 */
	private final static int PING_LIST_SIZE = 10;
	
	private final IpAddress target;
	private final List<Ping.Reply> replies;
	private boolean isComplete;
	private final SimpleListenerSupport<ChangeListener<Ping.MultiResult>> listeners;

	PingMultiResultImpl(IpAddress target) {
		this.isComplete = false;
		this.listeners = new SimpleListenerSupport<ChangeListener<Ping.MultiResult>>();
		this.target = target;
		
		this.replies = new ArrayList<Ping.Reply>();
	}
	
	@Override
	public IpAddress getTarget() {
		return this.target;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#abort()
	 */
	@Override
	public void abort() {
		// Aborting is handled the same as completion: the flag is set and listeners are told.
		setComplete();
	}
	
	/**
	 * Each call notifies listeners again, even if the result was already complete.
	 */
	synchronized void setComplete() {
		this.isComplete = true;
		for (ChangeListener<Ping.MultiResult> l : listeners.getListenerCollection())
			l.changed(this);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#isComplete()
	 */
	@Override
	public synchronized boolean isComplete() {
		return this.isComplete;
	}
	
	synchronized void addResult(Ping.Reply res) {
		// Replies that arrive after completion or abort are discarded without notifying listeners.
		if (this.isComplete())
			return;
		
		replies.add(res);
		// Trims from the front, so the list stays in arrival order with the newest reply last.
		while (replies.size() > PING_LIST_SIZE)
			replies.remove(0);
		
		for (ChangeListener<Ping.MultiResult> l : listeners.getListenerCollection())
			l.changed(this);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getLastReply()
	 */
	@Override
	public synchronized Ping.Reply getLastReply() {
		// Returns null when no reply has been recorded yet.
		if (!replies.isEmpty()) {
			return replies.get(replies.size() - 1);
		} else
			return null;
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getLastReplies(int)
	 */
	@Override
	public List<Ping.Reply> getLastReplies(int numLast) {
		List<Ping.Reply> numLastRes = new ArrayList<Ping.Reply>();
		synchronized(this) {
			int i0;
			// Start index for the copy: with 10 replies and numLast 3, i0 is 7 and indices 7 to 9
			// are returned; with numLast 15, all 10 are returned. The result is a new list, so
			// later additions do not change it.
			if (replies.size() >= numLast)
				i0 = replies.size() - numLast;
			else
				i0 = 0;
			for (int i = i0; i < replies.size(); i++)
				numLastRes.add(replies.get(i));
		}
		return numLastRes;
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getNumSent()
	 */
	@Override
	public synchronized int getNumSent() {
		// Counts retained replies of any type, so the result is at most ten.
		return this.replies.size();
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getNumReplied()
	 */
	@Override
	public synchronized int getNumReplied() {
		int count = 0;
		for (Ping.Reply p : replies) {
			if (p.getType() == Ping.Reply.Type.REPLIED)
				count++;
		}
		return count;
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getMinTime()
	 */
	@Override
	public synchronized int getMinTime() {
		// Stays Integer.MAX_VALUE when no retained reply has type REPLIED.
		int minTime = Integer.MAX_VALUE;
		for (Ping.Reply p : replies) {
			if (p.getType() == Ping.Reply.Type.REPLIED)
				if (p.getDelay() < minTime)
					minTime = p.getDelay();
		}
		return minTime;
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getMaxTime()
	 */
	@Override
	public synchronized int getMaxTime() {
		// Stays 0 when no retained reply has type REPLIED.
		int maxTime = 0;
		for (Ping.Reply p : replies) {
			if (p.getType() == Ping.Reply.Type.REPLIED)
				if (p.getDelay() > maxTime)
					maxTime = p.getDelay();
		}
		return maxTime;
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getAverageTime()
	 */
	@Override
	public synchronized double getAverageTime() {
		int timesSum = 0;
		int count = 0;
		for (Ping.Reply p : replies) {
			if (p.getType() == Ping.Reply.Type.REPLIED) {
				timesSum += p.getDelay();
				count++;
			}
		}
		// Only REPLIED entries are counted; when there are none, 0.0 is returned and no division
		// is made.
		if (count > 0)
			return (double)timesSum / count;
		else
			return 0.0;
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#getPercentLost()
	 */
	@Override
	public synchronized int getPercentLost() {
		if (replies.isEmpty())
			return 0;
		
		int lostCount = 0;
		for (Ping.Reply p : replies) {
			if (p.getType() != Ping.Reply.Type.REPLIED)
				lostCount++;
		}
		// Any type other than REPLIED counts as lost, and integer division truncates: 1 lost out
		// of 3 gives 33.
		return lostCount * 100 / replies.size();
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#addListener(com.tortarix.vbu.mpeg.ChangeListener)
	 */
	@Override
	public void addListener(ChangeListener<Ping.MultiResult> l) {
		this.listeners.addListener(l);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.physical.ip.Ping.MultiResult#removeListener(com.tortarix.vbu.mpeg.ChangeListener)
	 */
	@Override
	public void removeListener(ChangeListener<Ping.MultiResult> l) {
		this.listeners.removeListener(l);
	}

}
