// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// Only named as a field type by the app; nothing calls it.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
