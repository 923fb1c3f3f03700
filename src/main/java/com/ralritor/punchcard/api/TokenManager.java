/*
 * Supplies and refreshes the bearer token for RestClient, keeping it in one mutable field. The
 * static block loads the native keys library before any native getter can run. refreshToken joins
 * three native parts per credential, Base64-decodes each joined string, and exchanges the pair
 * through requestToken. It stores the result with a Bearer prefix.
 */
package com.ralritor.punchcard.api;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class TokenManager implements RestClient.TokenManagerCallback {

    private String token;

    static {
        // Runs once, when the class is initialised; if the library cannot be loaded, none of the
        // native getters can be called.
        System.loadLibrary("keys");
    }


    public native String getAppKey1();

    public native String getAppKey2();

    public native String getAppKey3();

    public native String getSecretKey1();

    public native String getSecretKey2();

    public native String getSecretKey3();

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void clearToken() {
        // An empty string rather than null, so hasToken reports false until the next successful
        // refresh.
        token = "";
    }

    @Override
    public String refreshToken() {
        String appKey1 = getAppKey1();
        String appKey2 = getAppKey2();
        String appKey3 = getAppKey3();
        String appKey = appKey1 + appKey2 + appKey3;
        // Decoding applies only to the joined string, so all three parts must be concatenated
        // first.
        String appKeyDecoded = new String(Base64.decode(appKey, Base64.DEFAULT));
        String secretKey1 = getSecretKey1();
        String secretKey2 = getSecretKey2();
        String secretKey3 = getSecretKey3();
        String secretKey = secretKey1 + secretKey2 + secretKey3;
        String secretKeyDecoded = new String(Base64.decode(secretKey, Base64.DEFAULT));
        ApiInterface syncApi = RestClient.getClient();
        Call<Token> tokenCall = syncApi.requestToken(appKeyDecoded, secretKeyDecoded);

        try {
            // execute() blocks the calling thread until the server answers or the call fails.
            Response<Token> tokenResponse = tokenCall.execute();
            Token token = tokenResponse.body();
            // A refused or failed exchange has no body and leaves the token as it was.
            if (token == null) {
                return null;
            }
            this.token = "Bearer " + token.getToken();
            return this.token;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
