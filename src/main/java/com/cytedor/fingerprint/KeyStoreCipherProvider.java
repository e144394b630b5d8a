/*
 * Supplies AES ciphers bound to one AndroidKeyStore key that can be used only after the user
 * authenticates. The key is stored under an alias made of the package name plus "fingerprint", and
 * getKey generates it on first request. The authenticators wrap the returned cipher in a
 * CryptoObject so that the system unlocks it on a successful fingerprint. getEncryptCipher deletes
 * and rebuilds the key once when initialisation fails.
 */
package com.cytedor.fingerprint;

import static android.security.keystore.KeyProperties.BLOCK_MODE_CBC;
import static android.security.keystore.KeyProperties.ENCRYPTION_PADDING_PKCS7;
import static android.security.keystore.KeyProperties.KEY_ALGORITHM_AES;
import static android.security.keystore.KeyProperties.PURPOSE_DECRYPT;
import static android.security.keystore.KeyProperties.PURPOSE_ENCRYPT;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@RequiresApi(api = Build.VERSION_CODES.M)
public class KeyStoreCipherProvider {

    private final String keyAlias;
    private final KeyStore keyStore;

    public KeyStoreCipherProvider(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // There is no separator, so package com.example.app gives the alias
        // com.example.appfingerprint.
        keyAlias = context.getPackageName() + "fingerprint";
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore has to be loaded, with no parameters, before its entries can be
        // read.
        keyStore.load(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private SecretKey createKey() throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator
                .getInstance(KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Authentication is required and no validity period is set, so every use of the key needs
        // its own authorisation through a CryptoObject.
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias,
                PURPOSE_ENCRYPT | PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE_CBC)
                .setEncryptionPaddings(ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        return keyGenerator.generateKey();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private SecretKey getKey() throws InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException {
        if (!keyStore.isKeyEntry(keyAlias)) {
            // The generated key is stored by the provider under the alias, so it is read back
            // below instead of being taken from the return value.
            createKey();
        }
        final KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
        return secretKeyEntry.getSecretKey();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public Cipher getEncryptCipher(boolean create) throws Exception {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (Exception e) {
            e.printStackTrace();
            // drop the key so that the retry generates a new one
            keyStore.deleteEntry(keyAlias);
            // Example: getEncryptCipher(true) fails, deletes the key and calls
            // getEncryptCipher(false). getKey then generates a fresh key, and a second failure
            // throws instead of recursing again. In that case the key is deleted before the throw
            // as well.
            if (create) {
                cipher = getEncryptCipher(false);
            } else {
                throw new Exception("Could not create the cipher for fingerprint authentication.", e);
            }
        }
        return cipher;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public Cipher getDecryptCipher() {
        // Unlike the encrypt path, this neither deletes the key nor retries, and it returns null
        // on any failure.
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }
}
