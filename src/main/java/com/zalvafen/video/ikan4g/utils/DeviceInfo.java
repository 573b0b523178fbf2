package com.zalvafen.video.ikan4g.utils;

import java.util.UUID;

/** The device's id for the server: one random UUID, made once. */
public class DeviceInfo
{
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private final String uuid = UUID.randomUUID().toString();

    public static DeviceInfo getInstance()
    {
        return INSTANCE;
    }

    public String getUUID()
    {
        return uuid;
    }
}
