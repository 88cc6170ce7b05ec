package com.branelin.huaxu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.branelin.huaxu.mqtt.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Paho's MqttAndroidClient binds to its MqttService: bind() makes the real one and hands it to
 * Robolectric for that binding (as HomeActivityTest does); release() after each test ends the
 * app's client (it lives as long as the app's process, and each test is a new process) and the
 * service.
 */
public final class TestMqtt {

    private TestMqtt() {
    }

    public static ServiceController<MqttService> bind() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, MqttService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
        return service;
    }

    public static void release(ServiceController<MqttService> service) {
        if (MQTTService.client != null) {
            MQTTService.client.unregisterResources();
            MQTTService.client = null;
        }
        service.destroy();
    }
}
