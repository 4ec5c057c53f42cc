/*
 * Stand-in for the UC game SDK (sign-in and billing service, not rebuilt here): screen
 * orientation.
 */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    PORTRAIT
}
