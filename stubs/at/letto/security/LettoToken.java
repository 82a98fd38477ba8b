/*
 * Stand-in for the outside library at.letto.security, which cannot be had: a signed JWT (HS256)
 * that carries the user's data and roles.
 */
package at.letto.security;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import javax.crypto.SecretKey;

import lombok.Getter;

@Getter
public class LettoToken {

    private final String token;
    private final String username;
    private final String vorname;
    private final String nachname;
    private final String activeDirectoryName;
    private final String email;
    private final Integer id;
    private final Integer idSchule;
    private final List<String> roles;
    private final Date expiration;

    /** Reads and checks a token: throws if it is not signed with the secret or has expired */
    @SuppressWarnings("unchecked")
    public LettoToken(String token, String secret) {
        Claims c = Jwts.parser().verifyWith(key(secret)).build().parseSignedClaims(token).getPayload();
        this.token = token;
        this.username = c.getSubject();
        this.vorname = c.get("vorname", String.class);
        this.nachname = c.get("nachname", String.class);
        this.activeDirectoryName = c.get("activeDirectoryName", String.class);
        this.email = c.get("email", String.class);
        this.id = c.get("id", Integer.class);
        this.idSchule = c.get("idSchule", Integer.class);
        this.roles = c.get("roles", List.class);
        this.expiration = c.getExpiration();
    }

    /** Creates a token that is valid for expiration milliseconds */
    public LettoToken(String secret, long expiration, String username, String vorname, String nachname,
                      String activeDirectoryName, String email, Integer id, Integer idSchule, List<String> roles) {
        this.username = username;
        this.vorname = vorname;
        this.nachname = nachname;
        this.activeDirectoryName = activeDirectoryName;
        this.email = email;
        this.id = id;
        this.idSchule = idSchule;
        this.roles = roles;
        this.expiration = new Date(System.currentTimeMillis() + expiration);
        this.token = Jwts.builder().subject(username)
                .claim("vorname", vorname).claim("nachname", nachname)
                .claim("activeDirectoryName", activeDirectoryName).claim("email", email)
                .claim("id", id).claim("idSchule", idSchule).claim("roles", roles)
                .expiration(this.expiration).signWith(key(secret)).compact();
    }

    private static SecretKey key(String secret) {
        return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
    }
}
