/*
 * Gives Gson a type adapter for each listed message and data class by calling the static
 * typeAdapter(Gson) that each class provides. Gson calls create with each type it must read or
 * write. The method checks the raw type against the known classes in turn and returns the first
 * match's adapter. When nothing matches it returns null, so Gson falls back to its other factories
 * and built-in adapters.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.A50RefreshRequest;
import com.ixnefen.pi_iroom.data.A50RefreshResult;
import com.ixnefen.pi_iroom.data.A50StateEvent;
import com.ixnefen.pi_iroom.data.AddSynchronousEventData;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.AppKey;
import com.ixnefen.pi_iroom.data.CameraZoom;
import com.ixnefen.pi_iroom.data.CancelSynchronousEventData;
import com.ixnefen.pi_iroom.data.Cap;
import com.ixnefen.pi_iroom.data.CaptureParam;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequestSpec;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.CheckStreamingRequest;
import com.ixnefen.pi_iroom.data.CheckStreamingResult;
import com.ixnefen.pi_iroom.data.CheckedUser;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.CmdTargetSpec;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.EncParam;
import com.ixnefen.pi_iroom.data.ExtraFeatures;
import com.ixnefen.pi_iroom.data.FunctionSeqRequest;
import com.ixnefen.pi_iroom.data.FunctionSeqResult;
import com.ixnefen.pi_iroom.data.FunctionState;
import com.ixnefen.pi_iroom.data.IAEvent;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.MergeInfoSpec;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MicControlState;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.MscControlAEvent;
import com.ixnefen.pi_iroom.data.MscControlMessage;
import com.ixnefen.pi_iroom.data.MscPeer;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PeerPushState;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerStatusInfo;
import com.ixnefen.pi_iroom.data.PlayerVolumeDetectConfig;
import com.ixnefen.pi_iroom.data.PreloadRequest;
import com.ixnefen.pi_iroom.data.PushTargetConfigSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.data.RxConfigSpec;
import com.ixnefen.pi_iroom.data.SelfStateEvent;
import com.ixnefen.pi_iroom.data.SigCmd;
import com.ixnefen.pi_iroom.data.SigDst;
import com.ixnefen.pi_iroom.data.SigMessage;
import com.ixnefen.pi_iroom.data.SigUc;
import com.ixnefen.pi_iroom.data.SplitInfoSpec;
import com.ixnefen.pi_iroom.data.StateEvent;
import com.ixnefen.pi_iroom.data.StreamEventCmd;
import com.ixnefen.pi_iroom.data.StreamEventSpec;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserAxMode;
import com.ixnefen.pi_iroom.data.UserCap;
import com.ixnefen.pi_iroom.data.UserPushProfile;

public final class GsonAdapterFactory extends PIGsonAdapterFactory {

  /**
   * The casts are unchecked because each typeAdapter returns an adapter for its own class while
   * the signature promises TypeAdapter<T>. A branch is taken only when rawType is that class or a
   * subtype of it, so a subtype gets the listed class's adapter.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

    // Generic arguments are dropped here. A request for List<User> has raw type List, matches
    // nothing and returns null. Gson's collection adapter then asks again for User, which reaches
    // the User branch.
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom is true for the class itself and for any subclass or implementation. The
    // checks run top to bottom and the first listed class that rawType extends picks the adapter,
    // so reordering branches matters only for a type that extends two listed classes.
    if (A50RefreshRequest.class.isAssignableFrom(rawType)) {
      // Gson caches the adapter it gets for each type, so for one Gson instance this chain
      // normally runs once per type rather than on every toJson or fromJson.
      return (TypeAdapter<T>) A50RefreshRequest.typeAdapter(gson);
    }
    if (A50RefreshResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) A50RefreshResult.typeAdapter(gson);
    }
    if (A50StateEvent.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) A50StateEvent.typeAdapter(gson);
    }
    if (AddSynchronousEventData.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AddSynchronousEventData.typeAdapter(gson);
    }
    if (AliyunDNSResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AliyunDNSResponse.typeAdapter(gson);
    }
    // A nested class is not a subtype of its enclosing class, so a request for
    // AliyunDNSResponse.DnsResult does not match the AliyunDNSResponse branch above and needs an
    // entry of its own.
    if (AliyunDNSResponse.DnsResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AliyunDNSResponse.DnsResult.typeAdapter(gson);
    }
    if (AliyunDNSResponse.IPAddress.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AliyunDNSResponse.IPAddress.typeAdapter(gson);
    }
    if (AppKey.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AppKey.typeAdapter(gson);
    }
    if (CameraZoom.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CameraZoom.typeAdapter(gson);
    }
    if (CancelSynchronousEventData.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CancelSynchronousEventData.typeAdapter(gson);
    }
    if (Cap.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Cap.typeAdapter(gson);
    }
    if (CaptureParam.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CaptureParam.typeAdapter(gson);
    }
    if (ChangeRefreshRequestSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChangeRefreshRequestSpec.typeAdapter(gson);
    }
    if (ChangeRefreshResultSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChangeRefreshResultSpec.typeAdapter(gson);
    }
    // The two classes nested in ChangeRefreshResultSpec each need an entry next to their outer
    // class for the same reason.
    if (ChangeRefreshResultSpec.AudioCaptureThresholds.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChangeRefreshResultSpec.AudioCaptureThresholds.typeAdapter(gson);
    }
    if (ChangeRefreshResultSpec.Sig.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChangeRefreshResultSpec.Sig.typeAdapter(gson);
    }
    if (CheckStreamingRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CheckStreamingRequest.typeAdapter(gson);
    }
    if (CheckStreamingResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CheckStreamingResult.typeAdapter(gson);
    }
    if (CheckedUser.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CheckedUser.typeAdapter(gson);
    }
    if (CmdSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CmdSpec.typeAdapter(gson);
    }
    if (CmdTargetSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CmdTargetSpec.typeAdapter(gson);
    }
    if (ConfigResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ConfigResult.typeAdapter(gson);
    }
    if (EncParam.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) EncParam.typeAdapter(gson);
    }
    if (ExtraFeatures.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ExtraFeatures.typeAdapter(gson);
    }
    if (FunctionSeqRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FunctionSeqRequest.typeAdapter(gson);
    }
    if (FunctionSeqResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FunctionSeqResult.typeAdapter(gson);
    }
    if (FunctionState.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FunctionState.typeAdapter(gson);
    }
    if (IAEvent.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) IAEvent.typeAdapter(gson);
    }
    if (LegacyCmdSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LegacyCmdSpec.typeAdapter(gson);
    }
    if (MergeInfoSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MergeInfoSpec.typeAdapter(gson);
    }
    if (MetronomeChannelConfigSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MetronomeChannelConfigSpec.typeAdapter(gson);
    }
    if (MicControlState.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MicControlState.typeAdapter(gson);
    }
    if (MicState.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MicState.typeAdapter(gson);
    }
    if (MixMusicConfigSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MixMusicConfigSpec.typeAdapter(gson);
    }
    if (MscControlAEvent.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MscControlAEvent.typeAdapter(gson);
    }
    if (MscControlMessage.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MscControlMessage.typeAdapter(gson);
    }
    if (MscPeer.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MscPeer.typeAdapter(gson);
    }
    if (PIiRoomConfig.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PIiRoomConfig.typeAdapter(gson);
    }
    // PIiRoomMessage lives in the core package rather than data but is dispatched the same way.
    // Any class served by this factory needs a branch here, whatever its package.
    if (PIiRoomMessage.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PIiRoomMessage.typeAdapter(gson);
    }
    if (PeerPushState.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PeerPushState.typeAdapter(gson);
    }
    if (PlayTargetSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PlayTargetSpec.typeAdapter(gson);
    }
    if (PlayerStatusInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PlayerStatusInfo.typeAdapter(gson);
    }
    if (PlayerVolumeDetectConfig.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PlayerVolumeDetectConfig.typeAdapter(gson);
    }
    if (PreloadRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PreloadRequest.typeAdapter(gson);
    }
    if (PushTargetConfigSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PushTargetConfigSpec.typeAdapter(gson);
    }
    if (PushTargetSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PushTargetSpec.typeAdapter(gson);
    }
    if (ReportAliveRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReportAliveRequest.typeAdapter(gson);
    }
    if (ReportAliveResult.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReportAliveResult.typeAdapter(gson);
    }
    if (RxConfigSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RxConfigSpec.typeAdapter(gson);
    }
    if (SelfStateEvent.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SelfStateEvent.typeAdapter(gson);
    }
    if (SigCmd.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SigCmd.typeAdapter(gson);
    }
    if (SigDst.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SigDst.typeAdapter(gson);
    }
    if (SigMessage.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SigMessage.typeAdapter(gson);
    }
    if (SigUc.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SigUc.typeAdapter(gson);
    }
    if (SplitInfoSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SplitInfoSpec.typeAdapter(gson);
    }
    if (StateEvent.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StateEvent.typeAdapter(gson);
    }
    if (StreamEventCmd.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StreamEventCmd.typeAdapter(gson);
    }
    if (StreamEventSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StreamEventSpec.typeAdapter(gson);
    }
    if (UsAct.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UsAct.typeAdapter(gson);
    }
    if (UsCapSpec.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UsCapSpec.typeAdapter(gson);
    }
    if (User.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) User.typeAdapter(gson);
    }
    if (UserAxMode.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserAxMode.typeAdapter(gson);
    }
    if (UserCap.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserCap.typeAdapter(gson);
    }
    // A new class with a typeAdapter(Gson) method is picked up only once it has a branch like
    // these. Without one, the method returns null for it and Gson uses its reflective adapter
    // instead.
    if (UserPushProfile.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserPushProfile.typeAdapter(gson);
    }
    // Returning null is how a Gson factory declines a type, and Gson then asks the next factory.
    // String, primitives and collections all end here.
    return null;
  }
}
