// Stand-in for the OAID library (com.github.gzuliyujiang:oaid), which is not served here:
// the callback DeviceID.getOAID answers through.
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
