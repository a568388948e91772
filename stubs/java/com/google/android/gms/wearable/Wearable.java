package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * A stand-in for the wearable library's Wearable entry point (play-services-wearable), whose
 * NodeApi and MessageApi reach a watch only through the Play services process, which this host lacks. Here
 * they reach the stand-in PairedWatch: the nodes it has connected and the messages sent to them. API is the
 * library's own (its client builder), so GoogleApiClient is built and connected as the library
 * does it.
 */
public class Wearable {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Api<Api.ApiOptions.NoOptions> API = new Api("Wearable.API", new zzs(), new Api.ClientKey());

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<NodeApi.GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            List<Node> nodes = PairedWatch.nodes();
            return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            boolean sent = PairedWatch.receive(nodeId, path, data);
            return PendingResults.immediatePendingResult(new MessageApi.SendMessageResult() {
                @Override
                public int getRequestId() {
                    return sent ? 1 : UNKNOWN_REQUEST_ID;
                }

                @Override
                public Status getStatus() {
                    return sent ? Status.RESULT_SUCCESS : new Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED);
                }
            });
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener, android.net.Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            throw new UnsupportedOperationException();
        }
    };
}
