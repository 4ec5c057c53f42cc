/*
 * Stand-in for the UC game SDK (sign-in and billing service, not rebuilt here): the order that a
 * pay event carries.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
