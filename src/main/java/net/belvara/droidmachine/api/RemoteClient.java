/*
 * Defines the transport ApiCalls uses: createRequest builds a Payload for a command name, and send
 * transmits a filled request and returns the reply Payload, reporting JSON, I/O and cipher
 * failures as checked exceptions.
 */
package net.belvara.droidmachine.api;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.simple.parser.ParseException;

public interface RemoteClient {

    Payload createRequest(String command);

    Payload send(Payload payload) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

}
