// Example of the chain SDK (io.mintoken.chain), which the app does not call: two peers, A and B, each a MintFramework
// in its own process as on two phones (this JVM is A; it starts B in a second JVM with the same class path). A calls B
// and B rejects; A calls again, B accepts and both are in one chat, each hearing the other's stream; A leaves and B
// hears the connection lost. On the stand-ins: ChainServer, ChainNode, RoomServer and SignalServer.
// Run with: mvn -B test -Dtest=ChainCallExample -Dsurefire.failIfNoSpecifiedTests=false
package stub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ixnefen.pi_iroom.PIiRoom;
import com.nornezo.traditional.AppTestSupport;
import com.ixnefen.pi_iroom.SimplePeerCallback;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.impl.AndroidLiveBaseApi;
import com.ixnefen.pi_iroom.impl.TranscoderConfig;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.TranscoderConfigV2;

import io.mintoken.chain.ConnectionCallback;
import io.mintoken.chain.MintFramework;
import io.mintoken.chain.PeerRepository;
import io.mintoken.chain.data.CallRequest;
import io.mintoken.chain.impl.AndroidNetworking;
import io.mintoken.chain.impl.AndroidPeerCreator;
import io.mintoken.chain.impl.AndroidPersistentStorage;
import io.mintoken.chain.impl.PowerinfoStreamingSdk;
import io.mintoken.chain.utils.Assembler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChainCallExample {

    @Test
    public void call() throws Exception {
        if (System.getProperty("chain.answers") != null) {
            answerCalls(System.getProperty("chain.answers").split(","));
            return;
        }
        startServers();
        OtherPhone b = new OtherPhone("reject,accept");
        Phone a = new Phone("A");
        String uidB = b.uid();
        System.out.println("A: calls B (" + uidB + ")");
        a.mint.startChat(uidB);
        waitFor("the call closed", () -> a.ended > 0 && a.mint.getPeer() == null);
        System.out.println("A: B closed the call");
        System.out.println("A: calls B again");
        a.mint.startChat(uidB);
        waitFor("B's stream", () -> a.heard.contains(uidB));
        waitFor("B in the chat", () -> b.lines.stream().anyMatch(l -> l.startsWith("B: hears")));
        System.out.println("A: leaves the chat");
        a.mint.leaveChat();
        waitFor("B's end", () -> !b.process.isAlive());
        assertEquals(0, b.process.exitValue());
    }

    /** Phone B, in the second JVM: answers each call in turn (accept or reject), then stays until the chat ends. */
    private static void answerCalls(String[] answers) {
        AndroidNetworking.chainServerUrl = System.getProperty("chain.server");
        AndroidLiveBaseApi.roomServerUrl = System.getProperty("chain.room");
        Assembler.mediaAddress = System.getProperty("chain.media");
        Phone b = new Phone("B");
        System.out.println("B: listening as " + b.uid);
        for (String answer : answers) {
            CallRequest[] call = new CallRequest[1];
            waitFor("a call", () -> (call[0] = b.calls.poll()) != null);
            System.out.println("B: call from " + call[0].from_uid() + ", " + answer + "s the call");
            if (answer.equals("accept")) {
                b.mint.acceptChat(call[0]);
            } else {
                b.mint.rejectChat(call[0]);
            }
        }
        waitFor("the caller's stream", () -> !b.heard.isEmpty());
        waitFor("the connection lost", () -> !b.lost.isEmpty() && b.mint.getPeer() == null);
    }

    /** The chain server and its node, the live room's room and signalling servers, and the settings pointing at them. */
    public static ChainServer startServers() throws IOException {
        SignalServer signals = new SignalServer();
        signals.start();
        AndroidLiveBaseApi.roomServerUrl = new RoomServer(signals).start();
        int node = new ChainNode().start();
        Assembler.mediaAddress = "127.0.0.1:" + node;
        ChainServer chain = new ChainServer(node);
        AndroidNetworking.chainServerUrl = chain.start();
        return chain;
    }

    /** Runs the main looper (and its timers) until cond holds; fails after 60 s. */
    public static void waitFor(String what, BooleanSupplier cond) {
        AppTestSupport.waitFor(what, cond, 60);
    }

    /** This process's peer, built as an app builds it, and what its callbacks heard. */
    public static class Phone {
        public final MintFramework mint;
        public final PeerRepository peers;
        public final String uid;
        /** Uids whose stream the peer plays, and those that left. */
        public final Set<String> heard = ConcurrentHashMap.newKeySet();
        public final Set<String> lost = ConcurrentHashMap.newKeySet();
        /** Times the peer's chat ended. */
        public volatile int ended;
        final BlockingQueue<CallRequest> calls = new LinkedBlockingQueue<>();

        public Phone(String name) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            PIiRoom.initialize(app, "chain", 49, 80, 81, "", 5000, "chain", 0, true);
            PIiRoom.toggleDebug(true);
            // Retrofit takes Android's platform, which answers on the main thread as on a phone, only on a VM named so
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            AndroidNetworking networking = new AndroidNetworking();
            System.setProperty("java.vm.name", vm);
            peers = new PeerRepository(new AndroidPersistentStorage(app), networking, MintFramework.getGson());
            uid = peers.selfUid();
            AndroidPeerCreator creator = new AndroidPeerCreator(app, uid);
            TranscoderConfigV2.SinkFormat sink = TranscoderConfigV2.SinkFormat.builder().type(0).delay_ms(0)
                    .fpsReportInterval(0).audio_param(Collections.singletonList(TranscoderConfigV2.AudioEncParam.builder()
                            .data_source(1).format(PSJNILib.PSJNI_AAC_ENCODER).bitrate(64).useJavaAudioEncoder(false).build()))
                    .video_param(Collections.emptyList()).data_param(Collections.emptyList()).url("").localRecordPath("")
                    .localRecordResetSize(0).build();
            TranscoderConfigV2.SourceFormat source = TranscoderConfig.builder().setWorkingMode(1)
                    .setCaptureParam(CaptureParam.builder().cameraDirection(1).build())
                    .setStreamingParam(sink.toStreamingParam()).build().fallbackConfig().sourceFormat();
            creator.setConfigs(PIiRoomConfig.builder().sigMode(1).backgroundBehavior(0).sdkPlayMode(0)
                            .pushAndPlayIFrameInterval(10).onlyPushIFrameInterval(2).stopPlayOnPause(false)
                            .enableDetectSpeakerAndVolume(false).aecMode(1).enableSdkSigWhenRSCache(false).build(),
                    PIiRoom.LayoutConfig.builder().layoutType(2).build(), 1, source, sink, null);
            mint = MintFramework.getInstance(peers, creator, new PowerinfoStreamingSdk());
            mint.setPeerCallback(new SimplePeerCallback() {
                @Override
                public void onReceivePeerVideoSuccess(long rid, String from) {
                    System.out.println(name + ": hears " + from + "'s stream, in chat " + peers.self().chat().id() + " of "
                            + peers.self().chat().peers().size() + " peers");
                    heard.add(from);
                }

                @Override
                public void onPeerLeft(long rid, String from) {
                    System.out.println(name + ": lost the connection to " + from);
                    lost.add(from);
                }

                @Override
                public void onLeftAlliRoom() {
                    System.out.println(name + ": out of the chat");
                    ended++;
                }
            });
            mint.startListen(new ConnectionCallback() {
                @Override
                public void onConnection(CallRequest request) {
                    calls.add(request);
                }
            });
            waitFor(name + "'s super node", () -> PeerRepository.hasSn(peers.self()));
            System.out.println(name + ": uid " + uid + ", registered with the chain server");
        }
    }

    /** Phone B: a second JVM with this class path running this class, its output relayed here. */
    public static class OtherPhone {
        public final Process process;
        public final List<String> lines = new CopyOnWriteArrayList<>();

        /** answers: B's answer to each call in turn, "accept" or "reject", comma-separated. */
        public OtherPhone(String answers) throws IOException {
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                    "-Dchain.answers=" + answers, "-Dchain.server=" + AndroidNetworking.chainServerUrl,
                    "-Dchain.room=" + AndroidLiveBaseApi.roomServerUrl, "-Dchain.media=" + Assembler.mediaAddress,
                    "org.junit.runner.JUnitCore", ChainCallExample.class.getName()).start();
            relay(process.getInputStream(), System.out);
            relay(process.getErrorStream(), System.err);
        }

        private void relay(InputStream in, PrintStream out) {
            Thread t = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        out.println(line);
                        lines.add(line);
                    }
                } catch (IOException e) {
                    // B ended
                }
            });
            t.setDaemon(true);
            t.start();
        }

        /** B's uid, once B says it listens. */
        public String uid() {
            String listening = "B: listening as ";
            waitFor("B listening", () -> lines.stream().anyMatch(l -> l.startsWith(listening)));
            return lines.stream().filter(l -> l.startsWith(listening)).findFirst().get().substring(listening.length());
        }
    }
}
