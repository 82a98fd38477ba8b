package at.letto.data.security;

import at.letto.data.config.MicroServiceConfiguration;
import at.letto.security.LettoToken;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Singelton Bean um JWT Token zu holen
 */
@Component
public class JwtTokenService {

    private String secret;
    private long expiration;

    private MicroServiceConfiguration microServiceConfiguration;

    /**
     * Konstruktor
     * @param microServiceConfiguration
     */
    public JwtTokenService(MicroServiceConfiguration microServiceConfiguration) {
        this.microServiceConfiguration = microServiceConfiguration;
        // Secret and expiration are copied once at construction, so configuration changes after
        // startup do not reach tokens issued or read here.
        secret = this.microServiceConfiguration.getJwtSecret();
        expiration = this.microServiceConfiguration.getJwtExpiration();
    }

    /**
     * Transformiere String zu LettoToken und prüfe Token
     * @param token
     * @return
     */
    public LettoToken toLettoToken(String token) {
        return new LettoToken(token, secret);
    }

    /**
     * Erzeuge einen Token
     * @param username
     * @param vorname
     * @param nachname
     * @param activeDirectoryName
     * @param email
     * @param id
     * @param idSchule
     * @param roles
     * @return
     */
    public LettoToken generateLettoToken(String username, String vorname, String nachname, String activeDirectoryName, String email, Integer id, Integer idSchule, List<String> roles) {
        return new LettoToken(secret,expiration, username, vorname, nachname, activeDirectoryName, email, id, idSchule, roles);
    }

    /**
     * Erzeuge einen Token
     * @param token
     * @return
     */
    public LettoToken refreshToken(String token) {
        // The old token is read with the same secret; the new one copies every user field from it
        // and is built by generateLettoToken, so it gets the configured expiration.
        LettoToken lettoToken = new LettoToken(token, secret);
        return generateLettoToken(lettoToken.getUsername(), lettoToken.getVorname(), lettoToken.getNachname(),
                lettoToken.getActiveDirectoryName(), lettoToken.getEmail(), lettoToken.getId(), lettoToken.getIdSchule(), lettoToken.getRoles());
    }
}
