package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for a watch paired with this device (a device that can't be had here): the node it
 * connects and the messages the stand-in Wearable's MessageApi delivers to it.
 */
public final class PairedWatch {
    private static final List<Node> connected = new ArrayList<>();
    private static final List<String> received = new ArrayList<>();

    private PairedWatch() {
    }

    public static synchronized void connect(String nodeId) {
        connected.add(new Node() {
            @Override
            public String getId() {
                return nodeId;
            }

            @Override
            public String getDisplayName() {
                return nodeId;
            }

            @Override
            public boolean isNearby() {
                return true;
            }
        });
    }

    public static synchronized void disconnect() {
        connected.clear();
        received.clear();
    }

    /** The messages received so far, each as "nodeId path payload". */
    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    static synchronized List<Node> nodes() {
        return new ArrayList<>(connected);
    }

    static synchronized boolean receive(String nodeId, String path, byte[] data) {
        for (Node node : connected) {
            if (node.getId().equals(nodeId)) {
                received.add(nodeId + " " + path + " " + new String(data));
                return true;
            }
        }
        return false;
    }
}
