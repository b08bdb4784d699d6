// Stand-in for the OAID library (com.github.gzuliyujiang:oaid), which is not served here:
// registering keeps nothing, since this device identifier has no OAID provider to reach.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    public static void register(Application application) {
    }
}
