/*
 * Runs API requests end to end against the rule's replacement server and checks how results and
 * failures arrive in the response objects. The sign-up test registers with an avatar file, logs in
 * with the same credentials, and checks that the uid, nickname and stored avatar URL agree. The
 * failure test covers a refusal from the server, which keeps the server's status and text, and a
 * connection that cannot be made, which gets STATUS_FAILED and the app's network error string.
 */
package com.brarolio.colorfill.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.AppTestSupport;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.ProductDetail;

/**
 * The API client's jobs against the replacement server: sign-up then login, and failed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** A sign-up with an avatar uploads the file first (send goes through execute), then logs in. */
    @Test
    public void signUpThenLogin() throws Exception {
        File avatar = folder.newFile("avatar.png");
        Files.write(avatar.toPath(), new byte[] {1, 2, 3});
        ProductDetail profile = new ProductDetail();
        profile.nickname = "Ann";
        // The avatar's local path goes in description, the field the test expects RegisterRequest
        // to upload from before it registers.
        profile.description = avatar.getPath();
        RegisterRequest register = new RegisterRequest(profile, 6, "ann@example.com", "secret", null);
        RegisterResponse registered = AppTestSupport.call(register);
        // status is the outer result of the call and resultStatus is the server's inner status;
        // both are 0 on success.
        assertEquals(0, registered.status);
        assertEquals(0, registered.resultStatus);
        assertTrue(register.getUrl().startsWith(ApiUrls.getServerHost() + "/"));

        LoginResponse login = AppTestSupport.call(new SocialLoginRequest(6, "ann@example.com", "secret"));
        assertEquals(0, login.resultStatus);
        assertEquals(registered.uid, login.uid);
        assertEquals("Ann", login.nickname);
        UserInfoResponse info = AppTestSupport.call(new UserInfoRequest(login.uid));
        // After the call, register.getUrl() is also the avatar URL that the server stored for the
        // user.
        assertEquals(register.getUrl(), info.userInfo.avatarImgUrl);
    }

    /** A non-zero code keeps the server's text; a failed connection gets the registered message. */
    @Test
    public void failedRequests() throws Exception {
        AppInfo.setUserId("9999"); // an account the server does not know
        UnreadCountResponse refused = AppTestSupport.call(new UnreadCountRequest(true));
        // The server's code and text pass through to the response unchanged.
        assertEquals(2, refused.status);
        assertEquals("Please sign in first", refused.message);

        int closedPort;
        // Port 0 picks a free port. Closing the socket at the end of the try block leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // Later requests go to that closed port.
        AppTestSupport.useServerHost("127.0.0.1:" + closedPort);
        ConfigResponse failed = AppTestSupport.call(new ConfigRequest());
        assertEquals(HttpResponse.STATUS_FAILED, failed.status);
        // The message comes from the app's resources, not from any server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), failed.message);
    }
}
