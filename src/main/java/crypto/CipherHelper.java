package crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.Charsets;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;
import kotlinx.coroutines.internal.Symbol;

import valnotia.studios.papanam.R;

public final class CipherHelper {

    public static final CipherHelper instance = new CipherHelper();

    /**
     * Generates an RSA key pair and encrypts the private key with an AES key derived from the password.
     *
     * @param password The password the AES key is derived from
     * @return The encrypted private key and the public key, both Base64 encoded
     */
    public static final Pair<String, String> generateKeyBundle(String password){
        // Any failure, checked or not, is rethrown unwrapped through sneakyThrow, so callers see
        // the original exception type.
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            keyPairGen.initialize(2048);
            KeyPair keyPair = keyPairGen.generateKeyPair();

            String privateKey = encodeKey(keyPair.getPrivate());
            String publicKey = encodeKey(keyPair.getPublic());
            // The 16-byte derived key gives AES-128. The private key is encoded with NO_WRAP
            // first, but the ciphertext uses DEFAULT Base64 and may contain line breaks.
            String encryptedPrivateKey = encryptToBase64(deriveKey("AES", password, 16), "AES", privateKey);
            return new Pair<>(encryptedPrivateKey, publicKey);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * PBKDF2-style derivation with HMAC-SHA256 and a fixed 100 rounds per block. Same password and
     * length always yield the same key. A negative length fails at the array allocation. A zero
     * length or an empty password fails in SecretKeySpec.
     */
    public static final SecretKey deriveKey(String algorithm, String password, int length) {
        try {
            /* The password bytes serve both as the HMAC key and as the salt */
            byte[] passwordBytes = password.getBytes(Charsets.UTF_8);
            // A separate array from passwordBytes, although its content is identical.
            byte[] counterBytes = password.getBytes(Charsets.UTF_8);

            // HMAC-SHA256 as the pseudo-random function
            Mac hmacSHA256Instance = Mac.getInstance("HmacSHA256");
            // Key the generator with the password
            hmacSHA256Instance.init(new SecretKeySpec(passwordBytes, "HmacSHA256"));

            // Set the destination of the derived key
            byte[] derivedKey = new byte[length];
            // A double, so the bound below can be computed without int overflow.
            double keyLengthInBytes = length;

            // Output length of the HMAC
            int hashLengthInBytes = hmacSHA256Instance.getMacLength();

            // If the derived key length is larger than (2^32 - 1) * (hash length bytes) error
            if (keyLengthInBytes > ((Math.pow(2, 32) - 1) * hashLengthInBytes)) {
                // The checked exception escapes through sneakyThrow below without being declared.
                throw new GeneralSecurityException("Requested key length too long");
            } else {
                // Buffer for the current HMAC output
                byte[] passwordHash = new byte[hashLengthInBytes];
                // Accumulated XOR of all HMAC outputs of a block
                byte[] xorHash = new byte[hashLengthInBytes];

                /* Salt followed by a 4-byte block index */
                byte[] extractedBytes = new byte[counterBytes.length + 4];

                /* Number of blocks needed for the key */
                int finalKeyLenDivHashLen = (int) Math.ceil(keyLengthInBytes
                        / (double) hashLengthInBytes);
                /* Bytes taken from the last block */
                int leftOver = length - ((finalKeyLenDivHashLen - 1) * hashLengthInBytes);

                // Copy the salt to the start of the block input
                System.arraycopy(counterBytes, 0, extractedBytes, 0, counterBytes.length);

                // For blocks 1 ... N
                for (int block = 1; block <= finalKeyLenDivHashLen; block++) {
                    // Big-endian block index
                    extractedBytes[counterBytes.length + 0] = (byte) (block >> 24 & 0xffL);
                    extractedBytes[counterBytes.length + 1] = (byte) (block >> 16 & 0xffL);
                    extractedBytes[counterBytes.length + 2] = (byte) (block >> 8 & 0xffL);
                    extractedBytes[counterBytes.length + 3] = (byte) (block >> 0 & 0xffL);

                    /* Add salt and block index to hash calculation */
                    hmacSHA256Instance.update(extractedBytes);
                    /* Calculate the hash object and output hashbytes into
                     * a byte array with an offset of 0 */
                    hmacSHA256Instance.doFinal(passwordHash, 0);

                    // Copy the password hash to the xored hash
                    System.arraycopy(passwordHash, 0, xorHash, 0, hashLengthInBytes);

                    // The initial hash plus 99 more gives 100 HMAC rounds per block. Changing the
                    // count changes every derived key and breaks decryption of stored data.
                    for (int iterationCounter = 1; iterationCounter < 100; iterationCounter++) {
                        // Add the previous hash to the generator
                        hmacSHA256Instance.update(passwordHash);
                        // Calculate the next hash
                        hmacSHA256Instance.doFinal(passwordHash, 0);

                        for (int xorCounter = 0; xorCounter < hashLengthInBytes; xorCounter++) {
                            // XOR the password hash into the xored hash
                            xorHash[xorCounter] ^= passwordHash[xorCounter];
                        }
                    }// Iteration counter

                    // Block n fills bytes from (n-1)*hashLength. Only the last block is cut to
                    // leftOver, e.g. 8 bytes for a 40-byte key.
                    System.arraycopy(xorHash, 0, derivedKey, (block - 1) * hashLengthInBytes, (block == finalKeyLenDivHashLen ? leftOver : hashLengthInBytes));
                } // Blocks count
            } // Key length check

            // Return new key for the given algorithm
            return new SecretKeySpec(derivedKey, algorithm);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reverses encryptToBase64 only with the same key and algorithm string. Malformed Base64 or a
     * wrong key throws, and the exception is rethrown unwrapped.
     */
    public static final String decryptBase64(Key key, String algorithm, String encryptedData) {
        try {
            final Cipher decryptAlgo = Cipher.getInstance(algorithm);
            decryptAlgo.init(Cipher.DECRYPT_MODE, key);
            byte[] base64DecodedCipherText = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] decryptedBytes = decryptAlgo.doFinal(base64DecodedCipherText);

            return new String(decryptedBytes, Charsets.UTF_8);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike its neighbours, this declares its checked exceptions instead of using sneakyThrow.
     */
    public static final String encryptToBase64(Key key, String algorithm, String data) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher encryptAlgo = Cipher.getInstance(algorithm);
        encryptAlgo.init(Cipher.ENCRYPT_MODE, key);
        byte[] dataBytes = data.getBytes(Charsets.UTF_8);
        byte[] cipherText = encryptAlgo.doFinal(dataBytes);
        // DEFAULT inserts line breaks. decryptBase64 decodes with DEFAULT, which accepts them.
        String base64EncodedCipherText = Base64.encodeToString(cipherText, Base64.DEFAULT);
        return base64EncodedCipherText;
    }

    public static final String encodeKey(Key key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Expects NO_WRAP Base64 of a PKCS#8 encoding, as encodeKey produces for a private key.
     */
    public static final PrivateKey decodePrivateKey(String key, String algorithm) {
        try {
            /* Decode the Base64 key and parse it as a PKCS#8 encoded private key */
            byte[] byteKey = Base64.decode(key.getBytes(Charsets.UTF_8), Base64.NO_WRAP);
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(byteKey);
            KeyFactory factory = KeyFactory.getInstance(algorithm);
            PrivateKey localKey = factory.generatePrivate(spec);

            return localKey;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Not wrapped in try. Bad Base64 or an empty decoded key throws an unchecked exception
     * straight out.
     */
    public static final SecretKey decodeSecretKey(String key, String algorithm) {
        byte[] byteKey = Base64.decode(key.getBytes(Charsets.UTF_8), Base64.NO_WRAP);
        return new SecretKeySpec(byteKey, algorithm);

    }

    /**
     * User property names, index for index with their short forms in reservedParamPrefixes.
     */
    public static final String[] reservedEventParams = new String[]{"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};

    /**
     * Matched to reservedEventParams by index. The last two entries repeat "_sno" and "_sid", so
     * both the session_number names and the session_id names map to the same short forms.
     */
    public static final String[] reservedParamPrefixes = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};

    /**
     * Shared sentinel compared by identity.
     */
    public static final Symbol noValue = new Symbol("NO_VALUE");
    public static final Continuation[] emptyItems = new Continuation[0];

    public static final MutableSharedFlow createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow){
        int bufferCapacity;
        if (replay < 0) {
            throw new IllegalArgumentException(("replay cannot be negative, but was " + replay).toString());
        } else {
            if (extraBufferCapacity < 0) {
                throw new IllegalArgumentException(("extraBufferCapacity cannot be negative, but was " + extraBufferCapacity).toString());
            } else {
                // With no replay and no extra buffer there is nothing to drop, so only SUSPEND is
                // accepted.
                if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw new IllegalArgumentException(("replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + onBufferOverflow).toString());
                } else {
                    // Example: replay 1 plus extraBufferCapacity Integer.MAX_VALUE wraps negative
                    // and is clamped to Integer.MAX_VALUE.
                    bufferCapacity = replay + extraBufferCapacity;
                    // Overflowed sum means an unbounded buffer
                    if (bufferCapacity < 0) {
                        bufferCapacity = Integer.MAX_VALUE;
                    }

                    return new SharedFlowImpl(replay, bufferCapacity, onBufferOverflow);
                }
            }
        }
    }

    /**
     * Returns the shared flow itself when no extra buffering is requested, otherwise wraps it
     * in a channel flow operator with the given context, capacity and overflow strategy.
     */
    public static final Flow createChannelFlow(SharedFlow flow, CoroutineContext context, int capacity, BufferOverflow defaultOnBufferOverflow) {
        // Only capacity 0 or -3 combined with SUSPEND returns the flow unwrapped. Any other
        // capacity or overflow strategy wraps it.
        if (capacity != 0 && capacity != -3 || defaultOnBufferOverflow != BufferOverflow.SUSPEND) {
            return new ChannelFlowOperatorImpl(flow, context, capacity, defaultOnBufferOverflow);
        } else {
            return flow;
        }
    }

    /**
     * Each attribute's position is the index used to read obtained values, so reordering shifts
     * every lookup.
     */
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable propagates unchanged. The method never returns, and
        // its RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
