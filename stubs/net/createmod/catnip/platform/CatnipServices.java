// Stand-in for Catnip's CatnipServices: NETWORK is the stand-in server's inbox.
package net.createmod.catnip.platform;

import java.util.ArrayList;
import java.util.List;

public final class CatnipServices {

    public static final Network NETWORK = new Network();

    private CatnipServices() {
    }

    public static final class Network {

        /** Every packet the server received, in order. */
        public final List<Object> received = new ArrayList<>();

        public void sendToServer(Object packet) {
            received.add(packet);
        }
    }
}
