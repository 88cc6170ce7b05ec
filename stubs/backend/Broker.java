// Stand-in for the app's server: its MQTT broker (Moquette, in-process, anonymous clients allowed),
// over which the app's users chat and the map hears of hidden posts.
package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Broker {

    private final Server server = new Server();
    private final int port;
    /** "clientId topicFilter" of every subscription made. */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    /** Port 0 picks a free port. */
    public Broker(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        Properties props = new Properties();
        props.setProperty("host", InetAddress.getLoopbackAddress().getHostAddress());
        props.setProperty("port", String.valueOf(port));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(props));
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscriptions.add(msg.getClientID() + " " + msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    /** Whether the client has subscribed to the topic filter (a read for the tests). */
    public boolean hasSubscribed(String clientId, String topicFilter) {
        return subscriptions.contains(clientId + " " + topicFilter);
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stopServer();
    }
}
