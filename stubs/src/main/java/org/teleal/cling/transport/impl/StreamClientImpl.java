// Stand-in for Cling 1.x's JDK stream client (org.teleal.cling, not served): sends org.jupnp's UPnP HTTP requests
// (descriptions, SOAP actions, GENA SUBSCRIBE/NOTIFY) with the JDK's java.net.http client.
package org.teleal.cling.transport.impl;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;

import java.io.IOException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class StreamClientImpl implements StreamClient<StreamClientConfiguration> {
    private final StreamClientConfiguration configuration;
    private final HttpClient client;

    public StreamClientImpl(ExecutorService executorService) {
        configuration = new AbstractStreamClientConfiguration(executorService) {
        };
        client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
                .connectTimeout(Duration.ofSeconds(configuration.getTimeoutSeconds())).build();
    }

    /** The answer, or null when the request could not be sent or read (org.jupnp counts that as a failure). */
    @Override
    public StreamResponseMessage sendRequest(StreamRequestMessage request) throws InterruptedException {
        byte[] body = new byte[0];
        if (request.hasBody()) {
            body = request.getBodyType() == UpnpMessage.BodyType.STRING
                    ? request.getBodyString().getBytes(request.getContentTypeCharset()) : request.getBodyBytes();
        }
        HttpRequest.Builder builder = HttpRequest.newBuilder(request.getOperation().getURI())
                .timeout(Duration.ofSeconds(configuration.getTimeoutSeconds()))
                .method(request.getOperation().getHttpMethodName(), body.length == 0
                        ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body))
                .header("User-Agent", configuration.getUserAgentValue(request.getUdaMajorVersion(), request.getUdaMinorVersion()));
        for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
            for (String value : header.getValue()) {
                try {
                    builder.header(header.getKey(), value);
                } catch (IllegalArgumentException restricted) {
                    // Host, Content-Length and the like: the client writes them itself
                }
            }
        }
        HttpResponse<byte[]> response;
        try {
            response = client.send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (IOException e) {
            return null;
        }
        // The reason phrase comes from org.jupnp's status table, or is empty for an unlisted code,
        // not from the server's status line as in Cling's JDK client.
        UpnpResponse.Status status = UpnpResponse.Status.getByStatusCode(response.statusCode());
        StreamResponseMessage message = new StreamResponseMessage(
                new UpnpResponse(response.statusCode(), status == null ? "" : status.getStatusMsg()));
        message.setHeaders(new UpnpHeaders(response.headers().map()));
        if (response.body().length > 0) {
            if (message.isContentTypeMissingOrText()) {
                message.setBodyCharacters(response.body());
            } else {
                message.setBody(UpnpMessage.BodyType.BYTES, response.body());
            }
        }
        return message;
    }

    @Override
    public void stop() {
    }

    @Override
    public StreamClientConfiguration getConfiguration() {
        return configuration;
    }
}
