/*
 * encrypt and decrypt both call ensureKeys, which derives the two keys once per process from the
 * stored master key and caches them in static fields. loadOrCreateMasterKey, readStored and
 * getKeyStoreKey make up the storage path: the stored value's prefix says how to read it, and a
 * value that cannot be read back is replaced by a new random key. encrypt turns cipher failures
 * into an exception, decrypt turns them into null, and tryDecryptOrRaw falls back once more to the
 * input text.
 */
package com.belvitix.fund.utils.encry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.belvitix.lib.base.AppContext;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user information the app keeps on the device: the columns of the user-info table and
 * the gesture user in the settings.
 * <p>
 * Values are encrypted with AES-256-GCM. The IV is derived from the value itself (HMAC-SHA256 under
 * a second key), so the same value always gives the same text: SettingUtil looks a user up by his
 * encrypted login name. Encrypted text is "enc1:" followed by Base64 of IV and cipher text, which
 * lets tryDecryptOrRaw tell it from values stored before encryption was introduced.
 * <p>
 * Both keys come from one random 256-bit master key made on first use and kept in the app's private
 * preferences. Where Android's key store is available (API 23 and later) the master key is stored
 * wrapped by a non-exportable AES key of the key store; otherwise it is kept as it is.
 */
public class EncryptUtil {

    /**
     * Version tag checked by decrypt and tryDecryptOrRaw; text without it is never passed to the
     * cipher.
     */
    private static final String PREFIX = "enc1:";

    private static final String PREF_NAME = "py_user_info_key";
    private static final String PREF_MASTER_KEY = "master_key";
    /**
     * Stored master key wrapped by the key store key.
     */
    private static final String STORED_WRAPPED = "w:";
    /**
     * Stored master key as it is, on systems without a key store.
     */
    private static final String STORED_PLAIN = "p:";

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_STORE_ALIAS = "py_user_info_wrap_key";

    private static final String AES_GCM = "AES/GCM/NoPadding";
    private static final String HMAC = "HmacSHA256";
    /**
     * The GCM cipher appends its 16-byte tag, so the encrypted form of an 11-byte value is 12 + 11
     * + 16 = 39 bytes: 52 Base64 characters, plus the 5-character prefix.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final int MASTER_KEY_LENGTH = 32;

    /**
     * Set only inside ensureKeys, under the class lock, and never reset afterwards.
     */
    private static SecretKeySpec sEncKey;
    private static SecretKeySpec sIvKey;

    /**
     * Encrypts a value. null and "" are returned unchanged, since there is nothing to hide.
     *
     * @throws IllegalStateException when no key can be made (no application context, no AES)
     */
    public static String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        try {
            ensureKeys();
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance(HMAC);
            mac.init(sIvKey);
            // The HMAC gives 32 bytes, and copyOf keeps the first 12 as the GCM nonce.
            byte[] iv = Arrays.copyOf(mac.doFinal(data), IV_LENGTH);

            Cipher cipher = Cipher.getInstance(AES_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, sEncKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(data);

            // Layout: the IV, then the cipher text with the tag at its end, all encoded as Base64
            // without line breaks.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return PREFIX + Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A cipher failure becomes an unchecked exception, so no value comes back that only
            // looks encrypted.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Decrypts text made by encrypt. null and "" are returned unchanged; text that is not ours, has
     * been altered, or was made with a key that is gone gives null.
     */
    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Text without the prefix gives null here; tryDecryptOrRaw is the variant that returns
        // such text unchanged.
        if (!text.startsWith(PREFIX)) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text.substring(PREFIX.length()), Base64.NO_WRAP);
            // A body no longer than the IV holds no cipher text, so it is refused before the keys
            // are loaded.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            // An IllegalStateException from ensureKeys, thrown when there is no application
            // context, is not caught here and reaches the caller.
            ensureKeys();
            Cipher cipher = Cipher.getInstance(AES_GCM);
            // Bytes 0 to 11 are the IV, and the rest is the cipher text with its tag. A wrong tag
            // makes doFinal throw AEADBadTagException, a GeneralSecurityException, so altered text
            // gives null.
            cipher.init(Cipher.DECRYPT_MODE, sEncKey, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Decrypts text made by encrypt, or hands the text back as it is when it is not encrypted (a
     * value stored by an older version) or cannot be decrypted.
     */
    public static String tryDecryptOrRaw(String text) {
        if (TextUtils.isEmpty(text) || !text.startsWith(PREFIX)) {
            return text;
        }
        String plain = decrypt(text);
        // A value that fails to decrypt comes back with its enc1: prefix still on.
        return plain != null ? plain : text;
    }

    /**
     * synchronized so that two threads which both find the cache empty do not each create and
     * store a different master key.
     */
    private static synchronized void ensureKeys() throws GeneralSecurityException {
        if (sEncKey != null && sIvKey != null) {
            return;
        }
        Context context = AppContext.getAppContext();
        if (context == null) {
            throw new IllegalStateException("no application context for the key");
        }
        byte[] master = loadOrCreateMasterKey(context);
        try {
            // Labels separate the two HMAC-SHA256 outputs; each is 32 bytes, which makes the AES
            // key 256 bits.
            sEncKey = new SecretKeySpec(derive(master, "user-info-enc"), "AES");
            sIvKey = new SecretKeySpec(derive(master, "user-info-iv"), HMAC);
        } finally {
            // The master key bytes are zeroed whether derivation succeeds or throws.
            Arrays.fill(master, (byte) 0);
        }
    }

    private static byte[] derive(byte[] master, String label) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(master, HMAC));
        return mac.doFinal(label.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the master key from the private preferences, or makes and stores a new one when there is
     * none or the stored one can no longer be unwrapped (e.g. the key store was reset; values
     * encrypted before then cannot be read any more).
     */
    private static byte[] loadOrCreateMasterKey(Context context) throws GeneralSecurityException {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(PREF_MASTER_KEY, null);
        if (stored != null) {
            byte[] master = readStored(stored);
            // A stored key of any length other than 32 bytes counts as unreadable and is replaced.
            if (master != null && master.length == MASTER_KEY_LENGTH) {
                return master;
            }
        }
        // The new key overwrites the old one in the preferences. Values encrypted under the old
        // key then give null from decrypt, and tryDecryptOrRaw returns them as they are.
        byte[] master = new byte[MASTER_KEY_LENGTH];
        new SecureRandom().nextBytes(master);
        SecretKey wrapKey = getKeyStoreKey();
        String value;
        if (wrapKey != null) {
            Cipher cipher = Cipher.getInstance(AES_GCM);
            // No IV is passed, so the key store picks one and getIV returns it; it has to be
            // stored next to the wrapped key.
            cipher.init(Cipher.ENCRYPT_MODE, wrapKey);
            byte[] iv = cipher.getIV();
            byte[] wrapped = cipher.doFinal(master);
            // Layout: one byte for the IV length, the IV, then the wrapped key with its tag, e.g.
            // 1 + 12 + 48 bytes for a 32-byte key.
            byte[] out = new byte[1 + iv.length + wrapped.length];
            out[0] = (byte) iv.length;
            System.arraycopy(iv, 0, out, 1, iv.length);
            System.arraycopy(wrapped, 0, out, 1 + iv.length, wrapped.length);
            value = STORED_WRAPPED + Base64.encodeToString(out, Base64.NO_WRAP);
        } else {
            value = STORED_PLAIN + Base64.encodeToString(master, Base64.NO_WRAP);
        }
        // commit writes before it returns, so the key is saved before any value encrypted with it
        // can be stored.
        sp.edit().putString(PREF_MASTER_KEY, value).commit();
        return master;
    }

    private static byte[] readStored(String stored) {
        try {
            if (stored.startsWith(STORED_PLAIN)) {
                return Base64.decode(stored.substring(STORED_PLAIN.length()), Base64.NO_WRAP);
            }
            if (stored.startsWith(STORED_WRAPPED)) {
                SecretKey wrapKey = getKeyStoreKey();
                // A wrapped key cannot be opened when the key store key is not reachable; null
                // here makes the caller create a new master key.
                if (wrapKey == null) {
                    return null;
                }
                byte[] in = Base64.decode(stored.substring(STORED_WRAPPED.length()), Base64.NO_WRAP);
                // The first byte is read as the IV length, matching the layout written above. A
                // short or damaged value throws IndexOutOfBoundsException or a cipher exception,
                // both caught below.
                int ivLength = in[0];
                Cipher cipher = Cipher.getInstance(AES_GCM);
                cipher.init(Cipher.DECRYPT_MODE, wrapKey, new GCMParameterSpec(TAG_BITS, in, 1, ivLength));
                return cipher.doFinal(in, 1 + ivLength, in.length - 1 - ivLength);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | GeneralSecurityException e) {
            e.printStackTrace();
        }
        // An unknown prefix or any read error also ends in null, which leads to a new master key.
        return null;
    }

    /**
     * The key store's wrapping key, made on first use; null where there is no Android key store.
     */
    private static SecretKey getKeyStoreKey() {
        // AndroidKeyStore holds AES keys only from API 23, so older systems store the master key
        // unwrapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            // The key is generated once under a fixed alias and reused; it is limited to GCM
            // without padding, the mode used for wrapping.
            if (!keyStore.containsAlias(KEY_STORE_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_STORE_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build());
                return generator.generateKey();
            }
            return (SecretKey) keyStore.getKey(KEY_STORE_ALIAS, null);
        } catch (Exception e) {
            // No Android key store on this system (e.g. a test runtime).
            return null;
        }
    }
}
