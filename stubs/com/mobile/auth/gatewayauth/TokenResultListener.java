/*
 * Stand-in for the Aliyun number-auth (one-tap login) SDK's callback, which is not served here: a sign-in
 * service that asks the carrier for the phone's number.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
