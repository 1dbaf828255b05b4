package e.a.i;

import com.anchorfree.sdk.UnifiedSDKConfig;

/**
 * Stand-in for the VPN SDK's configuration builder.
 */
public class m5 {
    /** Builds the configuration. */
    public UnifiedSDKConfig a() {
        return new UnifiedSDKConfig();
    }
}
