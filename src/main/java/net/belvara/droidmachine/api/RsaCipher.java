/*
 * Turns bytes into a text envelope and back. encrypt gzips the input, splits it into 200-byte
 * chunks, RSA-encrypts each with PKCS#1 padding and joins their Base64 forms using three-digit
 * counts and lengths. decrypt parses that envelope, decrypts each block, joins the results and
 * gunzips them. Both ciphers are built once and shared by the two synchronized methods.
 */
package net.belvara.droidmachine.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {
    private final Cipher decryptCipher;
    private final Cipher encryptCipher;

    /**
     * Both key specs take the same modulus and exponent. Each cipher is initialised once and
     * reused, because doFinal returns it to its initialised state.
     */
    public RsaCipher(BigInteger modulus, BigInteger exponent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        this.encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
        this.decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        this.decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
    }

    // gzips the data, encrypts it in 200-byte blocks and joins the blocks as length-prefixed Base64 text
    public final synchronized String encrypt(byte[] b) throws IOException, BadPaddingException, IllegalBlockSizeException {
        int i = 0;
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytesOut);
        byte[] buf = new byte[1024];
        while (true) {
            int length = in.read(buf, 0, 1024);
            if (length == -1) {
                break;
            }
            out.write(buf, 0, length);
        }
        // Closing the GZIP stream writes its trailer; without it the compressed bytes would be
        // incomplete and the gunzip in decrypt would fail.
        out.flush();
        out.close();
        bytesOut.flush();
        bytesOut.close();
        in.close();
        byte[] gziped = bytesOut.toByteArray();
        // Always one block more than the number of full 200-byte chunks. 450 bytes give blocks of
        // 200, 200 and 50, while 400 bytes give 200, 200 and an empty final block that is still
        // encrypted.
        byte[][] blocks = new byte[(gziped.length / 200) + 1][200];
        while (i <= gziped.length / 200) {
            byte[] subbuffer = new byte[Math.min(gziped.length - (i * 200), 200)];
            System.arraycopy(gziped, i * 200, subbuffer, 0, subbuffer.length);
            // PKCS#1 padding adds 11 bytes, so the modulus must be at least 211 bytes long or
            // doFinal throws IllegalBlockSizeException.
            blocks[i] = this.encryptCipher.doFinal(subbuffer);
            i++;
        }
        return join(blocks);
    }

    // reverses encrypt: splits the length-prefixed blocks, decrypts them and gunzips the result
    public final synchronized byte[] decrypt(String b) throws IOException, BadPaddingException, IllegalBlockSizeException {
        // The first three characters give the block count. Each block then follows as three digits
        // of length and that many Base64 characters.
        byte[][] blocks = new byte[Integer.parseInt(b.substring(0, 3))][];
        int nbBlock = 0;
        int i = 3;
        while (i < b.length()) {
            int blockSize = Integer.parseInt(b.substring(i, i + 3));
            blocks[nbBlock] = Base64.decode(b.substring(i + 3, (i + 3) + blockSize));
            nbBlock++;
            i = (i + 3) + blockSize;
        }
        byte[][] unciphered = new byte[blocks.length][];
        int totalSize = 0;
        // Decrypted sizes are summed first so the chunks can be copied into one buffer of the
        // right length.
        for (i = 0; i < blocks.length; i++) {
            unciphered[i] = this.decryptCipher.doFinal(blocks[i]);
            totalSize += unciphered[i].length;
        }
        int offset = 0;
        byte[] b64unsign = new byte[totalSize];
        for (byte[] ba2 : unciphered) {
            System.arraycopy(ba2, 0, b64unsign, offset, ba2.length);
            offset += ba2.length;
        }
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(b64unsign);
        // The joined bytes must form one complete GZIP stream, or GZIPInputStream throws
        // IOException.
        GZIPInputStream in = new GZIPInputStream(bytesIn);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (true) {
            int length = in.read(buf, 0, 1024);
            if (length == -1) {
                break;
            }
            out.write(buf, 0, length);
        }
        out.flush();
        out.close();
        bytesIn.close();
        return out.toByteArray();
    }

    private static String join(byte[][] blocks) {
        // Uses three-digit fields: a 2048-bit key yields 256-byte blocks encoded as 344 characters
        // and written as "344". A count or length of 1000 or more would print four digits, which
        // decrypt cannot read.
        DecimalFormat df = new DecimalFormat("000");
        StringBuffer b = new StringBuffer();
        b.append(df.format(blocks.length));
        for (byte[] ba : blocks) {
            String encode = new String(Base64.encode(ba));
            b.append(df.format(encode.length())).append(encode);
        }
        return b.toString();
    }
}
