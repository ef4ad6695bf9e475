package com.bravero.module.live;

import com.bravero.protocol.HeaderProto.Header;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/**
 * A second chat client for the tests: another person in a room, speaking the app's frames. Tests leave it open: a
 * close pushes a leave to the app just as the test ends, and Robolectric drops the main thread's queue between tests,
 * which would leave the app's chat push stream waiting forever on the dropped delivery.
 */
public final class ChatTestClient extends WebSocketClient {
    /** What arrived, as "method payload" for pushes and "reply payload" for answers. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private String pending;
    private long sequence;

    public ChatTestClient() throws Exception {
        super(chatUri(), new Draft_17());
        if (!connectBlocking()) throw new IllegalStateException("chat stand-in not reachable");
    }

    private static URI chatUri() {
        URI server = URI.create(StandInServer.url());
        return URI.create("ws://" + server.getHost() + ":" + (server.getPort() + 1));
    }

    /** The replies that arrived so far, in order. */
    public List<String> replies() {
        List<String> replies = new java.util.ArrayList<>();
        for (String line : received) {
            if (line.startsWith("reply")) replies.add(line);
        }
        return replies;
    }

    public void request(String method, String json) {
        send(Header.newBuilder().setType(Header.Type2.kRequest).setSequence(++sequence).setVersion(1)
                .setRequest(Header.Request.newBuilder().setService("chat").setMethod(method)).build().toByteArray());
        send(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        try {
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            Header header = Header.parseFrom(data);
            pending = header.getType() == Header.Type2.kRequest ? header.getRequest().getMethod() : "reply";
        } catch (Exception e) {
            received.add("bad frame " + e);
        }
    }

    @Override
    public void onMessage(String message) {
        received.add(pending + " " + message);
        pending = null;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
        received.add("error " + ex);
    }
}
