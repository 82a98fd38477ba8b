package at.letto.data.controller;

import at.letto.data.config.TomcatConfiguration;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/***
 * Hauptcontroller
 */
@Controller
@Setter
@Getter
@RequestMapping
public class MainHttpController {

    @Autowired
    TomcatConfiguration tomcatConfiguration;

    @Autowired
    ApplicationContext applicationContext;

    /**************************************************************************************************************
     * HTTP-Seite
     **************************************************************************************************************/

    @GetMapping("/data")
    public String indexForm(Model model) {
        // Reads the authentication of the current request from Spring Security's context.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String username = "World";
        // If there is no authentication, or the principal is not a User, the exception is
        // swallowed and the name stays "World".
        try {
             username = ((User)auth.getPrincipal()).getUsername();
        } catch (Exception e) {}
        model.addAttribute("message", "Hallo Welt!");

        model.addAttribute("user", username);
        // The controller passes itself to the template so the page can call its getters.
        model.addAttribute("tasks", this);
        // Returns the view name "login" for the template engine to render, not a response body.
        return "login";
    }

}
