/*
 * Runs a raw SQL statement as a JPA native query inside a transaction and returns the number of
 * rows it changed.
 */
package at.letto.data.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.Transactional;

public class SqlNativeRepositoryImpl implements SqlNativeRepository {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional
    public int executeUpdate(String sql) {
        return entityManager.createNativeQuery(sql).executeUpdate();
    }
}
