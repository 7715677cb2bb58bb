package com.melnofen.android.uitls;

import android.content.Context;

import java.util.UUID;

/**
 * An id for this installation: made once, kept under "device_uuid" and the same on every call.
 */
public class DeviceIdHelper {
    public static DeviceIdHelper forContext(Context context) {
        return new DeviceIdHelper();
    }

    public String getDeviceId() {
        String id = PrefStore.getString2("device_uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefStore.putString("device_uuid", id);
        }
        return id;
    }
}
