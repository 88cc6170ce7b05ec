package common.app.core.mqtt;

import com.branelin.huaxu.mqtt.MQTTService;
import com.jeremyliao.liveeventbus.LiveEventBus;

import common.app.core.manager.Prefs;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT callback of MQTTService. The connection state is stored and posted as "mqttIsConnected",
 * a delivered message is posted as "message_delivered" with its payload; the subclass subscribes
 * in onConnected and routes arrivals in onMessageArrived.
 */
public abstract class MqttCallbackListener implements MqttCallbackExtended {

    /**
     * Called on the first connect and on every reconnect, since a clean session loses its
     * subscriptions.
     */
    public abstract void onConnected(MqttAndroidClient client);

    public abstract void onMessageArrived(String topic, MqttMessage message);

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // Stored and posted before onConnected, so observers see connected before the subclass
        // subscribes.
        setConnected(true);
        // The static client held by MQTTService, not a parameter of this callback.
        onConnected(MQTTService.client);
    }

    @Override
    public void connectionLost(Throwable cause) {
        // The cause is not kept; only the disconnected state is recorded.
        setConnected(false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        onMessageArrived(topic, message);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        try {
            // getMessage may throw, or give null; a null message posts nothing.
            MqttMessage message = token.getMessage();
            if (message != null) {
                // The payload is decoded with the platform default charset.
                LiveEventBus.get("message_delivered").post(new String(message.getPayload()));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void setConnected(boolean connected) {
        // The preference keeps the last state for later readers; the event reaches observers that
        // are live now.
        Prefs.getInstance().getStore().putBoolean("mqttIsConnected", connected);
        LiveEventBus.get("mqttIsConnected").post(connected);
    }
}
