/*
 * Connect request sent as a CONNECT-type wire message rather than an expand message, so it writes
 * its own version byte. The variable header holds version, appId, deviceType, messageId and
 * channelId, and the payload holds publicKey, validateKeyMsg and json. The buffer constructor
 * reads all eight fields in that same order, and unlike the expand messages the layout does not
 * vary with version.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

public class MqttPushConnect extends MqttWireMessage {

    private static final long serialVersionUID = 8762514949449240748L;

    /**
     * Defaults to VERSION for outgoing requests; the buffer constructor overwrites it with the
     * byte received.
     */
    private byte version = VERSION;
    // 应用标识
    private int appId;
    //设备类型
    private byte deviceType;
    // 通道ID
    private String channelId;
    // 公钥
    private String publicKey;
    // 密钥校验信息
    private String validateKeyMsg;
    //json扩展信息
    private String json;

    public MqttPushConnect() {
        super(MESSAGE_TYPE_CONNECT);
        // A new request draws its messageId from MqttExpand.nextMessageId(), while a decoded one
        // takes it from the buffer.
        messageId = MqttExpand.nextMessageId();
    }

    public MqttPushConnect(ByteBuffer buf) {
        super(MESSAGE_TYPE_CONNECT);
        // The fixed-size fields come first: one byte of version, four of appId, one of deviceType
        // and eight of messageId. The first string therefore starts 14 bytes after the initial
        // read position, and the four strings follow in encode order.
        version = buf.get();
        appId = buf.getInt();
        deviceType = buf.get();
        messageId = buf.getLong();
        channelId = byteToString(buf);
        publicKey = byteToString(buf);
        validateKeyMsg = byteToString(buf);
        json = byteToString(buf);
    }

    @Override
    protected byte[] encodeVariableHeader() throws MqttException {
        return objectsToByte(
                version,
                appId,
                deviceType,
                messageId,
                channelId
        );
    }

    @Override
    public byte[] encodePayload() {
        return objectsToByte(
                publicKey,
                validateKeyMsg,
                json
        );
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getValidateKeyMsg() {
        return validateKeyMsg;
    }

    public void setValidateKeyMsg(String validateKeyMsg) {
        this.validateKeyMsg = validateKeyMsg;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
