package at.letto.data.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * wenn auf einer of-many Beziehung diese Annotation gesetzt ist, dann wird
 * beim loeschen des parent objekts auch das member fremdsatz geloescht
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CascadeOnDelete {
}
