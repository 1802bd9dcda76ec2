/*
 * Immutable value for one ping reply, holding its sequence number, outcome type and delay, with
 * equality over all three fields.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.api.physical.ip.Ping;

class PingReplyImpl implements Ping.Reply {
	private final int seq;
	private final Type type;
	private final int delay;
	
	PingReplyImpl(int seq, Type type, int delay) {
		this.seq = seq;
		this.type = type;
		this.delay = delay;
	}
	
	@Override
	public int getSeq() {
		return seq;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public int getDelay() {
		return delay;
	}

	@Override
	public int hashCode() {
		// Combines delay, seq and type in that order; a null type contributes 0, which keeps the
		// hash consistent with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + delay;
		result = prime * result + seq;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so a subclass instance never equals a PingReplyImpl even
		// when its fields match.
		if (getClass() != obj.getClass())
			return false;
		PingReplyImpl other = (PingReplyImpl) obj;
		if (delay != other.delay)
			return false;
		if (seq != other.seq)
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}
}
