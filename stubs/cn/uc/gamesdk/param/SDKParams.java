/*
 * Stand-in for the UC game SDK (sign-in and billing service, not rebuilt here): the parameters
 * that the game hands to each SDK call.
 */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
