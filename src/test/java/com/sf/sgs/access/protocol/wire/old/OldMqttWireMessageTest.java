/*
 * Round-trips each message class of the earlier protocol through encode and decode and checks that
 * every set field survives. It covers connect, connack, pings, the HTTP-style expand commands,
 * support, push and push acks. It also checks the remaining-length encoding and that a string
 * length running past the frame's end is refused.
 */
package com.sf.sgs.access.protocol.wire.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The earlier protocol, and its side of the frame rules.
 */
public class OldMqttWireMessageTest {

	/**
	 * Decodes from a ByteBuffer wrap of the bytes and checks class and message ID, so callers only
	 * need to check the remaining fields.
	 */
	private static MqttWireMessage roundTrip(MqttWireMessage msg) throws Exception {
		MqttWireMessage in = MqttWireMessage.decode(ByteBuffer.wrap(msg.encode()));
		assertEquals(msg.getClass(), in.getClass());
		assertEquals(msg.getMessageId(), in.getMessageId());
		return in;
	}

	@Test
	public void connectConnackAndPings() throws Exception {
		// The two null arguments are not checked after the round trip; only the other fields are
		// compared.
		MqttConnect connect = (MqttConnect) roundTrip(new MqttConnect(1001, true, 60, "u", "p".toCharArray(), null, null,
				"sdk-1", "tok", "dev", "user", "pk", "sess", 1700000000000L, "10.0.0.1", "{}"));
		assertEquals(1001, connect.getAppId());
		assertEquals(60, connect.getKeepAliveInterval());
		assertEquals("sdk-1", connect.getSdkVersion());
		assertEquals("tok", connect.getToken());
		assertEquals("dev", connect.getDeviceId());
		assertEquals("user", connect.getUserId());
		assertEquals("pk", connect.getPublicKey());
		assertEquals("sess", connect.getSessionId());
		assertEquals(1700000000000L, connect.getTimestamp());
		assertEquals("10.0.0.1", connect.getClientIp());
		assertEquals("{}", connect.getConfigInfo());

		MqttConnack connack = new MqttConnack();
		connack.setReturnCode(5);
		connack.setResult("bad token");
		connack = (MqttConnack) roundTrip(connack);
		assertEquals(5, connack.getReturnCode());
		assertEquals("bad token", connack.getResult());

		// Unlike the push protocol, the earlier pings are new instances each time, so decode is
		// checked by class, not identity.
		byte[] ping = new MqttPingReq().encode();
		assertArrayEquals(new byte[] { (byte) 0xC0, 0 }, ping);
		assertEquals(MqttPingReq.class, MqttWireMessage.decode(ByteBuffer.wrap(ping)).getClass());
		assertEquals(2, new MqttPingResp().encode().length);
		roundTrip(new MqttPingResp());
	}

	@Test
	public void expandCommands() throws Exception {
		MqttHttp http = new MqttHttp("/api/a", "v1", "{\"q\":1}", 7, MqttExpand.CMD_HTTP);
		http.setLongitude(114.05);
		http.setLatitude(22.55);
		http.setSessionId("s");
		http = (MqttHttp) roundTrip(http);
		assertEquals(MqttExpand.CMD_HTTP, http.getCommand());
		assertEquals(7, http.getAppId());
		// Delta 0 requires the coordinates to come back exactly equal.
		assertEquals(114.05, http.getLongitude(), 0);
		assertEquals(22.55, http.getLatitude(), 0);
		assertEquals("/api/a", http.getUrl());
		assertEquals("v1", http.getVersion());
		assertEquals("s", http.getSessionId());
		assertEquals("{\"q\":1}", http.getRequestJson());

		MqttHttpAck httpAck = new MqttHttpAck();
		httpAck.setReturnCode(2);
		httpAck.setResultJson("{\"r\":1}");
		httpAck = (MqttHttpAck) roundTrip(httpAck);
		assertEquals(MqttExpand.CMD_HTTP_ACK, httpAck.getCommand());
		assertEquals(2, httpAck.getReturnCode());
		assertEquals("{\"r\":1}", httpAck.getResultJson());

		MqttHttpEx httpEx = new MqttHttpEx("/api/b", "v2", "tok", "dev", "{\"q\":2}", 8, MqttExpand.CMD_HTTP_EX);
		httpEx.setEhead("eh");
		httpEx = (MqttHttpEx) roundTrip(httpEx);
		assertEquals(MqttExpand.CMD_HTTP_EX, httpEx.getCommand());
		assertEquals(8, httpEx.getAppId());
		assertEquals("eh", httpEx.getEhead());
		assertEquals("dev", httpEx.getDeviceId());
		assertEquals("/api/b", httpEx.getUrl());
		assertEquals("v2", httpEx.getVersion());
		// No session ID was set on this message, yet it decodes as an empty string, not null.
		assertEquals("", httpEx.getSessionId());
		assertEquals("tok", httpEx.getToken());
		assertEquals("{\"q\":2}", httpEx.getRequestJson());

		MqttHttpAckEx httpAckEx = new MqttHttpAckEx();
		httpAckEx.setReturnCode(3);
		httpAckEx.setResultJson("{\"r\":2}");
		httpAckEx = (MqttHttpAckEx) roundTrip(httpAckEx);
		assertEquals(MqttExpand.CMD_HTTP_ACK_EX, httpAckEx.getCommand());
		assertEquals(3, httpAckEx.getReturnCode());
		assertEquals("{\"r\":2}", httpAckEx.getResultJson());

		MqttSupport support = (MqttSupport) roundTrip(new MqttSupport(4, "help"));
		assertEquals(MqttExpand.CMD_SUPPORT, support.getCommand());
		assertEquals(4, support.getStype());
		assertEquals("help", support.getContent());

		MqttPush push = new MqttPush();
		push.setSocketId(99L);
		push.setDeviceId("dev");
		push.setPushCommand(6);
		push.setContent("hello");
		push = (MqttPush) roundTrip(push);
		assertEquals(MqttExpand.CMD_PUSH, push.getCommand());
		assertEquals(99L, push.getSocketId());
		assertEquals("dev", push.getDeviceId());
		assertEquals(6, push.getPushCommand());
		assertEquals("hello", push.getContent());

		// One MqttPushAck class serves commands 103, 105 and 107, and each number must come back
		// unchanged.
		for (int command : new int[] { 103, 105, 107 }) {
			MqttPushAck ack = new MqttPushAck(command);
			ack.setReturnCode(1);
			ack.setResultJson("done");
			ack = (MqttPushAck) roundTrip(ack);
			assertEquals(command, ack.getCommand());
			assertEquals(1, ack.getReturnCode());
			assertEquals("done", ack.getResultJson());
		}

		// An anonymous subclass swaps the command for CMD_DEMO; decode then finds no class for
		// that command and returns null.
		assertNull(MqttWireMessage.decode(ByteBuffer.wrap(new MqttSupport(1, "x") {
			{
				setCommand(MqttExpand.CMD_DEMO);
			}
		}.encode())));
	}

	@Test
	public void frameRules() throws Exception {
		// 321 = 2 * 128 + 65, so the first byte is 65 = 0x41 with the continuation bit, giving
		// 0xC1, followed by 2.
		assertArrayEquals(new byte[] { (byte) 0xC1, 0x02 }, MqttWireMessage.encodeDataLen(321));
		for (long n : new long[] { 0, 127, 128, 16384, 268435455 }) {
			assertEquals(n, MqttWireMessage.decodeDataLen(ByteBuffer.wrap(MqttWireMessage.encodeDataLen(n))));
		}

		byte[] frame = new MqttSupport(1, "abc").encode();
		// The content's 2-byte length follows the type, the length byte, the command, the id and stype.
		frame[2 + 1 + 8 + 4 + 1] = 4;
		try {
			MqttWireMessage.decode(ByteBuffer.wrap(frame));
			fail("a string length past the buffer's end must be refused");
		} catch (BufferUnderflowException expected) {
		}
	}
}
