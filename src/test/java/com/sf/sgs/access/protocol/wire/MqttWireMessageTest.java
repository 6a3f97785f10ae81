/*
 * Round-trips push-protocol messages through encode and MqttWireMessage.decode: the connect
 * request and its ack in both versions, the shared ping instances and the monitor message. Also
 * checks the frame rules, namely the seven-bit remaining-length field and the bounds on two-byte
 * string lengths, on both the encoding and the decoding side.
 */
package com.sf.sgs.access.protocol.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/**
 * The connect handshake, keep-alive and monitor, and the frame rules.
 */
public class MqttWireMessageTest {

	@Test
	public void connectHandshake() throws Exception {
		MqttPushConnect connect = new MqttPushConnect();
		connect.setVersion((byte) 2);
		connect.setAppId(1001);
		connect.setDeviceType((byte) 3);
		connect.setChannelId("ch-9");
		connect.setPublicKey("pk");
		connect.setValidateKeyMsg("vk");
		connect.setJson("{\"os\":\"android\"}");

		MqttPushConnect in = (MqttPushConnect) MqttWireMessage.decode(connect.encode());
		assertEquals(2, in.getVersion());
		assertEquals(1001, in.getAppId());
		assertEquals(3, in.getDeviceType());
		assertEquals(connect.getMessageId(), in.getMessageId());
		assertEquals("ch-9", in.getChannelId());
		assertEquals("pk", in.getPublicKey());
		assertEquals("vk", in.getValidateKeyMsg());
		assertEquals("{\"os\":\"android\"}", in.getJson());

		// The ack reuses the connect's message ID, which is how the client pairs the answer with
		// its request.
		MqttPushConnectAck ack = MqttObjectFactory.createMqttPushConnack(in.getMessageId(), 200, "ok");
		ack.setChannelId("ch-9");
		MqttPushConnectAck v2 = (MqttPushConnectAck) MqttWireMessage.decode(ack.encode());
		assertEquals(in.getMessageId(), v2.getMessageId());
		assertEquals(200, v2.getReturnCode());
		assertEquals("ch-9", v2.getChannelId());
		assertEquals("ok", v2.getResultJson());

		// In version 1 the ack layout leaves out the channel ID, so it decodes as null while the
		// code and JSON still survive.
		ack.setVersion((byte) 1);
		MqttPushConnectAck v1 = (MqttPushConnectAck) MqttWireMessage.decode(ack.encode());
		assertEquals(200, v1.getReturnCode());
		assertNull(v1.getChannelId());
		assertEquals("ok", v1.getResultJson());
	}

	@Test
	public void pingsAndMonitor() throws Exception {
		// Pings are shared instances, and decode hands back those same objects rather than new
		// ones, as assertSame checks.
		byte[] req = MqttPingReq.instance.encode();
		byte[] resp = MqttPingResp.instance.encode();
		// 0xC0 is type 12 and 0xD0 is type 13, each in the high four bits, and each is followed by
		// a zero remaining length.
		assertArrayEquals(new byte[] { (byte) 0xC0, 0 }, req);
		assertArrayEquals(new byte[] { (byte) 0xD0, 0 }, resp);
		assertSame(MqttPingReq.instance, MqttWireMessage.decode(req));
		assertSame(MqttPingResp.instance, MqttWireMessage.decode(resp));

		MqttPushMonitor monitor = new MqttPushMonitor();
		monitor.setMonitor_time(1700000000123L);
		monitor.setMonitor_info("load=0.5");
		MqttPushMonitor in = (MqttPushMonitor) MqttWireMessage.decode(monitor.encode());
		assertEquals(monitor.getMessageId(), in.getMessageId());
		assertEquals(1700000000123L, in.getMonitor_time());
		assertEquals("load=0.5", in.getMonitor_info());
	}

	@Test
	public void remainingLengthTakesSevenBitsPerByte() throws Exception {
		// Each byte carries seven bits, lowest group first, with the top bit set when more bytes
		// follow. For 200 the low seven bits are 72 = 0x48, which with the top bit gives 0xC8,
		// then 200 >> 7 = 1.
		assertArrayEquals(new byte[] { 127 }, MqttWireMessage.encodeDataLen(127));
		assertArrayEquals(new byte[] { (byte) 0xC8, 0x01 }, MqttWireMessage.encodeDataLen(200));
		// 16384 is 2^14, so the two low seven-bit groups are zero and each carries the
		// continuation bit: 0x80, 0x80, 0x01.
		assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0x80, 0x01 }, MqttWireMessage.encodeDataLen(16384));
		// These values sit at each byte-count boundary (2^7, 2^14 - 1, 2^21 - 1, 2^21), up to
		// 268435455 = 2^28 - 1, the most that four bytes hold.
		for (long n : new long[] { 0, 128, 16383, 2097151, 2097152, 268435455 }) {
			assertEquals(n, MqttWireMessage.decodeDataLen(ByteBuffer.wrap(MqttWireMessage.encodeDataLen(n))));
		}

		// A message whose body needs two length bytes still decodes whole.
		MqttPushMonitor monitor = new MqttPushMonitor();
		char[] info = new char[300];
		Arrays.fill(info, 'x');
		monitor.setMonitor_info(new String(info));
		byte[] frame = monitor.encode();
		// 300 characters push the remaining length past 127, so the first length byte carries the
		// continuation bit.
		assertTrue((frame[1] & 0x80) != 0);
		assertEquals(new String(info), ((MqttPushMonitor) MqttWireMessage.decode(frame)).getMonitor_info());
	}

	@Test
	public void stringLengthsAreBounded() throws Exception {
		MqttPushMonitor monitor = new MqttPushMonitor();
		// Short.MAX_VALUE + 1 gives 32768 one-byte characters, one more than a signed two-byte
		// length can state.
		char[] info = new char[Short.MAX_VALUE + 1];
		Arrays.fill(info, 'x');
		monitor.setMonitor_info(new String(info));
		try {
			monitor.encode();
			fail("a string over 32767 bytes must be refused");
		} catch (RuntimeException expected) {
		}

		monitor.setMonitor_info("abc");
		byte[] frame = monitor.encode();
		// The string's 2-byte length sits right after the type, the length byte, the id and the time.
		frame[2 + 8 + 8 + 1] = 4;
		try {
			MqttWireMessage.decode(frame);
			fail("a string length past the buffer's end must be refused");
		} catch (BufferUnderflowException expected) {
		}
	}
}
