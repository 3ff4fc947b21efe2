package net.belvara.droidmachine.lib.server;

import java.io.IOException;
import java.net.URL;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * The game server's XML-RPC client: one call names the remote method and passes its parameters in
 * order. Any failure (address, transport or a fault the server answers) reaches the caller as an
 * IOException.
 */
public final class ServerClient {
    private final XmlRpcClient client = new XmlRpcClient();

    public ServerClient(String url) {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        try {
            // A malformed address throws MalformedURLException, which is an IOException. It is
            // turned into an unchecked IllegalArgumentException, so constructing a client declares
            // no checked exception.
            config.setServerURL(new URL(url));
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad server address: " + url, e);
        }
        client.setConfig(config);
    }

    public Object call(String method, Object[] params) throws IOException {
        try {
            return client.execute(method, params);
        } catch (XmlRpcException e) {
            // XmlRpcException covers both transport failures and server faults; its message is
            // kept, and it stays as the cause.
            throw new IOException(e.getMessage(), e);
        }
    }
}
