// Stand-in for the net.powerinfo player SDK (not served): the callback that takes no decoded
// audio or video frames.
package net.powerinfo.player.misc;

public class EmptyAVCallback {
}
