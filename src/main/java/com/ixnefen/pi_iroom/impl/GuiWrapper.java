/*
 * Implements the window API on Android by placing the local preview and remote player views either
 * into one shared drag layout or into per-window containers supplied by the app. The layout type
 * decides which, defaulting to 2: getContainer returns the media layout for any type other than 2,
 * and for type 2 asks the peer callback and then the layout controller for a FrameLayout. The
 * constructor inserts the media layout into the app's root layout when one is given.
 * changeLayoutType moves existing views between the two arrangements, and refreshLayout detaches
 * the media layout and marks the wrapper inactive.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PlayerApi;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.core.PeerPlayer;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerExtraOptions;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.PlayStatistics;
import com.ixnefen.pi_iroom.window.BaseWindowManager;
import com.ixnefen.pi_iroom.window.LayoutWindowManager;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.WindowDragLayout;
import com.ixnefen.pi_iroom.window.WindowUtils;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.source.ExternalVideoSource;

import java.util.Collection;
import java.util.List;

public class GuiWrapper implements WindowApi {

    private static final String TAG = "GuiWrapper";
    private final LayoutWindowManager windowManager;
    private final WindowDragLayout mediaLayout;

    private final Logger logger;
    private final AndroidTranscoderApi transcoderHolder;
    private final ExternalVideoSource videoSource;
    private final PIiRoomConfig config;
    private final Context context;

    /**
     * Both fields are volatile so other threads see updates. active starts true after construction
     * and is cleared only by refreshLayout, after which isFullscreenWidth always returns false.
     */
    private volatile int layoutType;
    private volatile boolean active;

    private final PIiRoom.LayoutConfig layoutConfig;

    private final ErrorReporter reporter;
    private final PIiRoomShared.PeerCallback peerCallback;

    public GuiWrapper(Logger logger, PIiRoomConfig config, PIiRoom.LayoutConfig layoutConfig,
                      AndroidTranscoderApi transcoderHolder, ErrorReporter reporter,
                      PIiRoomShared.PeerCallback peerCallback, ExternalVideoSource videoSource, Context context) {
        this.logger = logger;
        this.config = config;
        this.layoutConfig = layoutConfig;
        // A missing layout type falls back to 2, the per-window-container mode.
        this.layoutType = layoutConfig.layoutType() == null ? 2 : layoutConfig.layoutType();
        this.reporter = reporter;
        this.context = context;

        this.videoSource = videoSource;
        // The window manager is built before the drag layout because the drag layout's constructor
        // takes it; it is then linked back through setDragLayout.
        this.windowManager = new LayoutWindowManager(this.logger, layoutConfig.userWindowUpdateListener(), this, layoutType, reporter);
        this.transcoderHolder = transcoderHolder;

        this.peerCallback = peerCallback;
        // Without a root layout there is no media layout. Fullscreen checks then return false,
        // layout changes are skipped, and containers for types other than 2 are null.
        if (layoutConfig.rootLayout() == null) {
            this.mediaLayout = null;
        } else {
            this.mediaLayout = new WindowDragLayout(layoutConfig.rootLayout().getContext(), windowManager,
                    layoutConfig.dragDistanceThreshold(), layoutConfig.pressTimeThreshold(), layoutConfig.draggable());
            this.windowManager.setDragLayout(mediaLayout);
            // Only type 1 starts with the configured initial windows. Index 0 puts the media
            // layout beneath any views the root already holds.
            if (layoutType == 1) {
                windowManager.setWindows(layoutConfig.initWindows());
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutConfig.rootLayout().addView(mediaLayout, 0, layoutParams);
        }
        active = true;
    }


    @Override
    public BaseWindowManager getLayoutManager() {
        return windowManager;
    }

    @Override
    public void createTranscoder(TranscoderApi transcoder, UserWindow preview, PIiRoomShared.PeerCallback peerCallback) {
        // The external video source prepares its preview in the container before the transcoder
        // attaches there. The cast requires the transcoder to be an AndroidTranscoderApi.
        final ViewGroup container = getContainer(preview);
        if (videoSource != null) {
            videoSource.preparePreview(container, null);
        }
        ((AndroidTranscoderApi) transcoder).attachPreview(container, preview, reporter, peerCallback);

    }

    @Override
    public PlayerApi createPlayer(String backEndUrl, PlayTargetSpec targetSpec, UserWindow userWindow, PlayerApi.PlayerCallback callback, UiThreadRunner uiThreadExecutor, int rtcStatsIntervalMs, int liveVideoDecodeId, PlayerExtraOptions pso, int playerMode, PlayStatistics outStats) {
        final ViewGroup container = getContainer(userWindow);
        // Only type 1 rejects a null container. In type 2 a player is still created when neither
        // the app nor the layout controller supplied a FrameLayout.
        if (layoutType == 1 && container == null) {
            logger.e(TAG, "createPlayer fail, null container");
            return null;
        }
        return new PeerVideoPlayer(logger, config, uiThreadExecutor, container,
                targetSpec, userWindow, rtcStatsIntervalMs, liveVideoDecodeId, pso,
                playerMode, outStats, callback, context);

    }

    @Override
    public boolean isFullscreenWidth(int width, int height) {
        logger.s(TAG, " isFullscreen width " + width
                        + ", height " + height)
        ;
        if (mediaLayout == null) {
            logger.s(TAG, " isFullscreen but mMediaLayout is null");
            return false;
        }
        // Example: with the media layout measured at 1080x1920, a window of 1080x1920, or
        // MATCH_PARENT in both dimensions, counts as fullscreen, while 1080x960 does not. Before
        // the layout is measured, only MATCH_PARENT matches.
        boolean ret = (width == ViewGroup.LayoutParams.MATCH_PARENT &&
                height == ViewGroup.LayoutParams.MATCH_PARENT);
        if (mediaLayout.getWidth() != 0 && mediaLayout.getHeight() != 0) {
            ret = ret || (width == mediaLayout.getWidth() &&
                    height == mediaLayout.getHeight());
            logger.s(TAG, " isFullscreen mediaLayoutWidth " + mediaLayout.getWidth() +
                    ", mediaLayoutHeight " + mediaLayout.getHeight());
        }
        return active && ret;
    }

    @Override
    public void toggleFullscreen(BaseWindowManager wm, String rid, String uid, String type, String extra) {
        if (mediaLayout != null) {
            // Binding goes through WindowUtils with the transcoder current at call time, which may
            // be null; without a media layout nothing happens.
            WindowUtils.bindPreviewWindow(this, (LayoutWindowManager) wm, mediaLayout, rid, uid, transcoderHolder.getTranscoder(), type, extra);
        }
    }

    @Override
    public void changeLayoutType(int newLayoutType, List<UserWindow> windows, Collection<PeerPlayer> peers, Runnable callback) {
        AndroidPSLogger.logSevere(TAG, "changeLayoutType changeLayoutType " + newLayoutType + ", windows " + windows + ", players" + peers);
        // The callback runs on each return path, including both early exits, so a caller waiting
        // on it is released even when nothing changes.
        if (newLayoutType == layoutType) {
            AndroidPSLogger.logSevere(TAG, "changeLayoutType for same type, ignore");
            callback.run();
            return;
        }

        if (mediaLayout == null) {
            AndroidPSLogger.logError(TAG, "changeLayoutType media layout is null");
            callback.run();
            return;
        }
        // The new type is stored before any view moves, so the getContainer calls below already
        // use it. Clearing the media layout detaches every view it held before they are
        // redistributed.
        layoutType = newLayoutType;
        mediaLayout.removeAllViews();
        if (layoutType == 1) {
            final Transcoder transcoder = transcoderHolder.getTranscoder();
            if (transcoder != null) {
                if (transcoder.getPreviewParentView() != null) {
                    // A view whose parent is not a ViewGroup is skipped. One with a ViewGroup
                    // parent is detached first, because Android refuses to add a view that already
                    // has a parent.
                    if (transcoder.getPreviewParentView().getParent() instanceof ViewGroup
                            || transcoder.getPreviewParentView().getParent() == null) {
                        final View preview = transcoder.getPreviewParentView();
                        ViewGroup parent = (ViewGroup) preview.getParent();
                        if (parent != null) {
                            parent.removeView(preview);
                        }
                        mediaLayout.addView(preview);
                    }
                }
            }
            // Each player is cast to PeerVideoPlayer, the type createPlayer builds, and its video
            // view gets the same detach-and-move handling as the preview.
            for (PeerPlayer entry : peers) {
                final PeerVideoPlayer player = (PeerVideoPlayer) entry.getPlayer();
                if (player.getVideoView() != null) {
                    if (player.getVideoView().getParent() instanceof ViewGroup
                            || player.getVideoView().getParent() == null) {
                        final View v = player.getVideoView();
                        final ViewGroup parent = (ViewGroup) v.getParent();
                        if (parent != null) {
                            parent.removeView(v);
                        }
                        mediaLayout.addView(v);
                    }
                }
            }
            // Window positions are handed to the window manager only after every view sits in the
            // media layout.
            windowManager.setWindows(windows);

        } else {
            final Transcoder transcoder = transcoderHolder.getTranscoder();
            if (transcoder != null) {
                if (transcoder.getPreviewParentView() != null) {
                    // Only a view tagged with its UserWindow can go back to a per-window
                    // container. The window is reset to origin with MATCH_PARENT size, and its
                    // container is fetched under the new type, which for type 2 asks the app
                    // again.
                    if (transcoder.getPreviewParentView() != null && transcoder.getPreviewParentView().getTag() instanceof UserWindow) {
                        final View preview = transcoder.getPreviewParentView();
                        UserWindow previewWindow = (UserWindow) preview.getTag();
                        previewWindow.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ViewGroup container = getContainer(previewWindow);
                        if (container != null) {
                            container.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                }
            }

            for (PeerPlayer entry : peers) {
                AndroidPSLogger.logSevere(TAG, "changeLayoutType " + entry);
                final PeerVideoPlayer player = (PeerVideoPlayer) entry.getPlayer();
                // Remote video views follow the same rule: untagged views are left out of any
                // container, and a null container leaves the view detached.
                if (player.getVideoView() != null && player.getVideoView().getTag() instanceof UserWindow) {
                    final View v = player.getVideoView();
                    UserWindow w = (UserWindow) v.getTag();
                    w.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup container = getContainer(w);
                    if (container != null) {
                        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    AndroidPSLogger.logSevere(TAG, "container " + container + " addView " + v);
                }
            }
        }
        callback.run();
        AndroidPSLogger.logSevere(TAG, "changeLayoutType finish");
    }

    @Override
    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public void refreshLayout() {
        // The media layout object is kept after detaching, so getMediaLayout still returns it
        // while fullscreen checks report false.
        active = false;
        if (mediaLayout != null) {
            layoutConfig.rootLayout().removeView(mediaLayout);
        }
    }


    private ViewGroup getContainer(UserWindow userWindow) {
        logger.s(TAG, "getContainer layoutType " + layoutType + ", layoutController " + layoutConfig.layoutController());
        // layout type 2 asks the app for a container per window; other types share the media layout
        if (layoutType == 2) {
            // The peer callback is tried first, and the layout controller is asked only when that
            // result is not a FrameLayout. Any other result from both sources yields null.
            Object container = peerCallback.createWindowContainer(userWindow.getRid(), userWindow.getUid(), userWindow.getVeName());
            if (container instanceof FrameLayout) {
                return (FrameLayout) container;
            } else {
                if (layoutConfig.layoutController() != null) {
                    container = layoutConfig.layoutController().createWindowContainer(userWindow.getRid(), userWindow.getUid(), userWindow.getVeName());
                    logger.s(TAG, "createWindowContainer " + container);
                    if (container instanceof FrameLayout) {
                        return (FrameLayout) container;
                    }
                }
                return null;
            }
        } else {
            return mediaLayout;
        }
    }

    /**
     * Returns the shared layout, which is null when no root layout was configured.
     */
    public ViewGroup getMediaLayout() {
        return mediaLayout;
    }
}
