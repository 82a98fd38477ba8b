/*
 * Shared Spring Boot test base under the "test" profile that hands subclasses a MockMvc client,
 * the JWT service, the repositories and the Jackson mapper from one application context. Requests
 * go through post, which attaches a fresh admin Bearer token from token() and returns the raw
 * reply body, and postJson parses that body into a JSON tree.
 */
package at.letto.data;

import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.security.JwtTokenService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Gemeinsamer Spring-Kontext aller Tests gegen MariaDB (Datenbank lettodata_test)
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class BaseTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JwtTokenService jwtTokenService;

    @Autowired
    protected AllRepositories repos;

    @Autowired
    protected ObjectMapper mapper;

    protected String token() {
        // Builds a token for a fixed admin identity with the single role "admin"; a new one is
        // generated on every call, not cached.
        return jwtTokenService.generateLettoToken("admin", "Ad", "Min", "admin", "admin@schule.at", 1, 1, List.of("admin")).getToken();
    }

    /** POST mit Token; ein String wird als Text gesendet, alles andere als JSON */
    protected String post(String url, Object body) throws Exception {
        var request = MockMvcRequestBuilders.post(url).header("Authorization", "Bearer " + token());
        // A null body is not a String, so it takes the JSON branch and Jackson sends the literal
        // null.
        if (body instanceof String s) request.contentType(MediaType.TEXT_PLAIN).content(s);
        else request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body));
        // The status is not checked here, so error replies also come back as text; decoding is
        // forced to UTF-8 so umlauts survive.
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** POST mit Token, Antwort als JSON */
    protected JsonNode postJson(String url, Object body) throws Exception {
        return mapper.readTree(post(url, body));
    }
}
