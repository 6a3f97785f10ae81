/*
 * Runs one bind-alias exchange inside a single process. The client side fills a MqttPushBindAlias
 * from the three arguments and encodes it. The gateway side decodes those bytes with
 * MqttWireMessage.decode, prints the fields, and answers through MqttObjectFactory.createAck. The
 * client side then decodes that answer and prints it. Both casts depend on decode choosing the
 * class from the frame's own command.
 */
import com.sf.sgs.access.protocol.MqttObjectFactory;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * 绑定别名示例: one client and gateway exchange through the library's own classes.
 */
public class BindAliasExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: java -cp target/classes example/BindAliasExample.java APP_ID CHANNEL_ID ALIAS");
			System.exit(1);
		}
		// 客户端: build the request and encode it
		MqttPushBindAlias request = new MqttPushBindAlias();
		// APP_ID must be a decimal int, or parseInt throws NumberFormatException before anything
		// is encoded.
		request.setAppId(Integer.parseInt(args[0]));
		request.setChannelId(args[1]);
		request.setAlias(args[2]);
		byte[] sent = request.encode();

		// 网关: decode the request and answer it
		MqttPushBindAlias received = (MqttPushBindAlias) MqttWireMessage.decode(sent);
		System.out.println(sent.length + " bytes -> " + received.getClass().getSimpleName() + " command=" + received.getCommand()
				+ " id=" + received.getMessageId() + " version=" + received.getVersion() + " appId=" + received.getAppId()
				+ " channelId=" + received.getChannelId() + " alias=" + received.getAlias());
		// The ack takes the request's message ID so the reply can be matched to the request. It
		// also takes the request command, return code 0 and a JSON text naming the alias.
		MqttPushRootAck ack = MqttObjectFactory.createAck(received.getMessageId(), MqttExpand.CMD_PUSH_BIND_ALIAS, 0,
				"{\"alias\":\"" + received.getAlias() + "\"}");
		// createAck takes no channel ID, so the request's channel is copied onto the ack
		// separately.
		ack.setChannelId(received.getChannelId());
		byte[] answer = ack.encode();

		// 客户端: decode the answer
		MqttPushRootAck reply = (MqttPushRootAck) MqttWireMessage.decode(answer);
		System.out.println(answer.length + " bytes -> " + reply.getClass().getSimpleName() + " command=" + reply.getCommand()
				+ " id=" + reply.getMessageId() + " returnCode=" + reply.getReturnCode() + " channelId=" + reply.getChannelId()
				+ " resultJson=" + reply.getResultJson());
	}
}
