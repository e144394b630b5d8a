package com.cytedor.qzhitou.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stands in for the device's numeric-address check (libcore InetAddressUtils, behind
 * android.net.InetAddresses.isNumericAddress): only IP literals are numeric. Robolectric's own shadow
 * resolves any host name, so the OSS SDK took the object store's host name for an IP endpoint and sent
 * no Host header. Registered for all tests in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|[0-9a-fA-F:.%]*:[0-9a-fA-F:.%]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
