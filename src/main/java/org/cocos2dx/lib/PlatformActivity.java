/*
 * Connects a Lua game layer to an external SDK. Static methods called from Lua start SDK init,
 * login, logout, payment, exit and role reporting. The SDK answers through this activity's
 * IHuoUnionSDKCallback methods, which build small JSON strings and pass them to stored Lua
 * function handles on the GL thread. Every static entry point goes through s_instance, so onCreate
 * must run first; onCreate also opens the "role" preferences used to track roles. Init, pay and
 * exit handles are released after one use, while the account handle stays registered across login
 * and logout results until it is replaced.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends Activity implements
        IHuoUnionSDKCallback {
	private static final String TAG = PlatformActivity.class.getSimpleName();
	/**
	 * Set in onCreate. Every static method dereferences it, so a call made before onCreate fails.
	 */
	private static PlatformActivity s_instance;

	/**
	 * Lua function handles. 0 means no handle is registered, and setLuaCallback skips any value
	 * that is not above 0.
	 */
	private static int initLuacallback = 0;
	private static int payCallback = 0;
	private static int exitCallback = 0;
	/**
	 * One handle shared by the login success, login failure and logout results. It is not released
	 * after each delivery.
	 */
	private int changeAccountCallback;
	protected RoleInfo mRoleInfo;
    /**
     * Maps product id to a display name. It is read only by the pay log line, so an unknown id
     * logs null.
     */
    private static Map<String, String> productNameMap = new HashMap<String, String>();
	static {
        productNameMap.put("99", "军需卡月卡");
        productNameMap.put("8", "1200金币");
        productNameMap.put("7", "6000金币");
        productNameMap.put("6", "13600金币");
        productNameMap.put("5", "19600金币");
        productNameMap.put("4", "25600金币");
        productNameMap.put("3", "39600金币");
        productNameMap.put("2", "65600金币");
        productNameMap.put("1", "129600金币");
	}
	/**
	 * Finishes the activity on the UI thread, then ends the process one second later. The Handler
	 * is built inside the UI-thread runnable, so it posts to the main looper.
	 */
	public static void finishUI(){
		s_instance.runOnUiThread(new Runnable() {
			public void run() {
				Log.e("platform_dbg", "finishUI");
				s_instance.finish();
				new Handler().postDelayed(new Runnable() {
		            public void run() {
		            	System.exit(0);
		            }
				}, 1000);
			}
		});
	}

	/**
	 * Stores the Lua handle before starting the SDK so onInitResult can find it. That single
	 * result releases the handle.
	 */
	public static void initPlatform(int callback) {

        Log.e(TAG, "调用了initPlatform");

        PlatformActivity.initLuacallback = callback;

        s_instance.initSDK();
	}

    private void initSDK(){
        // The activity is passed both as the context and as the listener that receives
        // onInitResult and the other SDK callbacks.
        HuoUnionHelper.getInstance().init(this,this,false);
    }

	/**
	 * The event argument is only logged; the role is always submitted with event "3". A level such
	 * as "25级" is stripped to "25" so the later integer parse succeeds.
	 */
	public static void notifyRoleData(final String event, final String roleId,
			final String roleName, final String gameLevel,
			final String serverId, final String serverName) {
			Log.e("platform_dbg", "notifyRoleData="+event+" id="+roleId+"  gameLevel="+ gameLevel);

				String level=gameLevel;
				if (gameLevel.contains("级")){
					level=gameLevel.replace("级", "");
				}
		RoleInfo info = new RoleInfo();
			info.setRole_id("" + roleId);
			info.setRole_name("" + roleName);
			info.setRole_level("" + level);
			info.setServer_id("" + serverId);
			info.setServer_name("" + serverName);
		s_instance.mRoleInfo = info;
		setRoleData("3");

	}
	/**
	 * The SDK answers through onExitGameResult, which sends the outcome to this handle and then
	 * releases it.
	 */
	public static void platformExit(int callback) {
		Log.e(TAG, "platformExit");
		exitCallback=callback;
		HuoUnionHelper.getInstance().exitGame();
	}
	public static void platformLogin() {
		Log.e(TAG, "调用了platformLogin");
		HuoUnionHelper.getInstance().login();
	}

	public static void platformLogout() {
		HuoUnionHelper.getInstance().logout();
	}
	/**
	 * productCount is not read, and the order count is fixed at 1. productName fills both the name
	 * and the description, and callbackUrl travels in the ext field.
	 */
	public static void platformPay(final String productId,final String orderID, final int productPrice,
			 String productName, int productCount, String callbackUrl, int callback) {
		Log.e(TAG, "调用支付，productId="+ productId);
		 Log.e(TAG, "产品名字="+ productNameMap.get(productId));
		 Log.e(TAG, "产品价格="+ productPrice);
		payCallback = callback;
       Order order=new Order();
        order.setCpOrderId(orderID);
        order.setCurrency("CNY");
        // The price comes in fen and goes to the SDK in yuan, so 650 becomes 6.5.
        order.setProductPrice(productPrice/100f);
        order.setProductName(productName);
        order.setExt(callbackUrl);
        order.setProductCnt(1);
        order.setIsStandard(1);
		order.setProductId(productId);
		order.setProductDesc(productName);
        HuoUnionHelper.getInstance().pay(order);
	}

	/**
	 * One-shot delivery: calls the Lua function on the GL thread and then releases its handle, so
	 * a handle passed here must not be called again. s_instance must be an AppActivity for the
	 * cast to succeed.
	 */
	private static void setLuaCallback(final int callback, final String result) {
		if (callback > 0) {
			((AppActivity) s_instance).runOnGLThread(new Runnable() {
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
							result);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
				}

			});
		}
	}

	/**
	 * Works like the two-argument form but releases the handle only when isrelease is true. The
	 * account callbacks pass false so one handle serves every login and logout event.
	 */
	private static void setLuaCallback(final int callback, final String result,
			final boolean isrelease) {
		if (callback > 0) {
			((AppActivity) s_instance).runOnGLThread(new Runnable() {
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
							result);
					if (isrelease)
						Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
				}

			});

		}
	}

	/**
	 * Releases any previous handle before storing the new one, so at most one account handle is
	 * held at a time.
	 */
	public static void setPlatformChangeAccountCallback(int callback) {
		Log.e(TAG, "调用了setPlatformChangeAccountCallback");
		if (s_instance.changeAccountCallback > 0) {
			Cocos2dxLuaJavaBridge
					.releaseLuaFunction(s_instance.changeAccountCallback);
		}
		s_instance.changeAccountCallback = callback;
	}

	/**
	 * Submits the current mRoleInfo to the SDK with the given event code. mRoleInfo must already
	 * be set. A null mRoleInfo, or a level that is not all digits such as "abc", throws inside the
	 * try; the error is logged and nothing is submitted.
	 */
	public static void setRoleData(String event){
		 JSONObject object=new JSONObject();
			try {

					object.put("roleId",s_instance.mRoleInfo.getRole_id());
					object.put("roleName", s_instance.mRoleInfo.getRole_name());
					object.put("roleLevel", s_instance.mRoleInfo.getRole_level());
					object.put("zoneId",s_instance.mRoleInfo.getServer_id());
					object.put("zoneName",s_instance.mRoleInfo.getServer_name());
					object.put("balance","0");
					object.put("vip", "1");
					object.put("partyName", "无帮派");
					object.put("roleCTime", System.currentTimeMillis()/1000);
					object.put("roleLevelMTime", System.currentTimeMillis()/1000);

			HuoUnionUserInfo huouniongameUserInfo = new HuoUnionUserInfo();
			 huouniongameUserInfo.setServerId(s_instance.mRoleInfo.getServer_id());
			 huouniongameUserInfo.setServerName(s_instance.mRoleInfo.getServer_name());
			 huouniongameUserInfo.setOnlineTime(System.currentTimeMillis()/1000);
			 huouniongameUserInfo.setRoleId(s_instance.mRoleInfo.getRole_id());
			 huouniongameUserInfo.setRoleName(s_instance.mRoleInfo.getRole_name());
			 // The level must be plain digits here. Callers strip the level suffix first, so "30级"
			 // parses as 30.
			 huouniongameUserInfo.setRoleLevel(Integer.parseInt(s_instance.mRoleInfo.getRole_level()));
			 huouniongameUserInfo.setEvent(event);
			 HuoUnionHelper.getInstance().submitRoleEvent(huouniongameUserInfo);
			 Log.e("platform_dbg", "调用了setData");
		} catch (Exception e) {
			e.printStackTrace();
            Log.e("platform_dbg", "调用了setData报错",e);
		}

	}
	/**
	 * Id of the last role reported with event "1" in this process. All setRoleData calls share it,
	 * whatever the role.
	 */
	static  String loginRoleId ;
	/**
	 * Opened in onCreate. It maps each role id to the last level seen and keeps that value across
	 * launches.
	 */
	static SharedPreferences sp;

	/**
	 * Chooses events by comparing against stored state. Trace: role A seen for the first time at
	 * level 10 sends "2" then "1". A seen again at level 12 sends "3", plus "1" only if A is not
	 * the last reported role. Switching to stored role B sends "3" first if B's level changed,
	 * then "1".
	 */
	public static void setRoleData(final String id,  final String name,  final String gameLevel, final String zoneId, final String zoneName) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String level=gameLevel;
					if (gameLevel.contains("级")){
						level=gameLevel.replace("级", "");
					}
					RoleInfo info = new RoleInfo();
					info.setRole_id("" + id);
					info.setRole_name("" + name);
					info.setRole_level("" + level);
					info.setServer_id("" + zoneId);
					info.setServer_name("" + zoneName);
					s_instance.mRoleInfo = info;
					// An empty string marks a role id that was never stored.
					String  splevel=	sp.getString(id,"");
					Log.e("sfw swfplatform_dbg", "id="+id+" splevel="+splevel+ " level="+level);
					if ("".equals(splevel)){//第一次
						// commit writes synchronously, so the level is saved before the events are
						// submitted.
						sp.edit().putString(id,level).commit();
						loginRoleId = id;
						setRoleData("2");
						setRoleData("1");
					}else {
						if (!splevel.equals(level)){//跟之前的等级不一样
							setRoleData("3");
						}
						// Event "1" is sent when the role differs from the last reported one, or
						// when no role has been reported yet in this process.
						if (loginRoleId != null && !loginRoleId.equals(id)) {
							setRoleData("1");
						} else if (loginRoleId == null) {
							setRoleData("1");
						}
						loginRoleId=id;
						sp.edit().putString(id,level).commit();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the SDK receives results from activities it started.
		HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must happen before Lua calls any of the static methods.
		s_instance = this;
		changeAccountCallback = 0;
		
		Log.e(TAG, "调用了onCreate");
		sp= getSharedPreferences("role",MODE_PRIVATE);
	}

	@Override
	public void onExitGameResult(int result) {
		final JSONObject ob = new JSONObject();
		Log.e("platform_dbg", "onExitGameResult="+result);
		// A result of 1 answers "exit" after a 300 ms delay, 0 answers "noExit", and any other
		// value answers "noProvide". Each path releases exitCallback.
		if (result == 1) {
			new Handler().postDelayed(new Runnable() {
	            public void run() {
		            try {
		                ob.put("result", "exit");
		                setLuaCallback(exitCallback, ob.toString());
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
                }
			}, 300);
		
		} else if (result == 0) {
			try {
                ob.put("result", "noExit");
                setLuaCallback(exitCallback, ob.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
		} else {
			try {
				Log.e("platform_dbg", "exit result=noProvide");
				ob.put("result", "noProvide");
				setLuaCallback(exitCallback, ob.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onInitResult(int result, String desc) {

		 Log.e(TAG, "onInitResult code=" + result + " msg=" + desc);
		// Both outcomes report to Lua, with the tag "success" or "error", and release the init
		// handle. A failure also shows a toast.
		if(result==1) {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setLuaCallback(initLuacallback, object.toString());
		}
		else {
			Toast.makeText(this, "初始化失败，请重新打开游戏！",
					Toast.LENGTH_LONG).show();
			JSONObject object = new JSONObject();

			try {
				object.put("tag", "error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			setLuaCallback(initLuacallback, object.toString());
		}

	}

	@Override
	public void onLoginFail(int code, String des) {
		JSONObject jsonObject = new JSONObject();
		Log.e("platform_dbg", "登陆失败: code="+code+" msg="+des);
			try {
				jsonObject.put("result", "fail");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// Passes false so the handle stays registered and later login or logout results reach it.
		setLuaCallback(s_instance.changeAccountCallback, jsonObject.toString(), false);
	}

	@Override
	public void onLoginSuccess(UserToken userToken) {
		JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("id", userToken.cp_mem_id);
            object.put("token", userToken.cp_user_token);
            object.put("productCode", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
		Log.e("platform_dbg", "登陆成功");
		LogUtils.e("login_id",userToken.cp_mem_id);
		setLuaCallback(s_instance.changeAccountCallback, object.toString(), false);
	}

	@Override
	public void onLogoutFinished(int result) {
		JSONObject object = new JSONObject();
		   try {
	           object.put("result", "logout");
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
			setLuaCallback(s_instance.changeAccountCallback, object.toString(), false);
	}
	
	@Override  
    protected void onNewIntent(Intent intent)
    {   
        super.onNewIntent(intent);  
        // Forwarded so the SDK sees intents delivered to this existing activity.
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

	@Override
	public void onPayFail(int code, String desc) {
		JSONObject object=new JSONObject();
        // Codes 0 and 1 show their own toasts, 2 is only logged, and any other code shows the
        // failure toast. Every code then reports "fail" to Lua.
        switch(code){
            case 0:
                Toast.makeText(s_instance, "支付取消", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(s_instance, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                LogUtils.e("pay_status", "STATUS_UNKOWN");
                break;
            default:
				Toast.makeText(s_instance, "支付失败", Toast.LENGTH_SHORT).show();
                break;
        }
        try {
            object.put("result", "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setLuaCallback(payCallback, object.toString());
	}

	@Override
	public void onPaySuccess() {
		Toast.makeText(s_instance, "支付成功", Toast.LENGTH_SHORT).show();
        JSONObject object=new JSONObject();
        try {
            object.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This releases payCallback, so each platformPay call must register a fresh handle.
        setLuaCallback(payCallback, object.toString());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so the SDK learns the outcome of permission requests.
		HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onRestart(){
		super.onRestart();
		HuoUnionHelper.getInstance().onRestart();
	}

	@Override
	public void submitRoleEventResult(int code, String msg) {
		 // Only logged; results of role submissions never reach Lua.
		 Log.e(TAG, "submitRoleEventResult code=" + code + "  msg=" + msg);
	}
}
