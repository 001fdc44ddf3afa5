// Stand-in for the net.powerinfo player SDK (not served): player options, a set of enabled
// features (PIFeatures ids) and named player settings, handed to the video view.
package net.powerinfo.player;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PIOptions {
    private final Set<Integer> features = new HashSet<>();
    private final Map<String, Object> playerOptions = new HashMap<>();

    /** A fresh set of options with no feature enabled and no setting made. */
    public static PIOptions defaultOption() {
        return new PIOptions();
    }

    public void enableFeature(int featureId) {
        features.add(featureId);
    }

    public void disableFeature(int featureId) {
        features.remove(featureId);
    }

    public void setPlayerOption(String name, long value) {
        playerOptions.put(name, value);
    }

    public void setPlayerOption(String name, String value) {
        playerOptions.put(name, value);
    }
}
