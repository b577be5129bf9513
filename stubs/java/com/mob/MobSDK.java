// Plain stand-in for MobSDK (com.mob.MobSDK), the base of the ShareSDK share service, which no
// registry serves. There is no Mob server to tell the user's answer to.
package com.mob;

/**
 * Receives the user's answer to the privacy policy before sharing is used.
 */
public class MobSDK {

    /** @param callback told of the submit's outcome in the real SDK; callers pass null */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
