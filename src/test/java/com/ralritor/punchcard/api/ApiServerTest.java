package com.ralritor.punchcard.api;

import com.google.gson.Gson;
import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ApiServerTest extends AppRun {

    private ResponseSuccess register(String email, String mobileNo) {
        return RestClient.getClient().register("Ana Cruz", email, mobileNo, "1234", "", "", "", "", "")
                .toBlocking().first();
    }

    private static Constants.ApiErrorCode code(ResponseSuccess response) {
        return Constants.ApiErrorCode.getErrorMessage(response.getErrorCode());
    }

    @Test
    public void registerThenLogInGivesTheUser() {
        assertEquals(Constants.ApiErrorCode.SUCCESS, code(register("ana@example.com", "09171234567")));
        assertEquals(Constants.ApiErrorCode.API_ERROR_MOBILE_NUMBER_EXIST, code(register("bea@example.com", "09171234567")));

        ResponseSuccess response = RestClient.getClient().customerLogin("09171234567", "1234").toBlocking().first();
        assertEquals(Constants.ApiErrorCode.SUCCESS, code(response));
        Gson gson = new Gson();
        User user = gson.fromJson(gson.toJson(response.getData()), User.class);
        assertEquals("1", user.getUserID());
        assertEquals("Ana Cruz", user.getFullName());
        assertEquals("09171234567", user.getMobileNumber());
        assertFalse(user.getMobileVerified());
        assertNull(user.getFirst_name());
    }

    @Test
    public void logInWithAWrongPinIsRefused() {
        register("ana@example.com", "09171234567");
        ResponseSuccess response = RestClient.getClient().customerLogin("09171234567", "9999").toBlocking().first();
        assertEquals(Constants.ApiErrorCode.API_ERROR_LOGIN_INVALID, code(response));
        assertNull(response.getData());
    }
}
