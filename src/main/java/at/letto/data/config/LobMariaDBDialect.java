package at.letto.data.config;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.dialect.MariaDBDialect;
import org.hibernate.engine.jdbc.dialect.spi.DialectResolutionInfo;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.SqlTypes;
import org.hibernate.type.descriptor.sql.internal.DdlTypeImpl;

/**
 * MariaDB, bei der jedes @Lob-Textfeld eine longtext-Spalte erhält, auch wenn seine @Column keine Länge nennt
 * (sonst wählt Hibernate nach der Standardlänge 255 tinytext)
 */
public class LobMariaDBDialect extends MariaDBDialect {

    public LobMariaDBDialect(DialectResolutionInfo info) {
        super(info);
    }

    @Override
    protected void registerColumnTypes(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
        super.registerColumnTypes(typeContributions, serviceRegistry);
        // Runs after super so that this CLOB descriptor replaces the one MariaDBDialect
        // registered; every CLOB column then gets longtext, whatever length it declares.
        typeContributions.getTypeConfiguration().getDdlTypeRegistry().addDescriptor(new DdlTypeImpl(SqlTypes.CLOB, "longtext", this));
    }
}
