package io.mintoken.chain;

import static org.junit.Assert.assertEquals;
import static stub.ChainCallExample.waitFor;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.ChainCallExample;
import stub.ChainServer;

/** Calls between two peers, each in its own process: the callee rejects the first at once and accepts the second. */
@RunWith(RobolectricTestRunner.class)
public class MintFrameworkTest {

    @Test
    public void rejectedCallThenAcceptedCallJoinsBothInOneChat() throws Exception {
        ChainServer chain = ChainCallExample.startServers();
        ChainCallExample.OtherPhone b = new ChainCallExample.OtherPhone("reject,accept");
        ChainCallExample.Phone a = new ChainCallExample.Phone("A");
        String uidB = b.uid();
        // B answers at once: the reject meets A's pusher while A's camera starts
        a.mint.startChat(uidB);
        waitFor("the rejected call closed", () -> a.ended > 0 && a.mint.getPeer() == null);
        a.mint.startChat(uidB);
        waitFor("B's stream", () -> a.heard.contains(uidB));
        waitFor("A's stream at B", () -> b.lines.stream().anyMatch(l -> l.startsWith("B: hears " + a.uid)));
        String chat = a.peers.self().chat().id();
        waitFor("B in A's chat", () -> {
            JsonObject peer = chain.peer(uidB);
            return peer.has("chat") && peer.getAsJsonObject("chat").get("id").getAsString().equals(chat);
        });
        assertEquals(2, a.peers.self().chat().peers().size());
        a.mint.leaveChat();
        waitFor("B's end", () -> !b.process.isAlive());
        // B ends well once it heard the connection lost
        assertEquals(0, b.process.exitValue());
    }
}
