/*
 * Stand-in for the game server (see README). It serves the XML-RPC method DM on 127.0.0.1. The
 * app encrypts its requests for a private key that exists nowhere, so no request can be read and
 * no reply signed: every call is answered with a fault, which the app shows as its error.
 */
package gameserver;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.XmlRpcHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

public final class GameServerStandIn {
    /** The fault every DM call gets. */
    public static final String FAULT = "The request cannot be decrypted";

    private final WebServer server;

    /** Starts serving on 127.0.0.1 at the given port (0: any free port). */
    public GameServerStandIn(int port) throws IOException {
        server = new WebServer(port, InetAddress.getByName("127.0.0.1"));
        server.getXmlRpcServer().setHandlerMapping(new XmlRpcHandlerMapping() {
            public XmlRpcHandler getHandler(String name) throws XmlRpcException {
                if (!"DM".equals(name)) {
                    throw new XmlRpcNoSuchHandlerException("No such method: " + name);
                }
                return new XmlRpcHandler() {
                    public Object execute(XmlRpcRequest request) throws XmlRpcException {
                        throw new XmlRpcException(1, FAULT);
                    }
                };
            }
        });
        server.start();
    }

    /** The address the app's droidmachine.server setting takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() {
        server.shutdown();
    }
}
