/*
 * Robolectric shadow, from SDK 29 on, of libcore's InetAddressUtils.parseNumericAddressNoThrow: it
 * parses a string only when it looks like an IP literal, so a host name gives null and is never
 * resolved.
 */
package com.cytedor.qzhitou.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The device's numeric-address check (InetAddresses.isNumericAddress): only IP literals. Robolectric's
 * resolves host names, so the OSS SDK took the store's host for an IP and sent no Host header.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // The first pattern allows only digits and dots (IPv4 form); the second allows hex digits,
        // dots, colons and percent with at least one colon (IPv6 form with a scope). A name with
        // letters past f, or with no colon, fails both.
        if (address == null || !address.matches("[0-9.]+|[0-9a-fA-F:.%]*:[0-9a-fA-F:.%]*")) {
            return null;
        }
        try {
            // Only literal-looking strings get here; one that matches but is no valid address may
            // throw, and that is reported as null, the same as a non-literal.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
