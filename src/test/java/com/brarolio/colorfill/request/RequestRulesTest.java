package com.brarolio.colorfill.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarolio.colorfill.AppTestSupport;
import com.brarolio.colorfill.data.ProductDetail;
import com.brarolio.colorfill.utils.MiscUtils;

/**
 * The rules every request rests on: common parameters, the signature, and the envelope with its
 * inner status and reason.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** The form sent starts with the common parameters; uid only for a signed-in user; sign last. */
    @Test
    public void commonParametersLeadTheForm() throws Exception {
        // Signed out, the form holds exactly the common parameters in this order, with no uid and,
        // for this request, no sign.
        List<String> anonymous = sentNames(new ConfigRequest());
        assertFalse(anonymous.contains("uid"));
        assertEquals(Arrays.asList("ver", "vn", "ct", "net", "rs", "cn", "dm", "ov", "aal", "guid", "lang"),
                anonymous);

        // Signed in, uid goes first; the request's own worksId follows the common parameters and
        // sign comes last.
        AppInfo.setUserId("1001");
        List<String> signedIn = sentNames(new LikeRequest("2001", true));
        assertEquals("uid", signedIn.get(0));
        assertEquals(Arrays.asList("worksId", "sign"), signedIn.subList(signedIn.size() - 2, signedIn.size()));
    }

    /** The signed values are sorted before hashing, so the order they are given in does not count. */
    @Test
    public void signSortsItsValues() {
        ProductDetail profile = new ProductDetail();
        profile.nickname = "Ann";
        // Two different requests that sign the same values, 6 and the email, must give the same
        // sign.
        String login = param(new SocialLoginRequest(6, "ann@example.com"), "sign");
        String register = param(new RegisterRequest(profile, 6, "ann@example.com", null, null), "sign");
        assertEquals(login, register);
        assertEquals(MiscUtils.sha1("6" + "ann@example.com" + AppInfo.getAppSecret()), login);
    }

    /** An inner status with a reason skips the body; otherwise body fields are read inside result. */
    @Test
    public void envelopeStatusAndReason() {
        LoginResponse refused = AppTestSupport.call(new SocialLoginRequest(6, "lily@example.com", "wrong"));
        // Outer status 0 means the call got through; the refusal is in resultStatus.
        assertEquals(0, refused.status);
        assertEquals(LoginResponse.WRONG_PASSWORD, refused.resultStatus);
        assertEquals("Wrong password", refused.reason);
        // With a reason present, body fields such as uid stay null.
        assertNull(refused.uid);

        ConfigResponse config = AppTestSupport.call(new ConfigRequest());
        assertEquals(0, config.resultStatus);
        // servicePhone is read from inside result.
        assertEquals("400-000-0000", config.servicePhone);
    }

    private static List<String> sentNames(BaseRequest request) throws Exception {
        AppTestSupport.call(request);
        List<String> names = new ArrayList<String>();
        // The POST body is parsed back to get the names in the order they were sent.
        for (NameValuePair pair : URLEncodedUtils.parse(((HttpPost) request.getHttpRequest()).getEntity())) {
            names.add(pair.getName());
        }
        return names;
    }

    private static String param(BaseRequest request, String name) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // addParams fills the list without sending anything; null is returned if the name is
        // absent.
        request.addParams(params);
        for (NameValuePair pair : params) {
            if (pair.getName().equals(name)) {
                return pair.getValue();
            }
        }
        return null;
    }
}
