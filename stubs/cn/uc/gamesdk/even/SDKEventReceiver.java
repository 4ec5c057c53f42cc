/*
 * Stand-in for the UC game SDK (sign-in and billing service, not rebuilt here): a receiver whose
 * methods marked with {@link Subscribe} get the SDK's events.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
