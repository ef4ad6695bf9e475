/*
 * Keeps one WebSocket connection driven by a stateless4j state machine (CLOSED, CONNECTING,
 * CONNECTED, RETRY) and runs a framed request/response protocol over it. Every message starts with
 * a protobuf Header frame; request and response headers are followed by a payload frame, so the
 * header's details wait in fields until the next frame arrives. sendRequest stores a callback
 * under a new sequence number, and the matching response header takes it out. Socket callbacks
 * fire events: open moves to CONNECTED, while close or error pass through CLOSED, which resets all
 * protocol state, into RETRY, which reconnects after a random delay.
 */
package com.bravero.websocket;

import static com.bravero.websocket.WebSocketClient.Event.EVENT_CONNECT;
import static com.bravero.websocket.WebSocketClient.Event.EVENT_CONNECTED;
import static com.bravero.websocket.WebSocketClient.Event.EVENT_DISCONNECT;
import static com.bravero.websocket.WebSocketClient.Event.EVENT_RETRY;
import static com.bravero.websocket.WebSocketClient.State.STATE_CLOSED;
import static com.bravero.websocket.WebSocketClient.State.STATE_CONNECTED;
import static com.bravero.websocket.WebSocketClient.State.STATE_CONNECTING;
import static com.bravero.websocket.WebSocketClient.State.STATE_RETRY;

import com.bravero.log2.Logger2;
import com.bravero.protocol.HeaderProto.Header;
import com.google.protobuf.InvalidProtocolBufferException;

import rx.functions.Action3;
import rx.Subscription;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class WebSocketClient {
    /**
     * True between a request or response header and its payload; the next frame, text or binary,
     * is then taken as that payload.
     */
    private boolean expectTextPayload = false;
    /**
     * Status and error text of the last response header, held until its payload arrives; 0 and
     * empty when the header lacks them.
     */
    int status = 0;
    String errorMessage = "";

    /**
     * Callback for the response whose header was just read, or null when its sequence matched no
     * pending request.
     */
    Action3<Integer, String, String> responseCallback;
    /**
     * Response callbacks keyed by request sequence. sendRequest adds them; a matching response
     * header or a failed send removes them.
     */
    Map<Long, Action3<Integer, String, String>> pendingResponses =
            new ConcurrentHashMap<>();
    /**
     * Service and method of the last incoming request header, handed to delegates with its payload
     * while hasPendingRequest is set.
     */
    String requestService = "";
    String requestMethod = "";
    boolean hasPendingRequest = false;
    /**
     * Last issued request sequence; it returns to 0 on each reset, so ids restart at 1.
     */
    long lastRequestId = 0L;

    /**
     * Copy-on-write, so notifying delegates iterates over a snapshot even if a delegate is added
     * meanwhile.
     */
    List<Delegate> delegates = new CopyOnWriteArrayList<>();

    private com.github.oxo42.stateless4j.StateMachine<State, Event> stateMachine;
    private Subscription heartbeatSubscription;

    private SocketClient socket;
    private String url;

    // Singleton
    public static WebSocketClient getInstance() {
        // Holder idiom: the instance and its configured state machine are created on the first
        // call.
        return SingletonHolder.INSTANCE;
    }

    private WebSocketClient() {
        initStateMachine();
    }

    // Public APIs
    public void connect(String webSocketUrl) {
        // The URL is stored before firing because entering CONNECTING reads it in openSocket. In
        // CONNECTED, EVENT_CONNECT is not permitted and goes to the unhandled-trigger logger
        // instead.
        url = webSocketUrl;
        stateMachine.fire(EVENT_CONNECT);
    }

    private void initStateMachine() {
        // Do FSM configuration
        com.github.oxo42.stateless4j.StateMachineConfig<State, Event> connectionFSMConf = new com.github.oxo42.stateless4j.StateMachineConfig<>();

        // Every disconnect passes through CLOSED, whose entry resets protocol state; from there
        // EVENT_RETRY leads to RETRY, whose timer later fires EVENT_CONNECT.
        connectionFSMConf.configure(STATE_CLOSED)
                .permit(EVENT_CONNECT, STATE_CONNECTING)
                .permit(EVENT_RETRY, STATE_RETRY)
                .onEntry(ConnectStartAction.create(this));

        // If the socket fails to open, EVENT_DISCONNECT returns to CLOSED; a completed handshake
        // fires EVENT_CONNECTED from onOpen.
        connectionFSMConf.configure(STATE_CONNECTING)
                .permit(EVENT_CONNECTED, STATE_CONNECTED)
                .permit(EVENT_DISCONNECT, STATE_CLOSED)
                .onEntry(ConnectingAction.create(this));

        connectionFSMConf.configure(STATE_CONNECTED)
                .permit(EVENT_DISCONNECT, STATE_CLOSED)
                .onEntry(ConnectedAction.create(this));

        connectionFSMConf.configure(STATE_RETRY)
                .permit(EVENT_CONNECT, STATE_CONNECTING)
                .onEntry(RetryAction.create(this));

        // Starts in STATE_CLOSED. Triggers that the current state does not permit are handed to
        // StateLogger instead of the library's default handling, which throws.
        stateMachine = new com.github.oxo42.stateless4j.StateMachine<>(STATE_CLOSED, connectionFSMConf);

        // Set global transition observer
        stateMachine.onUnhandledTrigger(StateLogger.getInstance());
    }

    /**
     * Entry to CLOSED: drops the heartbeat, the socket and all per-request state before notifying
     * delegates.
     */
    final void onConnectStart() {
        resetState();
        notifyDelegatesConnected();
    }

    /**
     * Entry to CONNECTING; as on every state entry, delegates' onConnected is called, and getState
     * tells them which state was entered.
     */
    final void onOpenConnection() {
        openSocket();
        notifyDelegatesConnected();
    }

    final void onConnectedEntry() {
        // Schedule Heartbeat
        startHeartBeat();
        notifyDelegatesConnected();
    }

    final void scheduleRetry() {
        // Use a random delay here
        int retryDelay = (int)(5 + Math.random() * 55);
        Logger2.log("WebSocketWrapper, retry after " + retryDelay + "s ...");
        // A one-shot timer on the io scheduler; when it fires, RetryTickAction calls retryConnect.
        rx.Observable.timer(retryDelay, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .subscribe(RetryTickAction.create(this));
        notifyDelegatesConnected();
    }

    void retryConnect(Long it) {
        Logger2.logWithTag("WebSocketWrapper", "retry...");
        // From RETRY this moves to CONNECTING, which reopens the socket with the stored url.
        stateMachine.fire(EVENT_CONNECT);
    }

    enum Event {
        EVENT_CONNECT,
        EVENT_CONNECTED,
        EVENT_DISCONNECT,
        EVENT_RETRY
    }

    public enum State {
        STATE_CLOSED,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_RETRY
    }

    static void logStateChange(State state, Event event) {
    }

    public State getState() {
        // Reports CLOSED if called before the machine exists.
        return stateMachine == null ? State.STATE_CLOSED : stateMachine.getState();
    }

    private void notifyDelegatesConnected() {
        for (Delegate delegate : delegates) {
            delegate.onConnected();
        }
    }

    private void openSocket() {
        try {
            // connect() returns before the handshake; onOpen or onError reports the outcome later
            // on the socket's own thread.
            socket = new SocketClient(new URI(url), new org.java_websocket.drafts.Draft_17());
            socket.connect();
        } catch (Throwable e) {
            e.printStackTrace();
            // A bad URI or a failed connect sends the machine back to CLOSED, which resets state;
            // no retry is fired from here.
            stateMachine.fire(EVENT_DISCONNECT);
        }
    }

    /**
     * Clears everything tied to one connection and runs on each entry to CLOSED, so no callback or
     * partial message carries over to the next connection.
     */
    private void resetState() {
        stopHeartBeat();
        if (socket != null) {
            socket.close();
            socket = null;
        }
        expectTextPayload = false;
        status = 0;
        errorMessage = "";
        responseCallback = null;
        pendingResponses.clear();
        requestService = "";
        requestMethod = "";
        hasPendingRequest = false;
        lastRequestId = 0L;
    }

    // Heartbeat Tick Method
    private void startHeartBeat() {
        Logger2.logWithTag("WebSocketWrapper", "startHeartBeat");
        // The first tick comes immediately on entering CONNECTED, then one every 240 seconds; the
        // subscription is kept so that stopHeartBeat can end it.
        heartbeatSubscription = rx.Observable.interval(0L, 240L, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
                .subscribe(HeartbeatTickAction.create(this));
    }

    void sendHeartBeat(Long it) {
        Logger2.logWithTag("WebSocketWrapper", "send HeartBeat");
        // Heartbeat headers carry sequence 0, whereas request ids start at 1.
        Header protoHeader  = Header.newBuilder()
                .setType(Header.Type2.kHeartbeat)
                .setSequence(0L)
                .setVersion(1)
                .build();

        try {
            // Any failure to send fires EVENT_DISCONNECT, moving to CLOSED and resetting state.
            socket.send(protoHeader.toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
            stateMachine.fire(EVENT_DISCONNECT);
        }
    }

    private void stopHeartBeat() {
        Logger2.logWithTag("WebSocketWrapper", "stopHeartBeat");
        if (heartbeatSubscription != null) {
            heartbeatSubscription.unsubscribe();
            heartbeatSubscription = null;
        }
    }

    /**
     * Acknowledges a one-way request by sending back its sequence in a kAck header.
     */
    private void sendAck(long seq) {
        Logger2.logWithTag("WebSocketWrapper", "sendAck, req = " + seq);
        Header protoHeader = Header.newBuilder()
                .setType(Header.Type2.kAck)
                .setSequence(seq)
                .setVersion(1)
                .build();

        try {
            socket.send(protoHeader.toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
            stateMachine.fire(EVENT_DISCONNECT);
        }
    }

    // WebSocketClient protocol handler
    private void handleBinaryFrame(ByteBuffer bytes) throws InvalidProtocolBufferException {
        // The whole backing array of the buffer is parsed as one header.
        Header protoHeader = Header.parseFrom(bytes.array());

        // protoHeader wrapped successfully, mark protocol state
        expectTextPayload = protoHeader.getType() == Header.Type2.kRequest
                || protoHeader.getType() == Header.Type2.kResponse;
        if (protoHeader.getType() == Header.Type2.kResponse) {
            handleResponseHeader(protoHeader);
        } else if (protoHeader.getType() == Header.Type2.kRequest) {
            handleRequestHeader(protoHeader);
        } else if (protoHeader.getType() == Header.Type2.kHeartbeat) {
            Logger2.logWithTag("WebSocketWrapper", "got a heartbeat");
        } else if (protoHeader.getType() == Header.Type2.kAck) {
            Logger2.logWithTag("WebSocketWrapper", "got a ack");
        }

        // One-way requests are acknowledged as soon as their header arrives, before their payload.
        if (protoHeader.getType() == Header.Type2.kRequest) {
            // One way message
            if (protoHeader.getRequest().hasOneWay() &&
                    protoHeader.getRequest().getOneWay()) {
                // Just send response
                sendAck(protoHeader.getSequence());
            }
        }
    }

    /**
     * Example: a header with sequence 7 and status 500 sets status to 500 and takes out the
     * callback stored under 7, so a second response for 7 finds none.
     */
    private void handleResponseHeader(Header protoHeader) {
        status = 0;
        if (protoHeader.getResponse().hasStatus()) {
            status = protoHeader.getResponse().getStatus();
        }
        errorMessage = "";
        if (protoHeader.getResponse().hasErrmsg()) {
            errorMessage = protoHeader.getResponse().getErrmsg();
        }

        // If no entry exists for the sequence, responseCallback becomes null and the following
        // payload reaches no response callback.
        responseCallback = pendingResponses.get(Long.valueOf(protoHeader.getSequence()));
        pendingResponses.remove(Long.valueOf(protoHeader.getSequence()));

        Logger2.logWithTag("WebSocketWrapper", "got a response header message, status = " +
                status + ", errMsg = " + errorMessage);
    }

    private void handleRequestHeader(Header protoHeader) {
        // Overwrites any earlier request header whose payload has not yet arrived.
        requestService = protoHeader.getRequest().getService();
        requestMethod = protoHeader.getRequest().getMethod();
        hasPendingRequest = true;

        Logger2.logWithTag("WebSocketWrapper", "got a request \"" + requestService +
                "/" + requestMethod + "\" header message");
    }

    /**
     * Both handlers are tried, and each acts only when its own header state is set, so a payload
     * goes to the response callback, to the delegates, or to neither.
     */
    private void handleTextPayload(String payload) {
        handleResponsePayload(payload);
        handleRequestPayload(payload);
    }

    private void handleResponsePayload(String payload) {
        if (responseCallback != null) {
            Logger2.logWithTag("WebSocketWrapper", "got a response payload message");
            // Status and message come from the preceding header; they are cleared afterwards so
            // that a later payload cannot reuse them.
            responseCallback.call(status, errorMessage, payload);
            status = 0;
            errorMessage = "";
            responseCallback = null;
        }
    }

    private void handleRequestPayload(String payload) {
        if (hasPendingRequest) {
            Logger2.logWithTag("WebSocketWrapper", "got a request payload message");

            // Every delegate receives every request; hasPendingRequest is cleared afterwards, so
            // each payload is delivered once.
            for (Delegate delegate : delegates) {
                delegate.onRequest(requestService, requestMethod, payload);
            }
            hasPendingRequest = false;
        }
    }

    public long sendRequest(String service, String method,
                            String payload, Action3<Integer, String, String> onResponse) {
        Logger2.logWithTag("WebSocketWrapper", "sendRequest, " + service + "/" + method + ".");

        // When not connected, the callback runs at once with status -1, and the method returns -1
        // in place of an id.
        if (getState() != STATE_CONNECTED) {
            Logger2.logWithTag("WebSocketWrapper", "sendRequest, " + service +
                    "/" + method + " failed! [E_NO_CONNECTION]");
            onResponse.call(-1, "WebSocket not connected", "");
            return -1L;
        }

        long requestId;
        // Under the instance lock, concurrent callers get distinct ids; the first id after a reset
        // is 1.
        synchronized (this) {
            requestId = ++lastRequestId;
        }

        Header protoHeader  = Header.newBuilder()
                .setRequest(Header.Request.newBuilder()
                        .setService(service)
                        .setMethod(method))
                .setType(Header.Type2.kRequest)
                .setSequence(requestId)
                .setVersion(1)
                .build();
        // Registered before sending, as the reply may arrive before send returns.
        pendingResponses.put(Long.valueOf(requestId), onResponse);

        try {
            // Header and payload go out as two binary frames, in the same header-then-payload
            // order that incoming traffic is read.
            socket.send(protoHeader.toByteArray());
            socket.send(payload.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
            // The callback is failed only if its entry is still present, so a callback that a
            // response has already taken is not called a second time.
            if (pendingResponses.remove(Long.valueOf(requestId)) != null) {
                onResponse.call(-1, e.getMessage(), "");
            }
            // Then moves to CLOSED, whose reset clears the remaining pending responses.
            stateMachine.fire(EVENT_DISCONNECT);
        }

        // The id is returned even when sending failed and the callback has already received -1.
        return requestId;
    }

    public void addDelegate(Delegate delegate) {
        // A delegate that is already registered, by equals, is not added again.
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; JVM class
         * initialization runs this only once, even across threads.
         */
        public static WebSocketClient INSTANCE = new WebSocketClient();
    }

    /**
     * onConnected is called on entry to every state; onRequest receives the service, method and
     * payload of each incoming request.
     */
    public interface Delegate {
        void onConnected();
        void onRequest(String service, String method, String payload);
    }

    private class SocketClient extends org.java_websocket.client.WebSocketClient {
        public SocketClient(URI serverUri, org.java_websocket.drafts.Draft draft) {
            super(serverUri, draft);
        }

        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake hand_shake_data) {
            Logger2.logWithTag("WebSocketWrapper", "onOpen");
            // Handshake done: CONNECTING moves to CONNECTED, whose entry starts the heartbeat.
            stateMachine.fire(EVENT_CONNECTED);
        }

        @Override
        public void onMessage(String message) {
            Logger2.logWithTag("WebSocketWrapper", "onMessage(String message)");
            // A text frame is used only as the payload after a request or response header;
            // otherwise it is ignored.
            if (expectTextPayload) {
                expectTextPayload = false;
                handleTextPayload(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            Logger2.logWithTag("WebSocketWrapper", "onMessage(ByteBuffer bytes)");
            try {
                // A binary frame is a header unless a header has just announced a payload, in
                // which case the frame is decoded as UTF-8 text.
                if (!expectTextPayload) {
                    handleBinaryFrame(bytes);
                } else {
                    expectTextPayload = false;
                    handleTextPayload(new String(bytes.array(), "utf-8"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.logWithTag("WebSocketWrapper","DidReceiveMessage, parse message failed!");
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger2.logWithTag("WebSocketWrapper", "onClose, code = " + code + ", reason = " + reason);
            // DISCONNECT comes first so that CLOSED's entry resets state; RETRY then schedules the
            // reconnect. If the machine is already CLOSED, the DISCONNECT trigger goes to the
            // unhandled-trigger logger.
            stateMachine.fire(EVENT_DISCONNECT);
            stateMachine.fire(EVENT_RETRY);

        }

        @Override
        public void onError(Exception ex) {
            Logger2.logWithTag("WebSocketWrapper", "onError, ex = " + ex);
            // Copied before firing because entering CLOSED clears pendingResponses; the copy lets
            // each outstanding request be failed afterwards with -1 and the exception message.
            Map<Long, Action3<Integer, String, String>> outstanding =
                    new HashMap<>(pendingResponses);
            stateMachine.fire(EVENT_DISCONNECT);
            stateMachine.fire(EVENT_RETRY);

            for (Map.Entry<Long, Action3<Integer, String, String>> entry :
                    outstanding.entrySet()) {
                entry.getValue().call(-1,
                        ex.getMessage(), "");
            }
        }
    }
}
