// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// Passed to the listeners; the app reads nothing from it.
package com.anythink.core.api;

/**
 * Holds nothing here, unlike the real ATAdInfo, which carries the ad's details.
 */
public class ATAdInfo {
}
