/*
 * Keeps one keystore AES key that needs user authentication and hands out ciphers for it.
 * getEncryptCipher creates the key if needed and saves the fresh IV to app settings.
 * getDecryptCipher needs that saved IV. Both ciphers must then be unlocked through a fingerprint
 * check before use. Replacing an invalidated key also replaces the IV, so data encrypted under the
 * old key cannot be decrypted again.
 */
package com.belvitix.fund.fingerprint;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.belvitix.fund.api.manager.AppSettingManager;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES key in the Android keystore that can only be used after a fingerprint check, and the
 * ciphers bound to it. The encrypt cipher's IV is saved (URL-safe Base64, key
 * "key_fingerprint_iv") so a later decrypt cipher can be built from it.
 */
@RequiresApi(Build.VERSION_CODES.M)
public class KeyGenTool {
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "com.belvitix.fund.fingerprint";
    /**
     * These mode and padding values must match those allowed in the key spec in getKey, or cipher
     * init is rejected.
     */
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String KEY_IV = "key_fingerprint_iv";

    private final Context mContext;
    private KeyStore mKeyStore;

    public KeyGenTool(Context context) {
        // Only the application context is kept, so the tool does not hold on to an activity.
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Cipher for encrypting the trade key; a key invalidated by a change of enrolled fingerprints
     * is replaced by a new one.
     */
    public Cipher getEncryptCipher() {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            try {
                // Encrypt mode is started without an IV, so the keystore picks a random one. That
                // IV is why the IV has to be saved below.
                cipher.init(Cipher.ENCRYPT_MODE, getKey());
            } catch (KeyPermanentlyInvalidatedException e) {
                deleteKey();
                cipher.init(Cipher.ENCRYPT_MODE, getKey());
            }
            // Read the saved value back with the same URL_SAFE flag before passing it to
            // getDecryptCipher.
            AppSettingManager.saveStringPreferenceByKey(KEY_IV, Base64.encodeToString(cipher.getIV(), Base64.URL_SAFE));
            return cipher;
        } catch (Exception e) {
            // Every checked failure, including a second invalidation, reaches the caller as this
            // unchecked exception.
            throw new IllegalStateException("fingerprint cipher unavailable", e);
        }
    }

    /**
     * Cipher for decrypting with the IV saved by the encrypt cipher. Throws
     * KeyPermanentlyInvalidatedException when the fingerprints changed since then.
     */
    public Cipher getDecryptCipher(byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV must be the one saved by the most recent getEncryptCipher. With any other IV the
        // first block decrypts wrongly or the padding check fails.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(iv));
        return cipher;
    }

    private KeyStore keyStore() throws Exception {
        // The keystore is looked up and loaded once per tool and then reused.
        if (mKeyStore == null) {
            mKeyStore = KeyStore.getInstance(KEYSTORE);
            mKeyStore.load(null);
        }
        return mKeyStore;
    }

    private SecretKey getKey() throws Exception {
        KeyStore keyStore = keyStore();
        // The key is generated only when the alias is missing, so later calls reuse the same key.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            keyGenerator.generateKey();
        }
        return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
    }

    private void deleteKey() throws Exception {
        keyStore().deleteEntry(KEY_ALIAS);
    }
}
