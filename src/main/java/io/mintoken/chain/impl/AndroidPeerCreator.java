package io.mintoken.chain.impl;

import android.content.Context;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.PIiRoomPeerShared;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;

import io.mintoken.chain.api.PeerCreatorApi;

/**
 * <p>Utility class to create PIiRoomPeerShared object with app</p>
 */
public class AndroidPeerCreator implements PeerCreatorApi
{
    private FramePreprocessor mFramePreprocessor;
    private final Context mAppContext;
    private PIiRoomConfig mRoomConfig;
    private PIiRoom.LayoutConfig mLayoutConfig;
    private TranscoderCallbacks.PreviewCallback mPreviewCallback;
    private int mPreviewTcsMode;
    private TranscoderConfigV2.SourceFormat mPreviewSourceFormat;
    private TranscoderConfigV2.SinkFormat mDefaultSinkFormat;
    private final String mUid;

    public AndroidPeerCreator(Context context, String uid)
    {
        mAppContext = context;
        mUid = uid;
    }


    /**
     * Set configuration parameters to create PeerShared and related objects in the future.
     *
     * @param roomConfig          Room configuration.
     * @param layoutConfig        Layout configuration.
     * @param previewTcsMode      Preview transcode mode.
     * @param previewSourceFormat Format of preview source.
     * @param defaultSinkFormat   Format of preview and default transcoder sink.
     * @param previewCallback     Preview callback.
     */
    public void setConfigs(PIiRoomConfig roomConfig, PIiRoom.LayoutConfig layoutConfig,
                           int previewTcsMode, TranscoderConfigV2.SourceFormat previewSourceFormat,
                           TranscoderConfigV2.SinkFormat defaultSinkFormat,
                           TranscoderCallbacks.PreviewCallback previewCallback)
    {
        mRoomConfig = roomConfig;
        mLayoutConfig = layoutConfig;
        mPreviewTcsMode = previewTcsMode;
        mPreviewSourceFormat = previewSourceFormat;
        mDefaultSinkFormat = defaultSinkFormat;
        mPreviewCallback = previewCallback;
    }

    public void setFramePreprocessor(FramePreprocessor framePreprocessor)
    {
        mFramePreprocessor = framePreprocessor;
    }

    /**
     * Create and configure a PeerShared object.
     * <br/><b>Note</b>: it is mandatory to call {@link #setConfigs(PIiRoomConfig,
     * PIiRoom.LayoutConfig, int, TranscoderConfigV2.SourceFormat, TranscoderConfigV2.SinkFormat ,TranscoderCallbacks.PreviewCallback)}
     * first to set necessary parameters provided in <u>configure()</u> routine before creating any peer.
     */
    @Override
    public PIiRoomPeerShared getConfiguredPeer(PIiRoomShared.PeerCallback peerCallback) {
        // 采集视频
        PIiRoomPeer peerWithPush = new PIiRoomPeer(mAppContext, mUid, true,
                peerCallback);
        peerWithPush.configure(mRoomConfig, mLayoutConfig,
                mPreviewTcsMode, mPreviewSourceFormat,
                mDefaultSinkFormat, mPreviewCallback, mFramePreprocessor);
        return peerWithPush;
    }

}
