/*
 * Bundles twelve Spring Data repositories and a JPA EntityManager into one Spring-managed
 * singleton, so callers inject this single bean and reach each repository through a public field.
 * Spring fills the fields after it constructs the object, so they are null inside a constructor
 * and usable only once wiring has finished. Because @Autowired is required by default, a
 * repository bean that cannot be found stops the application context from starting.
 */
package at.letto.data.repository.repositoryGroups;

import at.letto.data.repository.alt.FilebeurteilungEntityRepository;
import at.letto.data.repository.alt.FilebeurteilungschuelerEntityRepository;
import at.letto.data.repository.alt.ImagQuestEntityRepository;
import at.letto.data.repository.alt.InfoEntityRepository;
import at.letto.data.repository.alt.KatalogEntityRepository;
import at.letto.data.repository.alt.LoadedpluginsEntityRepository;
import at.letto.data.repository.alt.NachtestEntityRepository;
import at.letto.data.repository.alt.SymbolicrexexpEntityRepository;
import at.letto.data.repository.alt.UrlEntityRepository;
import at.letto.data.repository.alt.UrlhardwareEntityRepository;
import at.letto.data.repository.alt.UserphotoEntityRepository;
import at.letto.data.repository.alt.ZustandEntityRepository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Component scanning creates the bean; the warning suppression covers fields that nothing inside
 * this class reads.
 */
@Component
@SuppressWarnings("unused")
public class AlteRepositories {

    /**
     * Spring assigns these fields by reflection after construction, which is why none of them can
     * be final.
     */
    @Autowired public FilebeurteilungEntityRepository filebeurteilungEntityRepository;
    @Autowired public FilebeurteilungschuelerEntityRepository filebeurteilungschuelerEntityRepository;
    @Autowired public ImagQuestEntityRepository imagQuestEntityRepository;
    @Autowired public InfoEntityRepository infoEntityRepository;
    @Autowired public KatalogEntityRepository katalogEntityRepository;
    @Autowired public LoadedpluginsEntityRepository loadedpluginsEntityRepository;
    @Autowired public NachtestEntityRepository nachtestEntityRepository;
    @Autowired public SymbolicrexexpEntityRepository symbolicrexexpEntityRepository;
    @Autowired public UrlEntityRepository urlEntityRepository;
    @Autowired public UrlhardwareEntityRepository urlhardwareEntityRepository;
    @Autowired public UserphotoEntityRepository userphotoEntityRepository;
    @Autowired public ZustandEntityRepository zustandEntityRepository;

    /**
     * The JPA container supplies this EntityManager instead of ordinary bean lookup, and by
     * default it is a shared proxy that joins the caller's current transaction.
     */
    @PersistenceContext
    public EntityManager entityManager;

}
