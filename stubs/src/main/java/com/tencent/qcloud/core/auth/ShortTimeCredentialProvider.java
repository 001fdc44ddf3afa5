// Stand-in for Tencent qcloud core (not served): the key pair signer; the local store takes unsigned requests.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}
