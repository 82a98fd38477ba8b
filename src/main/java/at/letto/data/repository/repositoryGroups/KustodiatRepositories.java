/*
 * Groups eighteen Spring Data repositories plus a JPA EntityManager into one Spring singleton,
 * giving services a single injection point for all of them through public fields. Spring injects
 * the fields after construction, so they stay null until the bean has been wired. A missing
 * repository bean makes context startup fail, because @Autowired defaults to required. The
 * EntityManager is container-supplied in the same way as in the other repository group class.
 */
package at.letto.data.repository.repositoryGroups;

import at.letto.data.repository.kustodiat.ArtikelartEntityRepository;
import at.letto.data.repository.kustodiat.BudgetEntityRepository;
import at.letto.data.repository.kustodiat.BudgetuserEntityRepository;
import at.letto.data.repository.kustodiat.CpuEntityRepository;
import at.letto.data.repository.kustodiat.FehlerEntityRepository;
import at.letto.data.repository.kustodiat.FileEntityRepository;
import at.letto.data.repository.kustodiat.FilehardwareEntityRepository;
import at.letto.data.repository.kustodiat.HardwareEntityRepository;
import at.letto.data.repository.kustodiat.InventarEntityRepository;
import at.letto.data.repository.kustodiat.InventarartEntityRepository;
import at.letto.data.repository.kustodiat.KustodiatEntityRepository;
import at.letto.data.repository.kustodiat.LieferantEntityRepository;
import at.letto.data.repository.kustodiat.NetzEntityRepository;
import at.letto.data.repository.kustodiat.NicEntityRepository;
import at.letto.data.repository.kustodiat.NicnetzEntityRepository;
import at.letto.data.repository.kustodiat.NictypEntityRepository;
import at.letto.data.repository.kustodiat.RaumEntityRepository;
import at.letto.data.repository.kustodiat.SchulveranstaltungEntityRepository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Component scanning registers one shared instance, and every service that injects this class sees
 * the same repository references.
 */
@Component
@SuppressWarnings("unused")
public class KustodiatRepositories {

    /**
     * Each field is resolved by its repository type, so the context must provide a matching bean
     * for every declared type.
     */
    @Autowired public ArtikelartEntityRepository artikelartEntityRepository;
    @Autowired public BudgetEntityRepository budgetEntityRepository;
    @Autowired public BudgetuserEntityRepository budgetuserEntityRepository;
    @Autowired public CpuEntityRepository cpuEntityRepository;
    @Autowired public FehlerEntityRepository fehlerEntityRepository;
    @Autowired public FileEntityRepository fileEntityRepository;
    @Autowired public FilehardwareEntityRepository filehardwareEntityRepository;
    @Autowired public HardwareEntityRepository hardwareEntityRepository;
    /**
     * Field order has no effect on wiring, so fields may be reordered. Adding a repository needs
     * only its import and one more annotated field here.
     */
    @Autowired public InventarartEntityRepository inventarartEntityRepository;
    @Autowired public InventarEntityRepository inventarEntityRepository;
    @Autowired public KustodiatEntityRepository kustodiatEntityRepository;
    @Autowired public LieferantEntityRepository lieferantEntityRepository;
    @Autowired public NetzEntityRepository netzEntityRepository;
    @Autowired public NicEntityRepository nicEntityRepository;
    @Autowired public NicnetzEntityRepository nicnetzEntityRepository;
    @Autowired public NictypEntityRepository nictypEntityRepository;
    @Autowired public RaumEntityRepository raumEntityRepository;
    @Autowired public SchulveranstaltungEntityRepository schulveranstaltungEntityRepository;

    /**
     * This field lets callers run queries directly alongside the repositories. Operations that
     * change data need a transaction started by the caller, because this class opens none itself.
     */
    @PersistenceContext
    public EntityManager entityManager;


}
