/*
 * Exercises the MqttPushFactory registry of decoders for extra expand commands. A registered
 * Creator receives the buffer for frames of its command, and whatever it returns is what
 * MqttWireMessage.decode yields. A command with no creator decodes to null, and registering a
 * built-in or out-of-range number throws.
 */
package com.sf.sgs.access.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushCmd;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Custom expand commands in the registry.
 */
public class MqttPushFactoryTest {

	/**
	 * Overrides the command field, so the encoded MqttPushCmd frame carries an arbitrary command
	 * number.
	 */
	private static MqttPushCmd command(int command) {
		MqttPushCmd cmd = new MqttPushCmd();
		cmd.setCommand(command);
		cmd.setAction("custom");
		cmd.setContent("body");
		return cmd;
	}

	@Test
	public void registeredCommandIsDecodedByItsCreator() throws Exception {
		// A one-element array lets the anonymous Creator hand back the object it built, because a
		// captured local must be effectively final.
		final MqttWireMessage[] made = new MqttWireMessage[1];
		MqttPushFactory.regExpandCreator(100, new MqttPushFactory.Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				made[0] = new MqttPushCmd(buf);
				return made[0];
			}
		});
		MqttWireMessage in = MqttWireMessage.decode(command(100).encode());
		// assertSame proves decode returned the creator's own object, not a copy or a default
		// decoding.
		assertSame(made[0], in);
		assertEquals("custom", ((MqttPushCmd) in).getAction());
		assertEquals("body", ((MqttPushCmd) in).getContent());

		// Command 101 has no creator, so decode returns null rather than throwing.
		assertNull(MqttWireMessage.decode(command(101).encode()));
	}

	@Test
	public void badCommandsAreRefused() {
		MqttPushFactory.Creator creator = new MqttPushFactory.Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return null;
			}
		};
		// Registration must throw for the built-in CMD_PUSH_CMD number and for both 0 and 128.
		for (int type : new int[] { MqttExpand.CMD_PUSH_CMD, 0, 128 }) {
			try {
				MqttPushFactory.regExpandCreator(type, creator);
				fail("command " + type + " must be refused");
			} catch (RuntimeException expected) {
			}
		}
	}
}
