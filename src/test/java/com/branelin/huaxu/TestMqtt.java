package com.branelin.huaxu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.branelin.huaxu.mqtt.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Paho's MqttAndroidClient binds to its MqttService: bind() makes the real one and hands it to
 * Robolectric for that binding; release() after each test ends the app's client (it lives as long
 * as the app's process, and each test is a new process) and the service. phone() is another
 * user's phone on the backend's broker.
 */
public final class TestMqtt {

    private TestMqtt() {
    }

    public static ServiceController<MqttService> bind() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the real service's onCreate.
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
        // The binder comes from the real service, so the app's client talks to it directly.
        IBinder binder = service.get().onBind(new Intent(app, MqttService.class));
        // Every bind to MqttService from now on receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
        return service;
    }

    /**
     * A plain client connected to the backend's broker, as another user's phone. The broker's first
     * connection of a test process has been seen to drop on a loaded machine, so a dropped connect
     * is tried again.
     */
    public static MqttClient phone() throws MqttException {
        // At most three attempts; a third failure is rethrown.
        for (int attempt = 1; ; attempt++) {
            // A new client each attempt, with a new random id, keeping its state in memory rather
            // than files.
            MqttClient client = new MqttClient(TestBackend.get().mqttUrl(), MqttClient.generateClientId(), new MemoryPersistence());
            try {
                client.connect();
                return client;
            } catch (MqttException e) {
                // The failed client is closed before the next one is made.
                client.close();
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    public static void release(ServiceController<MqttService> service) {
        if (MQTTService.client != null) {
            // Lets go of the client's registrations before the service ends.
            MQTTService.client.unregisterResources();
            // Cleared so the next test's app makes its own client rather than reusing this one.
            MQTTService.client = null;
        }
        // The service is destroyed only after the client has let go of it.
        service.destroy();
    }
}
