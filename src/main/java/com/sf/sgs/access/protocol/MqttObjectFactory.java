/*
 * Builds outgoing push-protocol objects from plain values, so callers fill a wire message in one
 * call instead of constructing and setting each class themselves. Each method creates one object
 * with the given message id, sets its fields through setters and returns it, and nothing is shared
 * between calls. createAck picks the ack class from the request command it answers, and
 * createMqttPushProxy wraps an already built message for forwarding.
 */
package com.sf.sgs.access.protocol;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.sgs.access.protocol.wire.push.proxy.MqttPushProxy;

/**
 * MqttObject创建工厂
 */
public class MqttObjectFactory {

    /**
     * 组装用于推送的消息内容
     *
     * @param messageId
     * @param messageType 消息类型
     * @param source      消息源应用
     * @param content     消息内容
     * @return
     */
    public static MqttPushMessage createMqttPushContentApp(long messageId, byte messageType, int source, String content) {
        MqttPushMessage obj = new MqttPushMessage(messageId);
        obj.setMessageType(messageType);
        obj.setSource(source);
        obj.setContent(content);
        return obj;
    }

    /**
     * @param commandForAck 原始消息命令
     * @param returnCode 返回码
     * @param resultJson
     * @return
     */
    public static MqttPushRootAck createAck(long messageId, byte commandForAck, int returnCode, String resultJson) {
        // Only six request commands are mapped. Any other byte reaches default and throws,
        // including an ack code such as CMD_PUSH_CONFIRM_ACK or a request such as
        // CMD_PUSH_START_RESEND, so obj is never null after the switch.
        MqttPushRootAck obj = null;
        switch (commandForAck) {
            case MqttExpand.CMD_PUSH_CONFIRM :
                obj = new MqttPushConfirmAck(messageId);
                break;
            case MqttExpand.CMD_PUSH_BIND_ALIAS:
                obj = new MqttPushBindAliasAck(messageId);
                break;
            case MqttExpand.CMD_PUSH_BIND_TAGS:
                obj = new MqttPushBindTagsAck(messageId);
                break;
            case MqttExpand.CMD_PUSH_START:
                obj = new MqttPushStartAck(messageId);
                break;
            case MqttExpand.CMD_PUSH_STOP:
                obj = new MqttPushStopAck(messageId);
                break;
            case MqttExpand.CMD_PUSH_GEN_CHANNELID:
                obj = new MqttPushGenChannelIdAck(messageId);
                break;
            default:
                throw new RuntimeException("Unknow command type for ack :"+commandForAck);
        }
        // Return code and result JSON are set the same way for every ack class, through their
        // shared MqttPushRootAck type.
        obj.setReturnCode(returnCode);
        obj.setResultJson(resultJson);
        return obj;
    }

    public static MqttPushConnectAck createMqttPushConnack(long messageId, int returnCode, String result) {
        MqttPushConnectAck obj = new MqttPushConnectAck(messageId);
        obj.setReturnCode(returnCode);
        obj.setResultJson(result);

        return obj;
    }

    public static MqttPushProxy createMqttPushProxy(int appId, String channelId, String host, int port, MqttWireMessage message) {
        // The proxy takes its id from the wrapped message, so the outer and inner message share
        // one id; a null message fails here, before any field is set.
        MqttPushProxy msg = new MqttPushProxy(message.getMessageId());
        msg.setAppId(appId);
        msg.setHost(host);
        msg.setPort(port);
        msg.setChannelId(channelId);

        msg.setMessage(message);
        return msg;
    }
}
