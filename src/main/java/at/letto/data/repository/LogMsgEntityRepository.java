/*
 * Spring Data repository with inherited CRUD and Specification queries for LogMsgEntity rows keyed
 * by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.LogMsgEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface LogMsgEntityRepository
        extends JpaRepository<LogMsgEntity, Integer>,
        JpaSpecificationExecutor<LogMsgEntity> {

}
