/*
 * Contract for running one raw SQL update statement and returning the affected row count.
 */
package at.letto.data.repository;

public interface SqlNativeRepository {

    int executeUpdate(String sql);
}
