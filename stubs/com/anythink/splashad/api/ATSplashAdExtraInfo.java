// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// Passed to onAdDismiss; the app reads nothing from it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
