/*
 * Receives the support contact details. KindnessSDK.init hands its callback, which implements this
 * interface, to KindnessTools.getKefuInfoByNet.
 */
package com.norlevik.callback;

public interface ComplaintCallback {

	void setComplaintInfo(String telephone, String qq, String mail);

}
