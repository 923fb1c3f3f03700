package com.ralritor.punchcard.api;

import com.google.gson.Gson;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("punchcard.api_server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("punchcard.api_server");
        server.stop();
    }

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
