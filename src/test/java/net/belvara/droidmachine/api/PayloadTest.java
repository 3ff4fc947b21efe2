package net.belvara.droidmachine.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Random;

import javax.crypto.BadPaddingException;

import org.junit.Test;

/** The online payload: the app encrypts with the public exponent, the server reads with the private one. */
public class PayloadTest {

    @Test
    public void payloadCrossesBetweenBothExponentsAndTamperingFails() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        RsaCipher app = new RsaCipher(pub.getModulus(), pub.getPublicExponent());
        // Same modulus, two exponents: what one RsaCipher encrypts, the other decodes.
        RsaCipher server = new RsaCipher(pub.getModulus(), ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent());

        // random text does not gzip below 200 bytes, so it spans several RSA blocks
        StringBuilder level = new StringBuilder();
        // Fixed seed 7, so every run encrypts the same 600 letters.
        Random random = new Random(7);
        for (int i = 0; i < 600; i++) {
            level.append((char) ('a' + random.nextInt(26)));
        }
        Payload request = Payload.newEmpty();
        request.put("LEVEL", level.toString());
        request.put("SCORE", 1234);
        Payload read = Payload.decode(request.encrypt(app), server);
        assertEquals(level.toString(), read.getString("LEVEL"));
        assertEquals(1234, read.getInt("SCORE"));
        // A key never put reads as 0.
        assertEquals(0, read.getInt("MISSING"));

        Payload reply = Payload.newEmpty();
        reply.put("RESULT", "OK");
        assertEquals("OK", Payload.decode(reply.encrypt(server), app).getString("RESULT"));

        String text = reply.encrypt(server);
        // after the block count and the first block's length: inside the first block's Base64 text
        int inside = 10;
        // Swaps one character for another Base64 letter: 'A' becomes 'B', anything else 'A', so
        // the text always changes.
        String tampered = text.substring(0, inside) + (text.charAt(inside) == 'A' ? 'B' : 'A') + text.substring(inside + 1);
        try {
            Payload.decode(tampered, app);
            // Any exception other than BadPaddingException escapes and fails the test too.
            fail("a tampered payload must not decrypt");
        } catch (BadPaddingException expected) {
        }
    }
}
