package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import android.util.Base64;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherHelperTest {

    /** A room member's key bundle, then a chat message: sealed for the member and opened as the chat screen does. */
    @Test
    public void messageSealedForAMemberOpensWithTheKeyFromTheBundle() throws Exception {
        // First is the private key sealed with a key derived from the passphrase; second is the
        // public key as Base64 X.509.
        Pair<String, String> bundle = CipherHelper.generateKeyBundle("signature");
        // Opening the private key needs a key derived from the same passphrase as the bundle.
        String privateKey = CipherHelper.decryptBase64(CipherHelper.deriveKey("AES", "signature", 16), "AES", bundle.getFirst());
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(bundle.getSecond(), Base64.NO_WRAP)));

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey messageKey = generator.generateKey();
        String content = CipherHelper.encryptToBase64(messageKey, "AES", "meet at the gate");
        // The message key travels sealed with the member's RSA public key; only the matching
        // private key opens it.
        String sealedKey = CipherHelper.encryptToBase64(publicKey, "RSA", CipherHelper.encodeKey(messageKey));

        SecretKey opened = CipherHelper.decodeSecretKey(
                CipherHelper.decryptBase64(CipherHelper.decodePrivateKey(privateKey, "RSA"), "RSA", sealedKey), "AES");
        assertEquals("meet at the gate", CipherHelper.decryptBase64(opened, "AES", content));
        // The stored content must not be the plain text.
        assertNotEquals("meet at the gate", content);
    }

    /** The key derivation is PBKDF2-HMAC-SHA256 with the password as salt and 100 rounds. */
    @Test
    public void derivedKeyMatchesPbkdf2() throws Exception {
        javax.crypto.SecretKeyFactory factory = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // 40 bytes = 320 bits requested; the salt is the password's own UTF-8 bytes.
        byte[] expected = factory.generateSecret(new javax.crypto.spec.PBEKeySpec(
                "pass".toCharArray(), "pass".getBytes("UTF-8"), 100, 40 * 8)).getEncoded();
        // Compared as Base64 strings so a mismatch prints readable values.
        assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP),
                Base64.encodeToString(CipherHelper.deriveKey("AES", "pass", 40).getEncoded(), Base64.NO_WRAP));
    }
}
