package com.branelin.huaxu.mqtt;

import android.content.Context;

import app.config.AppConfig;
import common.app.core.mqtt.MqttCallbackListener;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Holds the app's one MQTT connection to the broker in AppConfig. HomeActivity connects it; the
 * chat and post screens publish through client.
 */
public class MQTTService {

    /**
     * One client is shared by the whole app. It is created on the first connect with the
     * application context, and later connects reuse it with the same client id.
     */
    public static MqttAndroidClient client;

    /**
     * Connects with automatic reconnect. The listener hears every connect, reconnect, loss,
     * arrival and delivery.
     */
    public static void connect(Context context, MqttCallbackListener listener) {
        if (client == null) {
            client = new MqttAndroidClient(context.getApplicationContext(), AppConfig.MQTT_BROKER, MqttClient.generateClientId());
        }
        // Each connect replaces the callback, so only the latest listener hears events.
        client.setCallback(listener);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions across connections.
        options.setCleanSession(true);
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect attempt reaches the listener as a lost connection.
                    listener.connectionLost(exception);
                }
            });
        } catch (MqttException e) {
            // An exception thrown here is only printed, and the listener is not told.
            e.printStackTrace();
        }
    }
}
