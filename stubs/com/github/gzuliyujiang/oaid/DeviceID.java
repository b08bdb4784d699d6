// Stand-in for the OAID library (com.github.gzuliyujiang:oaid), which is not served here:
// a device identifier with no OAID provider, so every request reports that no OAID is to be had.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        // Always errors here; the real library asks the device's OAID provider.
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
