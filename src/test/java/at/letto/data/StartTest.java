/*
 * Smoke tests of the running application: the public start page, the rejection of missing or
 * invalid tokens on a protected user endpoint, and an open endpoint that returns the configured
 * redirect URI.
 */
package at.letto.data;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class StartTest extends BaseTest {

    /**
     * Read from the active test configuration, so the last assertion follows whatever value that
     * profile sets.
     */
    @Value("${letto.data.redirect.token.uri}")
    String redirectUri;

    @Test
    void loginPage() throws Exception {
        mvc.perform(get("/data")).andExpect(status().isOk()).andExpect(content().string(containsString("Hallo Welt!")));
    }

    @Test
    void authNeedsValidToken() throws Exception {
        // The same request is sent three times with only the Authorization header changing:
        // absent, not a token at all, then a freshly generated one; only the last is let through.
        mvc.perform(MockMvcRequestBuilders.post("/data/auth/user/userbyname").content("x")).andExpect(status().isUnauthorized());
        mvc.perform(MockMvcRequestBuilders.post("/data/auth/user/userbyname").content("x").header("Authorization", "Bearer falsch"))
                .andExpect(status().isUnauthorized());
        mvc.perform(MockMvcRequestBuilders.post("/data/auth/user/userbyname").content("x").header("Authorization", "Bearer " + token()))
                .andExpect(status().isOk());
    }

    @Test
    void openRedirectUri() throws Exception {
        mvc.perform(get("/data/open/tempTokenRedirectUri")).andExpect(status().isOk()).andExpect(content().string(redirectUri));
    }
}
