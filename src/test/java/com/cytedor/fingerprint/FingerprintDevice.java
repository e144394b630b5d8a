/*
 * Supplies, for tests, the fingerprint sensor state and an AndroidKeyStore provider. install
 * registers this class as the provider of that name, clears the key map, and sets the shadows for
 * the sensor and lock screen. touch then plays a finger on whichever authentication path is
 * waiting. Generator and Store both use the static KEYS map, so a key generated under an alias is
 * the one the key store later returns for it. install must run at the start of each test to drop
 * keys left by earlier ones.
 */
package com.cytedor.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's fingerprint sensor and key store, which these machines lack. The sensor
 * state (hardware, enrolled finger, secure lock screen) and a touch go through Robolectric's shadows of
 * FingerprintManager, KeyguardManager and BiometricPrompt; the "AndroidKeyStore" provider, which
 * Robolectric does not have, is this class: it generates AES keys under their alias and keeps them.
 */
public final class FingerprintDevice extends Provider {

    /**
     * Maps each alias to its generated key. Generator, Store and the tests all share it; tests
     * read its size to see whether a key was made.
     */
    static final Map<String, SecretKey> KEYS = new HashMap<>();

    private FingerprintDevice() {
        super("AndroidKeyStore", "1.0", "test stand-in for the device key store");
        // The engine classes are registered by name, so each request creates a new Generator or
        // Store instance. They reach the same keys only through KEYS.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Sets up the device: sensor present or not, a finger enrolled, a screen lock set. */
    public static void install(boolean hardware, boolean enrolled) {
        // The provider is replaced only when something else holds the name, so repeated installs
        // keep one instance. After a test removes it, the next install adds it back.
        if (!(Security.getProvider("AndroidKeyStore") instanceof FingerprintDevice)) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new FingerprintDevice());
        }
        KEYS.clear();
        Context context = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(hardware);
        // One default fingerprint counts as an enrolled finger; zero leaves the sensor with none.
        sensor.setDefaultFingerprints(enrolled ? 1 : 0);
        // The lock screen is always reported as secure here; a test that needs it insecure changes
        // this after install.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // Clears any prompt session a previous test left behind, so touch does not route to a
        // stale prompt.
        ShadowBiometricPrompt.reset();
    }

    /** A finger on the sensor: the enrolled one (true) or another (false). */
    public static void touch(boolean matches) {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // A live BiometricPrompt session means the API 28 path is waiting. Otherwise the touch
        // goes to FingerprintManager, as the API 23 path expects.
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
            if (matches) {
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            } else {
                ShadowBiometricPrompt.failCurrentSessionOnce();
            }
        } else if (matches) {
            sensor.authenticationSucceeds();
        } else {
            sensor.authenticationFails();
        }
    }

    public static class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The alias comes only from a KeyGenParameterSpec. Any other spec type fails this
            // cast, and the other init forms leave the alias unset.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override protected void engineInit(int keysize, SecureRandom random) { }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The key material comes from the JDK's own AES generator; only the alias
                // bookkeeping is done here.
                SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                // Generating again under the same alias replaces the earlier key.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // Only secret-key entries exist. An unknown alias gives null, and the protection
            // parameter is ignored.
            return KEYS.containsKey(alias) ? new KeyStore.SecretKeyEntry(KEYS.get(alias)) : null;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            // Deleting an alias that was never made does nothing.
            KEYS.remove(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        // not used by the app: no certificates, no stored files
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
