/*
 * Receives state pushed by the Kindness SDK and forwards it to the native game through IAPJni's
 * static setters and fields. The SDKManager singleton is the shared link: setHappiness stores the
 * operator on it, and the three order results are wrapped as OrderCallback objects handed to it
 * instead of calling IAPJni directly. The sound, screen, close, activity, HD tip and initFinish
 * hooks are accepted and ignored.
 */
package com.alsatra.sdk;

import android.util.Log;

import com.alsatra.gusdk.PhoneUtils;
import com.norlevik.callback.KindnessCallbackBase;
import com.norlevik.callback.OrderCallback;

import org.cocos2dx.cpp.IAPJni;

public class SDKCallback extends KindnessCallbackBase {

	@Override
	public void setHappiness(int operator, int state) {
		SDKManager.getInstance().setCurrentOperator(operator);
		Log.d("init", "operator: "+operator);
		// Newbie box 0 needs all three conditions: an operator other than 1, a state other than 2,
		// and a usable SIM. For example, operator 2 and state 1 with a SIM give 0, while operator
		// 1 or no usable SIM gives 3.
		if (operator != 1 && state != 2 && PhoneUtils.getSimUsable(SDKManager.getInstance().getContext())) {
			IAPJni.setNewbieBoxId(0);
		} else {
			IAPJni.setNewbieBoxId(3);
		}
	}

	@Override
	public void setComplaintInfo(String telephone, String qq, String mail) {
		// An empty string keeps the value IAPJni already holds, so a blank field never erases an
		// earlier value; mail goes through setMailbox rather than a field.
		IAPJni.phone_number = "".equals(telephone) ? IAPJni.phone_number : telephone;
		IAPJni.qq_number = "".equals(qq) ? IAPJni.qq_number : qq;
		IAPJni.setMailbox(("".equals(mail)) ? IAPJni.email : mail);
	}

	@Override
	public void openSound() {

	}

	@Override
	public void closeSound() {

	}

	@Override
	public void controlComplaint(int state) {
		IAPJni.showKefu(state);//控制客服
	}

	@Override
	public void hideActivity() {

	}

	@Override
	public void showActivity() {

	}

	@Override
	public void initFinish() {

	}

	@Override
	public void orderCancel() {
		// The name passed to execute is ignored; only the order outcome selects which IAPJni call
		// runs.
		SDKManager.getInstance().orderCancel(new OrderCallback() {
			
			@Override
			public void execute(String name) {
				IAPJni.orderCancalByIAP();
			}
		});
	}

	@Override
	public void orderFail() {
		SDKManager.getInstance().orderFail(new OrderCallback() {
			
			@Override
			public void execute(String name) {
				IAPJni.orderFailedByIAP();
			}
		});
	}

	@Override
	public void orderSuccess() {
		SDKManager.getInstance().orderSuccess(new OrderCallback() {
			
			@Override
			public void execute(String name) {
				IAPJni.orderSuccessByIAP();
			}
		});
	}

	@Override
	public void controlScreen(int state) {
		
	}

	@Override
	public void controlClose(int state) {
		
	}

	@Override
	public void controlBuy(int state) {
		// The incoming state is shifted by one, so state 0 becomes audit version 1.
		IAPJni.setAuditVer(state + 1);//控制购买
	}

	@Override
	public void setDropGiftA(int state) {
		IAPJni.setAuditPackageA(state);
	}

	@Override
	public void setDropGiftB(int state) {
		IAPJni.setAuditPackageB(state);
	}

	@Override
	public void setDropGiftC(int state) {
		IAPJni.setAuditPackageC(state);
	}

	@Override
	public void setDropGiftD(int state) {
		IAPJni.setAuditPackageD(state);
	}

	@Override
	public void setDropGiftE(int state) {
		IAPJni.setAuditPackageE(state);
	}

	@Override
	public void setDropGiftFree(int state) {
		IAPJni.setShowFreePackage(state);
	}

	@Override
	public void setDropGiftExit(int state) {
		IAPJni.setQuitPackage(state);
		IAPJni.setQuitPackage(2);
	}

	@Override
	public void showHDTip(int state) {
		
	}

	@Override
	public void showTip(int state) {
		// Only 0 is remapped, to 2; every other state passes through unchanged.
		if (state == 0)
			state = 2;
		IAPJni.isShowPayFont(state);
	}

}
