/*
 * Declares an ad source's contract: token access, placement checks and durations, source,
 * placement id, release.
 */
package app.ads.bridge;

import com.bykv.vk.openvk.YL.YL.YL.PoC.a_2;

public interface AdBridge {

    String getToken();

    void setToken(String placementId);

    boolean canHandle(a_2 placement);

    long getDuration(a_2 placement);

    String getSource();

    String getPlacementId();

    void release();
}
