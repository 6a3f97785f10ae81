/*
 * Covers proxy forwarding. A factory-built MqttPushProxy must round-trip together with its wrapped
 * request. A MqttPushProxyAck must report the return code of the ack it wraps. MqttPushProxyAckEx
 * reads an ack frame from raw bytes, decodes the wrapped message only when asked, and encodes back
 * to the identical bytes.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;

import org.junit.Test;

/**
 * Proxy forwarding, the request, its ack and the ack kept as raw bytes.
 */
public class MqttPushProxyTest {

	/**
	 * Fixes app 7 and channel ch and reuses the answered message's ID, so each case varies only
	 * the wrapped message.
	 */
	private static MqttPushProxyAck ack(MqttWireMessage answered) {
		MqttPushProxyAck ack = new MqttPushProxyAck(answered.getMessageId());
		ack.setAppId(7);
		ack.setChannelId("ch");
		ack.setMessage(answered);
		return ack;
	}

	@Test
	public void proxyWrapsTheRequest() throws Exception {
		MqttPushBindAlias alias = new MqttPushBindAlias();
		alias.setAppId(7);
		alias.setChannelId("ch");
		alias.setAlias("alice");
		// The proxy takes the wrapped request's message ID, and both the decoded proxy and its
		// decoded inner message must keep it.
		MqttPushProxy proxy = MqttObjectFactory.createMqttPushProxy(7, "ch", "gateway.local", 8443, alias);

		MqttPushProxy in = (MqttPushProxy) MqttWireMessage.decode(proxy.encode());
		assertEquals(MqttExpand.CMD_PUSH_PROXY, in.getCommand());
		assertEquals(alias.getMessageId(), in.getMessageId());
		assertEquals(7, in.getAppId());
		assertEquals("ch", in.getChannelId());
		assertEquals("gateway.local", in.getHost());
		assertEquals(8443, in.getPort());
		MqttPushBindAlias wrapped = (MqttPushBindAlias) in.getMessage();
		assertEquals(alias.getMessageId(), wrapped.getMessageId());
		assertEquals(7, wrapped.getAppId());
		assertEquals("ch", wrapped.getChannelId());
		assertEquals("alice", wrapped.getAlias());
	}

	@Test
	public void proxyAckCarriesTheWrappedReturnCode() throws Exception {
		// No return code is set on the proxy ack itself; 409 can only come from the wrapped bind
		// alias ack.
		MqttPushProxyAck ack = ack(MqttObjectFactory.createAck(11L, MqttExpand.CMD_PUSH_BIND_ALIAS, 409, "dup"));
		MqttPushProxyAck in = (MqttPushProxyAck) MqttWireMessage.decode(ack.encode());
		assertEquals(MqttExpand.CMD_PUSH_PROXY_ACK, in.getCommand());
		assertEquals(11L, in.getMessageId());
		assertEquals(ack.getTime(), in.getTime());
		assertEquals(7, in.getAppId());
		assertEquals("ch", in.getChannelId());
		assertEquals(MqttPushBindAliasAck.class, in.getMessage().getClass());
		assertEquals(409, in.getReturnCode());

		// A wrapped connect ack carries its code too; any other message gives 0.
		MqttPushProxyAck connack = (MqttPushProxyAck) MqttWireMessage
				.decode(ack(MqttObjectFactory.createMqttPushConnack(12L, 401, "denied")).encode());
		assertEquals(MqttPushConnectAck.class, connack.getMessage().getClass());
		assertEquals(401, connack.getReturnCode());
		// A wrapped request, which is not an ack, gives 0, and this is checked without encoding.
		assertEquals(0, ack(new MqttPushBindAlias(13L)).getReturnCode());
	}

	@Test
	public void proxyAckExDecodesOnDemandAndKeepsItsBytes() throws Exception {
		byte[] frame = ack(MqttObjectFactory.createAck(21L, MqttExpand.CMD_PUSH_START, 503, "busy")).encode();
		// Built straight from the frame bytes, so the ID and channel are read from the header.
		MqttPushProxyAckEx ex = new MqttPushProxyAckEx(frame);
		assertEquals(21L, ex.getMessageId());
		assertEquals("ch", ex.getChannelId());
		assertEquals(503, ex.getReturnCode());
		assertEquals(MqttExpand.CMD_PUSH_START_ACK, ((MqttExpand) ex.getMessage()).getCommand());
		// Read again after getMessage, giving the same 503 either way.
		assertEquals(503, ex.getReturnCode());
		// encode returns the bytes it was built from, unchanged.
		assertArrayEquals(frame, ex.encode());

		MqttPushBindAlias alias = new MqttPushBindAlias(22L);
		byte[] request = MqttObjectFactory.createMqttPushProxy(7, "ch", "h", 1, alias).encode();
		try {
			// A proxy request frame carries another command, so the constructor throws.
			new MqttPushProxyAckEx(request);
			fail("a frame of another command must be refused");
		} catch (RuntimeException expected) {
		}
	}
}
