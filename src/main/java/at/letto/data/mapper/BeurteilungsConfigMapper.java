/*
 * MapStruct mapper that converts the Beurteilungsconfig family of DTOs into entities through the
 * map overloads and back through the mapDto overloads. The generated implementation picks the
 * overload by parameter type and hands the same context object to every nested mapping call it
 * makes. Two static helpers are registered by name so mappings can convert between byte arrays and
 * strings.
 */
package at.letto.data.mapper;

import at.letto.data.dto.beuteilungsschema.BeurtGruppeDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsconfigDTO;
import at.letto.data.dto.beuteilungsschema.BewertungDTO;
import at.letto.data.entity.BeurtGruppeEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.entity.BewertungenEntity;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Named;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * Target properties that have no matching source property are left unset without build warnings.
 */
@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface BeurteilungsConfigMapper {

	/**
	 * Shared generated instance, for callers that use the mapper without dependency injection.
	 */
	BeurteilungsConfigMapper service = Mappers.getMapper(BeurteilungsConfigMapper.class);

	BeurteilungsconfigEntity map(BeurteilungsconfigDTO bc, @Context CycleAvoidingMappingContext context);
	BeurteilungsartEntity map(BeurteilungsartDTO ba, @Context CycleAvoidingMappingContext context);
	BeurtGruppeEntity map(BeurtGruppeDTO bg, @Context CycleAvoidingMappingContext context);
	BeurteilungsartGlobalEntity map(BeurteilungsartGlobalDTO bg, @Context CycleAvoidingMappingContext context);
	BewertungenEntity map(BewertungDTO bb, @Context CycleAvoidingMappingContext context);

	BeurteilungsconfigDTO mapDto(BeurteilungsconfigEntity bc, @Context CycleAvoidingMappingContext context);
	BeurteilungsartDTO mapDto(BeurteilungsartEntity ba, @Context CycleAvoidingMappingContext context);
	BeurtGruppeDTO mapDto(BeurtGruppeEntity bg, @Context CycleAvoidingMappingContext context);
	BeurteilungsartGlobalDTO mapDto(BeurteilungsartGlobalEntity bg, @Context CycleAvoidingMappingContext context);
	BewertungDTO mapDto(BewertungenEntity bb, @Context CycleAvoidingMappingContext context);

	/**
	 * Decodes with the JVM default charset, so bytes written under a different default may not
	 * decode to the same text; a null array throws NullPointerException.
	 */
	@Named("byteToString")
	static String byteToString(byte[] inhalt) {
		return new String(inhalt);
	}

	@Named("stringToByte")
	static byte[] stringToByte(String inhalt) {
		return inhalt.getBytes();
	}

}
