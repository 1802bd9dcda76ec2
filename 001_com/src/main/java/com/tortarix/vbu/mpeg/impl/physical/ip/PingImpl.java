/*
 * Sends a ping request for one card input over HTTP and then fetches its outcome by sequence
 * number. ping builds or reuses a remote variable for the request, reads it, and on a nonzero
 * sequence creates a second remote variable that polls the result for that sequence. getReply
 * reads that result variable and maps its text to a reply type. Each new ping drops the previous
 * result variable, so getReply only ever reports on the latest ping, and returns null if that ping
 * gave no sequence. Multi-ping requests go to a helper that is created on first use and handed
 * this object.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.ip.Ping;
import com.tortarix.vbu.mpeg.api.physical.ip.PingArgs;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.ping.JaxbPing;
import com.tortarix.vbu.mpeg.impl.generated.pingresult.JaxbPingResult;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * <p>Class used to start IP pings for a given input of a card.</p>
 */
public class PingImpl implements Ping
{
	private final CoreComm corecom;
	private final int cardNumber;
	private final int inputNumber;
	private RemoteVar<JaxbPing> pingRV = null;
	private PingArgs lastArgs = null;
	private RemoteVar<JaxbPingResult> pingResultRV = null;
	/**
	 * Sequence number of the last accepted ping; getReply stamps it into each reply it builds.
	 */
	private int lastSeq;
	private MultiPing multi = null;

	/**
	 * Create a ping helper for the given card and input.
	 */
	PingImpl(CoreComm corecom, int cardNumber, int inputNumber)
	{
		this.corecom = corecom;
		this.cardNumber = cardNumber;
		this.inputNumber = inputNumber;
	}

	/**
	 * Releases and clears both remote variables, so a later ping rebuilds the request variable
	 * from scratch; the multi-ping helper is left as is.
	 */
	public void dispose()
	{
		if (pingRV != null) {
			pingRV.dispose();
			pingRV = null;
		}
		if (pingResultRV != null) {
			pingResultRV.dispose();
			pingResultRV = null;
		}
	}

	private boolean ping(PingArgs args)
	{
		boolean good = false;
		// The request variable is rebuilt only when the arguments differ by equals from the last
		// ones; repeated pings with equal arguments reuse the same remote variable.
		if ((pingRV == null) || !args.equals(lastArgs)) {
			if (pingRV != null) { pingRV.dispose(); }
			pingRV = constructPingRV(cardNumber, inputNumber, args);
			lastArgs = args;
		}
		Validated<JaxbPing> ping = pingRV.get(RemoteVar.GetTimeout.LONG);

		// The old result variable is dropped before the new response is checked, so a failed ping
		// makes getReply return null instead of an older result.
		if (pingResultRV != null) {
			pingResultRV.dispose();
			pingResultRV = null;
		}

		// A response that is invalid, has no sequence, or has sequence 0 counts as failure and
		// ping returns false.
		if (ping.isValid() && ping.getValue().isSetSeq() && (ping.getValue().getSeq() != 0)) {
			lastSeq = ping.getValue().getSeq();
			good = true;
			pingResultRV = constructResultRV(ping.getValue().getSeq());
		}

		return good;
	}

	@Override
	public boolean ping4(PingArgs<IpAddress.V4,IpAddress.V4> pingArgs) { return ping(pingArgs); }

	@Override
	public boolean ping6(PingArgs<IpAddress.V6,Integer> pingArgs) { return ping(pingArgs); }

	@Override
	public Reply getReply()
	{
		// Null until a ping succeeds, and again after a failed ping or dispose.
		if (pingResultRV == null) { return null; }

		Validated<JaxbPingResult> result = pingResultRV.get(RemoteVar.GetTimeout.LONG);
		Reply reply = null;
		if (result.isValid() && result.getValue().isSetResult()) {
			Reply.Type t;
			int millis = 0;
			if (result.getValue().getResult().equalsIgnoreCase("REPLIED")) {
				t = Reply.Type.REPLIED;
				String elapsedTime = result.getValue().getTime();
				// Example: time "12ms" gives lastIndexOf 2, substring "12", millis 12. Text
				// without "ms" leaves millis at 0, as do all non-REPLIED types.
				if (elapsedTime.contains("ms")) {
					int endOfStringPosition = elapsedTime.lastIndexOf("ms");
					millis = Integer.parseInt(elapsedTime.substring(0, endOfStringPosition));
				}
			} else if (result.getValue().getResult().equalsIgnoreCase("BADADDRESS")) {
				t = Reply.Type.BADADDRESS;
			} else if (result.getValue().getResult().equalsIgnoreCase("UNREACHABLE")) {
				t = Reply.Type.UNREACHABLE;
			} else if (result.getValue().getResult().equalsIgnoreCase("WAITING")) {
				t = Reply.Type.WAITING;
			} else if (result.getValue().getResult().equalsIgnoreCase("TIMEOUT")) {
				t = Reply.Type.TIMEOUT;
			} else if (result.getValue().getResult().equalsIgnoreCase("BADSEQ")) {
				t = Reply.Type.BADSEQ;
			} else if (result.getValue().getResult().equalsIgnoreCase("ERROR")) {
				t = Reply.Type.ERROR;
			} else {
				// Any result text not matched above, compared without case, becomes UNKNOWN.
				t = Reply.Type.UNKNOWN;
			}
			reply = new PingReplyImpl(lastSeq,t,millis);
		}
		return reply;
	}

	protected RemoteVar<JaxbPing> constructPingRV(int cardNumber, int inputNumber, PingArgs args)
	{
		// Version 4 sends the subnet spec as subnetmask; version 6 sends it as prefixlen.
		if (args.ipVersion == 4) {
			return new RemoteVar<>(
				corecom,
				"Ping4",
				CoreComm.RelativeTime.NEVER,
				new HttpGetter<>(
					corecom, HttpCommand.Ping4,
					new HttpAccessor.QueryParameter("card", cardNumber),
					new HttpAccessor.QueryParameter("input", inputNumber),
					new HttpAccessor.QueryParameter("addr", args.targetAddress.toString()),
					new HttpAccessor.QueryParameter("gate", args.gateway.toString()),
					new HttpAccessor.QueryParameter("subnetmask", args.subnetspec.toString())),
				null, 0);
		} else {
			assert (args.ipVersion == 6);
			HttpGetter<JaxbPing> getter;
			if (args.gateway != null) {
				getter = new HttpGetter<>(
						corecom, HttpCommand.Ping6,
						new HttpAccessor.QueryParameter("card", cardNumber),
						new HttpAccessor.QueryParameter("input", inputNumber),
						new HttpAccessor.QueryParameter("addr", args.targetAddress.toString()),
						new HttpAccessor.QueryParameter("gate", args.gateway.toString()),
						new HttpAccessor.QueryParameter("prefixlen", args.subnetspec.toString()));
			} else {
				// Without a gateway, an all-zeros gateway and a prefix length of zero are submitted.
				getter = new HttpGetter<> (
					corecom, HttpCommand.Ping6,
					new HttpAccessor.QueryParameter("card", cardNumber),
					new HttpAccessor.QueryParameter("input", inputNumber),
					new HttpAccessor.QueryParameter("addr", args.targetAddress.toString()),
					new HttpAccessor.QueryParameter("gate", "0.0.0.0"),
					new HttpAccessor.QueryParameter("prefixlen", "0"));
			}
			return new RemoteVar<>(corecom, "Ping6", CoreComm.RelativeTime.NEVER, getter, null, 0);
		}
	}

	protected RemoteVar<JaxbPingResult> constructResultRV(int seq)
	{
		return new RemoteVar<>(
			corecom, "PingResult", CoreComm.RelativeTime.NEVER,
			new HttpGetter<>(
				corecom, HttpCommand.PingResult,
				new HttpAccessor.QueryParameter("seq",seq)),
			null, 0);
	}

	@Override
	public MultiResult startMultiPing(int count, PingArgs args)
	{
		// The helper is made once and reused by later calls.
		if (multi == null) {
			multi = new MultiPing(this);
		}
		return multi.startMultiPing(count, args);
	}
}
