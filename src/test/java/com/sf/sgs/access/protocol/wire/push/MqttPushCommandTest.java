/*
 * Checks every push client command in two layouts. Version 2 carries app ID and channel ID, and
 * version 1 drops one or both, depending on the command. It also checks that
 * MqttObjectFactory.createAck picks the right ack class and command for each request, and that
 * push message delivery works. All cases go through a shared roundTrip that sets the version
 * before encoding, because the layout depends on it.
 */
package com.sf.sgs.access.protocol.wire.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnect;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnectAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushHeartbeat;

import org.junit.Test;

/**
 * The client commands in both layouts, the acks, and push message delivery.
 */
public class MqttPushCommandTest {

	/**
	 * Sets the version first so encode uses that layout, then checks that class, command, message
	 * ID and version survive. The unchecked cast holds because decode picks the class from the
	 * frame.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends MqttExpandRoot> T roundTrip(T msg, int version) throws Exception {
		msg.setVersion((byte) version);
		T in = (T) MqttWireMessage.decode(msg.encode());
		assertEquals(msg.getClass(), in.getClass());
		assertEquals(msg.getCommand(), in.getCommand());
		assertEquals(msg.getMessageId(), in.getMessageId());
		assertEquals(version, in.getVersion());
		return in;
	}

	@Test
	public void clientCommandsInVersion2Layout() throws Exception {
		MqttPushBindAlias alias = new MqttPushBindAlias();
		alias.setAppId(7);
		alias.setChannelId("ch");
		alias.setAlias("alice");
		alias = roundTrip(alias, 2);
		assertEquals(7, alias.getAppId());
		assertEquals("ch", alias.getChannelId());
		assertEquals("alice", alias.getAlias());

		MqttPushBindTags tags = new MqttPushBindTags();
		tags.setAppId(7);
		tags.setChannelId("ch");
		tags.setTags("a,b");
		tags = roundTrip(tags, 2);
		assertEquals(7, tags.getAppId());
		assertEquals("ch", tags.getChannelId());
		assertEquals("a,b", tags.getTags());

		MqttPushConfirm confirm = new MqttPushConfirm();
		confirm.setAppId(7);
		confirm.setChannelId("ch");
		confirm.setMessageIds("1,2,3");
		confirm = roundTrip(confirm, 2);
		assertEquals(7, confirm.getAppId());
		assertEquals("ch", confirm.getChannelId());
		assertEquals("1,2,3", confirm.getMessageIds());

		MqttPushStart start = new MqttPushStart();
		start.setAppId(7);
		start.setChannelId("ch");
		start = roundTrip(start, 2);
		assertEquals(7, start.getAppId());
		assertEquals("ch", start.getChannelId());

		MqttPushStop stop = new MqttPushStop();
		stop.setAppId(8);
		stop.setChannelId("ch2");
		stop = roundTrip(stop, 2);
		assertEquals(8, stop.getAppId());
		assertEquals("ch2", stop.getChannelId());

		MqttPushStartResend resend = new MqttPushStartResend();
		resend.setAppId(9);
		resend.setChannelId("ch3");
		resend = roundTrip(resend, 2);
		assertEquals(9, resend.getAppId());
		assertEquals("ch3", resend.getChannelId());

		MqttPushGenChannelId gen = new MqttPushGenChannelId();
		gen.setAppId(7);
		gen.setChannelId("old");
		gen.setDeviceType((byte) 2);
		gen.setDeviceInfo("pixel");
		gen = roundTrip(gen, 2);
		assertEquals(7, gen.getAppId());
		assertEquals("old", gen.getChannelId());
		assertEquals(2, gen.getDeviceType());
		assertEquals("pixel", gen.getDeviceInfo());

		// MqttPushCmd is given no app or channel here, so only action and content are compared.
		MqttPushCmd cmd = new MqttPushCmd();
		cmd.setAction("reload");
		cmd.setContent("now");
		cmd = roundTrip(cmd, 2);
		assertEquals("reload", cmd.getAction());
		assertEquals("now", cmd.getContent());

		MqttPushHeartbeat beat = new MqttPushHeartbeat();
		beat.setAppId(7);
		// Several channel IDs travel as one comma-separated string.
		beat.setChannelIds("c1,c2");
		beat = roundTrip(beat, 2);
		assertEquals(7, beat.getAppId());
		assertEquals("c1,c2", beat.getChannelIds());

		MqttPushDisconnect disconnect = new MqttPushDisconnect();
		disconnect.setAppId(7);
		disconnect.setChannelId("ch");
		disconnect = roundTrip(disconnect, 2);
		assertEquals(7, disconnect.getAppId());
		assertEquals("ch", disconnect.getChannelId());
	}

	@Test
	public void clientCommandsInVersion1LayoutLeaveOutAppAndChannel() throws Exception {
		MqttPushBindAlias alias = new MqttPushBindAlias();
		alias.setAppId(7);
		alias.setChannelId("ch");
		alias.setAlias("alice");
		alias = roundTrip(alias, 1);
		// The version 1 alias layout omits app ID and channel ID, so they decode to the defaults 0
		// and null while the alias survives.
		assertEquals(0, alias.getAppId());
		assertNull(alias.getChannelId());
		assertEquals("alice", alias.getAlias());

		MqttPushBindTags tags = new MqttPushBindTags();
		tags.setChannelId("ch");
		tags.setTags("a,b");
		tags = roundTrip(tags, 1);
		assertNull(tags.getChannelId());
		assertEquals("a,b", tags.getTags());

		MqttPushConfirm confirm = new MqttPushConfirm();
		confirm.setChannelId("ch");
		confirm.setMessageIds("1,2,3");
		confirm = roundTrip(confirm, 1);
		assertNull(confirm.getChannelId());
		assertEquals("1,2,3", confirm.getMessageIds());

		MqttPushStart start = new MqttPushStart();
		start.setAppId(7);
		// Start, stop, resend and disconnect carry nothing else, so only the dropped app ID is
		// checked.
		assertEquals(0, roundTrip(start, 1).getAppId());
		MqttPushStop stop = new MqttPushStop();
		stop.setAppId(7);
		assertEquals(0, roundTrip(stop, 1).getAppId());
		MqttPushStartResend resend = new MqttPushStartResend();
		resend.setAppId(7);
		assertEquals(0, roundTrip(resend, 1).getAppId());
		MqttPushDisconnect disconnect = new MqttPushDisconnect();
		disconnect.setAppId(7);
		assertEquals(0, roundTrip(disconnect, 1).getAppId());

		MqttPushGenChannelId gen = new MqttPushGenChannelId();
		gen.setAppId(7);
		gen.setChannelId("old");
		gen.setDeviceType((byte) 2);
		gen.setDeviceInfo("pixel");
		gen = roundTrip(gen, 1);
		// Unlike the other commands, gen channel ID keeps its app ID in version 1 and drops only
		// the channel ID.
		assertEquals(7, gen.getAppId());
		assertNull(gen.getChannelId());
		assertEquals(2, gen.getDeviceType());
		assertEquals("pixel", gen.getDeviceInfo());

		MqttPushCmd cmd = new MqttPushCmd();
		cmd.setAction("reload");
		cmd.setContent("now");
		cmd = roundTrip(cmd, 1);
		assertEquals("reload", cmd.getAction());
		assertEquals("now", cmd.getContent());

		MqttPushHeartbeat beat = new MqttPushHeartbeat();
		beat.setAppId(7);
		beat.setChannelIds("c1");
		beat = roundTrip(beat, 1);
		// Heartbeat keeps both the app ID and the channel IDs in version 1.
		assertEquals(7, beat.getAppId());
		assertEquals("c1", beat.getChannelIds());
	}

	@Test
	public void acksMatchTheirRequest() throws Exception {
		// Each row pairs a request command with the ack command createAck must choose; classes
		// lists the matching ack class in the same order.
		byte[][] pairs = {
				{ MqttExpand.CMD_PUSH_CONFIRM, MqttExpand.CMD_PUSH_CONFIRM_ACK },
				{ MqttExpand.CMD_PUSH_BIND_ALIAS, MqttExpand.CMD_PUSH_BIND_ALIAS_ACK },
				{ MqttExpand.CMD_PUSH_BIND_TAGS, MqttExpand.CMD_PUSH_BIND_TAGS_ACK },
				{ MqttExpand.CMD_PUSH_START, MqttExpand.CMD_PUSH_START_ACK },
				{ MqttExpand.CMD_PUSH_STOP, MqttExpand.CMD_PUSH_STOP_ACK },
				{ MqttExpand.CMD_PUSH_GEN_CHANNELID, MqttExpand.CMD_PUSH_GEN_CHANNELID_ACK } };
		Class<?>[] classes = { MqttPushConfirmAck.class, MqttPushBindAliasAck.class, MqttPushBindTagsAck.class,
				MqttPushStartAck.class, MqttPushStopAck.class, MqttPushGenChannelIdAck.class };
		for (int i = 0; i < pairs.length; i++) {
			// IDs 100 + i and codes 200 + i differ per row, so a swapped row shows up in the
			// asserts; row 2, for example, gives ID 102, code 202 and channel ch2.
			MqttPushRootAck ack = MqttObjectFactory.createAck(100 + i, pairs[i][0], 200 + i, "{\"i\":" + i + "}");
			ack.setChannelId("ch" + i);
			assertEquals(classes[i], ack.getClass());
			assertEquals(pairs[i][1], ack.getCommand());
			MqttPushRootAck in = roundTrip(ack, 2);
			assertEquals(200 + i, in.getReturnCode());
			assertEquals("ch" + i, in.getChannelId());
			assertEquals("{\"i\":" + i + "}", in.getResultJson());
		}

		// The resend ack is built directly because createAck refuses CMD_PUSH_START_RESEND; in
		// version 1 its channel ID is dropped.
		MqttPushRootAck resend = new MqttPushStartResendAck(5L);
		resend.setReturnCode(3);
		resend.setChannelId("ch");
		resend.setResultJson("r");
		resend = roundTrip(resend, 1);
		assertEquals(MqttExpand.CMD_PUSH_START_RESEND_ACK, resend.getCommand());
		assertEquals(3, resend.getReturnCode());
		assertNull(resend.getChannelId());
		assertEquals("r", resend.getResultJson());

		// The disconnect ack is encoded in version 2, so here the channel ID is kept.
		MqttPushRootAck disconnect = new MqttPushDisconnectAck(6L);
		disconnect.setReturnCode(4);
		disconnect.setChannelId("ch");
		disconnect = roundTrip(disconnect, 2);
		assertEquals(MqttExpand.CMD_PUSH_DISCONNECT_ACK, disconnect.getCommand());
		assertEquals(4, disconnect.getReturnCode());
		assertEquals("ch", disconnect.getChannelId());

		// A request command with no ack mapping makes createAck throw.
		try {
			MqttObjectFactory.createAck(1L, MqttExpand.CMD_PUSH_START_RESEND, 0, null);
			fail("a command with no ack must be refused");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void pushMessageDelivery() throws Exception {
		// The arguments are message ID, type byte, source and content; the non-ASCII text checks
		// that multi-byte characters survive the string encoding.
		MqttPushMessage msg = MqttObjectFactory.createMqttPushContentApp(424242L, (byte) 3, 1001, "你好, push");
		MqttPushMessage in = (MqttPushMessage) MqttWireMessage.decode(msg.encode());
		assertEquals(MqttExpand.CMD_PUSH_MESSAGE, in.getCommand());
		assertEquals(424242L, in.getMessageId());
		assertEquals(3, in.getMessageType());
		assertEquals(1001, in.getSource());
		assertEquals("你好, push", in.getContent());
	}
}
