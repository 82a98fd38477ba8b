package at.letto.data.mapper;

import java.util.IdentityHashMap;
import java.util.Map;

import org.mapstruct.BeforeMapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.TargetType;

/**
 * MapStruct-Kontext, der sich jedes abgebildete Objekt (nach Identität) merkt, damit Zyklen im
 * Objektgraphen nur einmal abgebildet werden
 */
public class CycleAvoidingMappingContext {

    /**
     * Keyed by reference, not by equals: two equal but distinct source objects each get their own
     * target.
     */
    private final Map<Object, Object> knownInstances = new IdentityHashMap<>();

    @BeforeMapping
    public <T> T getMappedInstance(Object source, @TargetType Class<T> targetType) {
        // Returns null for a source not seen yet; the cast throws ClassCastException if the stored
        // target has another type.
        return targetType.cast(knownInstances.get(source));
    }

    @BeforeMapping
    public void storeMappedInstance(Object source, @MappingTarget Object target) {
        // Called before the target's fields are filled, so a cycle leading back to the source
        // finds this target.
        knownInstances.put(source, target);
    }
}
