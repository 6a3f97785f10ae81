/*
 * Decodes push-protocol frames. A caller passes the extended command code and a buffer holding the
 * message body, and create looks up the Creator registered for that code, which builds the
 * matching message class from the buffer. The registry is a static map filled in the static block
 * when the class loads, with one entry per command constant from MqttExpand, requests and acks
 * alike, and regExpandCreator can add further codes later. The connect and connect-ack creators
 * are kept as separate public fields rather than in the map, so create cannot return them.
 */
package com.sf.sgs.access.protocol;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushCmd;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnect;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushDisconnectAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushHeartbeat;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxy;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxyAck;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MqttPushFactory {

	/**
	 * There is one implementation per command, and it must build the whole message from buf, since
	 * create passes the buffer on unchanged.
	 */
	public static interface Creator {
		public MqttWireMessage create(ByteBuffer buf);
	}

	/**
	 * Keyed by command code in the range 1 to 127. It is written only through the synchronized
	 * regExpandCreator, while get reads it without taking the lock.
	 */
	private static Map<Integer, Creator> extend_creators = new HashMap<Integer, MqttPushFactory.Creator>();

	/**
	 * Not entered in extend_creators, so a connect frame must be decoded by calling this creator
	 * directly; create(command, buf) cannot reach it.
	 */
	public static Creator connect_creator = new Creator() {
		public MqttWireMessage create(ByteBuffer buf) {
			return new MqttPushConnect(buf);
		}
	};

	public static Creator connack_creator = new Creator() {
		public MqttWireMessage create(ByteBuffer buf) {
			return new MqttPushConnectAck(buf);
		}
	};

	/**
	 * 注册扩展类型
	 *
	 * @param type  扩展类型
	 * @param creator  创建器
	 */
	public synchronized static void regExpandCreator(int type, Creator creator) {
		// Codes must fit 1 to 127, the positive range of the one-byte command field that
		// MqttExpand writes: 0x5F (95) passes, while 0 and 128 throw. A null creator is not
		// checked. It would be stored, block any later registration of that code, and make create
		// return null for it, the same as for an unknown code.
		if (extend_creators.containsKey(type))
			throw new RuntimeException("不能重复注册MqttExend Type: " + type);
		if (type <= 0)
			throw new RuntimeException("MqttExend Type:" + type + " 必须大于0");
		if (type > Byte.MAX_VALUE)
			throw new RuntimeException("MqttExend Type:" + type + " 不能超过最大值:" + Byte.MAX_VALUE);
		extend_creators.put(type, creator);
	}

	public static MqttWireMessage create(int command, ByteBuffer buf) {
		Creator creator = get(command);
		// Unknown codes return null rather than throwing, so callers must check the result before
		// using it.
		return creator == null ? null : creator.create(buf);
	}

	private static Creator get(int command) {
		return extend_creators.get(command);
	}

	public static void main(String[] args) {

	}

	static {
		// 绑定别名
		regExpandCreator(MqttExpand.CMD_PUSH_BIND_ALIAS, new Creator() {

			// The registrations below run in order at class load. Every constant is distinct and
			// between 0x3D and 0x60, so none trips the duplicate or range checks; if one did, the
			// exception would abort class initialization and nothing could be decoded.
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushBindAlias(buf);
			}
		});
		// 绑定别名回复
		regExpandCreator(MqttExpand.CMD_PUSH_BIND_ALIAS_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushBindAliasAck(buf);
			}
		});

		// 绑定标签
		regExpandCreator(MqttExpand.CMD_PUSH_BIND_TAGS, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushBindTags(buf);
			}
		});
		// 绑定标签回复
		regExpandCreator(MqttExpand.CMD_PUSH_BIND_TAGS_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushBindTagsAck(buf);
			}
		});
		// 确认消息
		regExpandCreator(MqttExpand.CMD_PUSH_CONFIRM, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushConfirm(buf);
			}
		});
		// 确认消息回复
		regExpandCreator(MqttExpand.CMD_PUSH_CONFIRM_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushConfirmAck(buf);
			}
		});

		// 推送消息
		regExpandCreator(MqttExpand.CMD_PUSH_MESSAGE, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushMessage(buf);
			}
		});

		// 开始推送
		regExpandCreator(MqttExpand.CMD_PUSH_START, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStart(buf);
			}
		});
		// Request and ack are separate codes with separate classes, so each direction needs its
		// own registration; start is 0x41 (65) and its ack is 0x4B (75).
		regExpandCreator(MqttExpand.CMD_PUSH_START_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStartAck(buf);
			}
		});
		// 停止推送
		regExpandCreator(MqttExpand.CMD_PUSH_STOP, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStop(buf);
			}
		});
		regExpandCreator(MqttExpand.CMD_PUSH_STOP_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStopAck(buf);
			}
		});

		// 生成channelId
		regExpandCreator(MqttExpand.CMD_PUSH_GEN_CHANNELID, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushGenChannelId(buf);
			}
		});
		regExpandCreator(MqttExpand.CMD_PUSH_GEN_CHANNELID_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushGenChannelIdAck(buf);
			}
		});

		// 重新发送
		regExpandCreator(MqttExpand.CMD_PUSH_START_RESEND, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStartResend(buf);
			}
		});
		regExpandCreator(MqttExpand.CMD_PUSH_START_RESEND_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushStartResendAck(buf);
			}
		});

		// CMD消息
		regExpandCreator(MqttExpand.CMD_PUSH_CMD, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushCmd(buf);
			}
		});

		// 代理消息
		regExpandCreator(MqttExpand.CMD_PUSH_PROXY, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushProxy(buf);
			}
		});
		// 代理返回: the proxy ack command decodes as MqttPushProxyAck, wrapping the answered message.
		regExpandCreator(MqttExpand.CMD_PUSH_PROXY_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushProxyAck(buf);
			}
		});

		// DISCONNECT消息
		regExpandCreator(MqttExpand.CMD_PUSH_DISCONNECT, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushDisconnect(buf);
			}
		});
		regExpandCreator(MqttExpand.CMD_PUSH_DISCONNECT_ACK, new Creator() {
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushDisconnectAck(buf);
			}
		});

		// 心跳
		regExpandCreator(MqttExpand.CMD_PUSH_HEARTBEAT, new Creator() {
			// Heartbeat is the last of 21 registrations. Like CMD_PUSH_MESSAGE and CMD_PUSH_CMD,
			// it has no ack code registered beside it.
			public MqttWireMessage create(ByteBuffer buf) {
				return new MqttPushHeartbeat(buf);
			}
		});
	}
}
