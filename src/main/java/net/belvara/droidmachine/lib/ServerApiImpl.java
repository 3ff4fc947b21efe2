/*
 * Sends game commands to the server encrypted with the host's RSA cipher and decodes the replies
 * with the same cipher. One lock covers both request creation and each full encrypt, call and
 * decode round trip, so calls from different threads run one at a time.
 */
package net.belvara.droidmachine.lib;

import org.json.simple.parser.ParseException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.api.Payload;
import net.belvara.droidmachine.api.RemoteClient;
import net.belvara.droidmachine.api.RsaCipher;
import net.belvara.droidmachine.lib.server.ServerClient;

final class ServerApiImpl implements RemoteClient {
	final GameBase host;
	final ServerClient client;
	Object lock;

	ServerApiImpl(GameBase host, ServerClient client) {
		this.host = host;
		this.client = client;
		this.lock = new Object();
	}

	@Override
	public final Payload createRequest(final String command) {
		synchronized (lock) {
			// Every request is built with the same three "anonymous" arguments; only the command
			// varies.
			return Payload.newSigned("anonymous", "anonymous", "anonymous", command);
		}
	}

	@Override
	public final Payload send(Payload request) throws ParseException, IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		synchronized (lock) {
			RsaCipher cipher = host.getRsaKey();
			String encrypted = request.encrypt(cipher);
			// The encrypted text is the only argument of the remote "DM" method. The reply is cast
			// to String, so any other type throws ClassCastException.
			String result = (String) client.call("DM", new Object[]{encrypted});
			return Payload.decode(result, cipher);
		}
	}
}
