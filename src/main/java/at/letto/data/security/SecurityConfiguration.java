/*
 * Protects the data service's REST endpoints with bearer tokens. A filter placed before the
 * username/password filter reads the token, turns it into a logged-in user with the token's roles,
 * and always passes the request on. The authorization rules then decide access by path and role,
 * and a failed authentication answers with status 401 instead of a login page.
 */
package at.letto.data.security;

import at.letto.security.LettoToken;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * /data/auth/** wird nur mit gültigem Token (Authorization: Bearer ...) beantwortet,
 * /data/auth/del/** (Schuljahre löschen) nur mit der Rolle admin; /data und /data/open/** sind offen. Die REST-Schnittstelle ist zustandslos und ohne CSRF.
 */
@Configuration
public class SecurityConfiguration {

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, JwtTokenService jwtTokenService) throws Exception {
        return http.csrf(c -> c.disable())
                .sessionManagement(s -> s.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authorizeHttpRequests(a -> a.requestMatchers("/data/auth/del/**").hasAuthority("admin")
                        .requestMatchers("/data/auth/**").authenticated().anyRequest().permitAll())
                .exceptionHandling(e -> e.authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)))
                .addFilterBefore(tokenFilter(jwtTokenService), UsernamePasswordAuthenticationFilter.class)
                .build();
    }

    /** Prüft den Token über JwtTokenService und meldet seinen User mit dessen Rollen an */
    private OncePerRequestFilter tokenFilter(JwtTokenService jwtTokenService) {
        // Created per call of filterChain and not registered as a bean, so it runs only inside
        // this security chain.
        return new OncePerRequestFilter() {
            @Override
            protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                    throws ServletException, IOException {
                // A missing header or another scheme leaves the request anonymous. Protected paths
                // then fail at the entry point with 401.
                String header = request.getHeader("Authorization");
                if (header != null && header.startsWith("Bearer ")) {
                    try {
                        // "Bearer " is 7 characters, so "Bearer abc" yields the raw token "abc".
                        LettoToken token = jwtTokenService.toLettoToken(header.substring(7));
                        // Roles become authorities unchanged, with no "ROLE_" prefix, so a role
                        // "admin" matches hasAuthority("admin"). A null role list gives a user
                        // with no authorities.
                        List<SimpleGrantedAuthority> roles = token.getRoles() == null ? List.of()
                                : token.getRoles().stream().map(SimpleGrantedAuthority::new).toList();
                        // Spring's User rejects a null or empty username. That exception is caught
                        // below like an invalid token.
                        User user = new User(token.getUsername(), "", roles);
                        SecurityContextHolder.getContext().setAuthentication(
                                new UsernamePasswordAuthenticationToken(user, token.getToken(), roles));
                    } catch (Exception ignored) {
                        // ungültiger Token: nicht angemeldet
                    }
                }
                // Runs for valid, invalid and absent tokens alike; the decision is left to the
                // authorization rules.
                chain.doFilter(request, response);
            }
        };
    }
}
