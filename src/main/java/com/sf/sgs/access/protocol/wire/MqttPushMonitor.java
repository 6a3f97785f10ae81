/*
 * Monitoring message that carries a timestamp and an info string after its message id. The buffer
 * constructor reads id, time, then info, matching encodeVariableHeader (id) followed by
 * encodePayload (time, info), so changing either side requires changing the other. New instances
 * take their id from MqttExpand.nextMessageId.
 */
package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.MqttException;

import java.nio.ByteBuffer;

public class MqttPushMonitor extends MqttWireMessage {

    private static final long serialVersionUID = 1208715346706892400L;

    private long monitor_time;
    private String monitor_info;

    public MqttPushMonitor() {
        super(MESSAGE_TYPE_MONITOR);
        messageId = MqttExpand.nextMessageId();

    }

    public MqttPushMonitor(ByteBuffer buf) {
        super(MESSAGE_TYPE_MONITOR);
        // The buffer must be positioned at the id; the two getLong calls consume 16 bytes before
        // the string is read.
        messageId = buf.getLong();
        this.monitor_time = buf.getLong();
        this.monitor_info = byteToString(buf);
    }

    @Override
    protected byte[] encodeVariableHeader() throws MqttException {
        return objectsToByte(messageId);
    }

    @Override
    public byte[] encodePayload() {
        return objectsToByte(monitor_time, monitor_info);
    }

    public long getMonitor_time() {
        return monitor_time;
    }

    public void setMonitor_time(long monitor_time) {
        this.monitor_time = monitor_time;
    }

    public String getMonitor_info() {
        return monitor_info;
    }

    public void setMonitor_info(String monitor_info) {
        this.monitor_info = monitor_info;
    }

}
