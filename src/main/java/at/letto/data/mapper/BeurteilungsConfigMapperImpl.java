/*
 * Converts a graph of grading-configuration objects between DTOs and entities, in both directions.
 * In this graph, configurations, their Beurteilungsart items, groups, ratings and global types
 * refer to one another. Every public map and mapDto method and every protected helper follows one
 * protocol with the shared CycleAvoidingMappingContext: look up an existing target for the source,
 * return null for a null source, create the target, register it, and only then copy fields and
 * recurse into references. Because registration comes before recursion, a back reference resolves
 * to the instance already being built instead of recursing without end. Using one context for a
 * whole conversion is what makes a source reached twice yield a single target.
 */
package at.letto.data.mapper;

import at.letto.data.dto.beuteilungsschema.BeurtGruppeDTO;
import at.letto.data.dto.beuteilungsschema.BeurtGruppenDefDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsconfigDTO;
import at.letto.data.dto.beuteilungsschema.BewertungDTO;
import at.letto.data.entity.BeurtGruppeEntity;
import at.letto.data.entity.BeurtGruppenDefEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.entity.BewertungenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The overload is picked by the static type of the argument: map turns each DTO type into its
 * entity, and mapDto does the reverse. The protected helpers cover lists and the group definition,
 * which the public methods reach only through these helpers.
 */
public class BeurteilungsConfigMapperImpl implements BeurteilungsConfigMapper {

    @Override
    public BeurteilungsconfigEntity map(BeurteilungsconfigDTO beurteilungsconfigDTO, CycleAvoidingMappingContext context) {
        // The lookup comes before the null test, so a DTO already registered in this context
        // returns its existing entity without any field being copied again. A repeated call with
        // the same DTO therefore does not see changes made to that DTO after the first call.
        BeurteilungsconfigEntity target = context.getMappedInstance(beurteilungsconfigDTO, BeurteilungsconfigEntity.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsconfigDTO == null ) {
            return null;
        }

        BeurteilungsconfigEntity beurteilungsconfigEntity = new BeurteilungsconfigEntity();
        // The new entity must be registered before the nested lists are mapped, because each item
        // maps its configuration back through this method, and the lookup then returns this
        // half-filled entity. Example: config C holds items [A], and A refers to C. map(C) stores
        // C, maps A, A asks for C and gets the same entity, so the graph closes with one
        // configuration and one item instead of overflowing the stack.
        context.storeMappedInstance(beurteilungsconfigDTO, beurteilungsconfigEntity);
        beurteilungsconfigEntity.setId( beurteilungsconfigDTO.getId() );
        // Each list is converted into a new list object, and a null list stays null rather than
        // becoming empty.
        beurteilungsconfigEntity.setBeurteilungsarten( beurteilungsartDTOListToBeurteilungsartEntityList( beurteilungsconfigDTO.getBeurteilungsarten(), context ) );
        beurteilungsconfigEntity.setBeurtGruppen( beurtGruppeDTOListToBeurtGruppeEntityList( beurteilungsconfigDTO.getBeurtGruppen(), context ) );
        beurteilungsconfigEntity.setAnzeigeKatalog( beurteilungsconfigDTO.getAnzeigeKatalog() );
        beurteilungsconfigEntity.setBeschreibung( beurteilungsconfigDTO.getBeschreibung() );
        // These flags come from is-getters and are copied unconditionally, whereas the reverse
        // direction in mapDto skips null values from the entity.
        beurteilungsconfigEntity.setCalcNote( beurteilungsconfigDTO.isCalcNote() );
        beurteilungsconfigEntity.setDefaultSchema( beurteilungsconfigDTO.isDefaultSchema() );
        beurteilungsconfigEntity.setGegenstaende( beurteilungsconfigDTO.getGegenstaende() );
        beurteilungsconfigEntity.setGruppierung( beurteilungsconfigDTO.isGruppierung() );
        beurteilungsconfigEntity.setMinProzent( beurteilungsconfigDTO.getMinProzent() );
        beurteilungsconfigEntity.setName( beurteilungsconfigDTO.getName() );
        beurteilungsconfigEntity.setSchowNotenSchueler( beurteilungsconfigDTO.isSchowNotenSchueler() );
        beurteilungsconfigEntity.setSchulstufen( beurteilungsconfigDTO.getSchulstufen() );
        beurteilungsconfigEntity.setSummeLehrer( beurteilungsconfigDTO.isSummeLehrer() );
        beurteilungsconfigEntity.setUsedModes( beurteilungsconfigDTO.getUsedModes() );

        return beurteilungsconfigEntity;
    }

    /**
     * Converts one Beurteilungsart and, through nested calls, its ratings, owning configuration,
     * group and referenced Beurteilungsart. Every nested call uses the same context, so shared
     * objects are mapped once.
     */
    @Override
    public BeurteilungsartEntity map(BeurteilungsartDTO beurteilungsartDTO, CycleAvoidingMappingContext context) {
        BeurteilungsartEntity target = context.getMappedInstance(beurteilungsartDTO, BeurteilungsartEntity.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsartDTO == null ) {
            return null;
        }

        BeurteilungsartEntity beurteilungsartEntity = new BeurteilungsartEntity();
        context.storeMappedInstance(beurteilungsartDTO, beurteilungsartEntity);
        beurteilungsartEntity.setId( beurteilungsartDTO.getId() );
        // Ratings are mapped before the back references. A rating that points back to this item
        // finds it already registered just above.
        beurteilungsartEntity.setBewertungen( bewertungDTOListToBewertungenEntityList( beurteilungsartDTO.getBewertungen(), context ) );
        // If this item was reached from the configuration's mapping, the configuration is already
        // registered and is returned at once. If the item is mapped directly, this call builds the
        // configuration and its whole item list, and the list meets this item again only as the
        // registered instance.
        beurteilungsartEntity.setBeurteilungsConfig( map( beurteilungsartDTO.getBeurteilungsConfig(), context ) );
        beurteilungsartEntity.setBeurtGruppe( map( beurteilungsartDTO.getBeurtGruppe(), context ) );
        beurteilungsartEntity.setBeurteilungsart( map( beurteilungsartDTO.getBeurteilungsart(), context ) );
        beurteilungsartEntity.setBezeichnung( beurteilungsartDTO.getBezeichnung() );
        beurteilungsartEntity.setGewichtung( beurteilungsartDTO.getGewichtung() );
        beurteilungsartEntity.setProzAnzeige( beurteilungsartDTO.isProzAnzeige() );
        beurteilungsartEntity.setProzVisible( beurteilungsartDTO.isProzVisible() );
        beurteilungsartEntity.setShowFragenText( beurteilungsartDTO.isShowFragenText() );
        beurteilungsartEntity.setSubBeurteilungen( beurteilungsartDTO.getSubBeurteilungen() );
        beurteilungsartEntity.setZwischennoten( beurteilungsartDTO.isZwischennoten() );

        return beurteilungsartEntity;
    }

    /**
     * Converts a group. Its definition goes through the protected helper, so one definition DTO
     * shared by several groups becomes one entity.
     */
    @Override
    public BeurtGruppeEntity map(BeurtGruppeDTO beurtGruppeDTO, CycleAvoidingMappingContext context) {
        BeurtGruppeEntity target = context.getMappedInstance(beurtGruppeDTO, BeurtGruppeEntity.class);
        if (target != null) {
            return target;
        }
        if ( beurtGruppeDTO == null ) {
            return null;
        }

        BeurtGruppeEntity beurtGruppeEntity = new BeurtGruppeEntity();
        context.storeMappedInstance(beurtGruppeDTO, beurtGruppeEntity);
        beurtGruppeEntity.setId( beurtGruppeDTO.getId() );
        beurtGruppeEntity.setBeurtGruppenDef( beurtGruppenDefDTOToBeurtGruppenDefEntity( beurtGruppeDTO.getBeurtGruppenDef(), context ) );
        beurtGruppeEntity.setGewichtung( beurtGruppeDTO.getGewichtung() );

        return beurtGruppeEntity;
    }

    /**
     * Converts a global Beurteilungsart with scalar fields only, so no recursion starts here. The
     * context lookup still makes repeated references return the same entity.
     */
    @Override
    public BeurteilungsartGlobalEntity map(BeurteilungsartGlobalDTO beurteilungsartGlobalDTO, CycleAvoidingMappingContext context) {
        BeurteilungsartGlobalEntity target = context.getMappedInstance(beurteilungsartGlobalDTO, BeurteilungsartGlobalEntity.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsartGlobalDTO == null ) {
            return null;
        }

        BeurteilungsartGlobalEntity beurteilungsartGlobalEntity = new BeurteilungsartGlobalEntity();
        context.storeMappedInstance(beurteilungsartGlobalDTO, beurteilungsartGlobalEntity);
        beurteilungsartGlobalEntity.setId( beurteilungsartGlobalDTO.getId() );
        beurteilungsartGlobalEntity.setAbk( beurteilungsartGlobalDTO.getAbk() );
        beurteilungsartGlobalEntity.setAnonym( beurteilungsartGlobalDTO.isAnonym() );
        beurteilungsartGlobalEntity.setCheckPossible( beurteilungsartGlobalDTO.isCheckPossible() );
        beurteilungsartGlobalEntity.setErlaubteVersuche( beurteilungsartGlobalDTO.getErlaubteVersuche() );
        beurteilungsartGlobalEntity.setName( beurteilungsartGlobalDTO.getName() );
        beurteilungsartGlobalEntity.setOnline( beurteilungsartGlobalDTO.isOnline() );
        beurteilungsartGlobalEntity.setTestversuchAnlegen( beurteilungsartGlobalDTO.isTestversuchAnlegen() );
        beurteilungsartGlobalEntity.setVisible( beurteilungsartGlobalDTO.isVisible() );

        return beurteilungsartGlobalEntity;
    }

    /**
     * Converts one rating. Its Beurteilungsart reference is resolved through the context, so if
     * that object is the one whose rating list is being mapped, the entity already under
     * construction is reused.
     */
    @Override
    public BewertungenEntity map(BewertungDTO bewertungDTO, CycleAvoidingMappingContext context) {
        BewertungenEntity target = context.getMappedInstance(bewertungDTO, BewertungenEntity.class);
        if (target != null) {
            return target;
        }
        if ( bewertungDTO == null ) {
            return null;
        }

        BewertungenEntity bewertungenEntity = new BewertungenEntity();
        context.storeMappedInstance(bewertungDTO, bewertungenEntity);
        bewertungenEntity.setId( bewertungDTO.getId() );
        bewertungenEntity.setBeurteilungsart( map( bewertungDTO.getBeurteilungsart(), context ) );
        bewertungenEntity.setMinProzent( bewertungDTO.getMinProzent() );
        bewertungenEntity.setProzent( bewertungDTO.getProzent() );
        bewertungenEntity.setSymbol( bewertungDTO.getSymbol() );
        bewertungenEntity.setText( bewertungDTO.getText() );

        return bewertungenEntity;
    }

    /**
     * Entity-to-DTO mirror of the configuration mapping, with the same order of lookup, null
     * check, registration and recursion. Registering before the item list is what stops the items
     * from recursing back into this configuration forever.
     */
    @Override
    public BeurteilungsconfigDTO mapDto(BeurteilungsconfigEntity beurteilungsconfigEntity, CycleAvoidingMappingContext context) {
        BeurteilungsconfigDTO target = context.getMappedInstance(beurteilungsconfigEntity, BeurteilungsconfigDTO.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsconfigEntity == null ) {
            return null;
        }

        BeurteilungsconfigDTO beurteilungsconfigDTO = new BeurteilungsconfigDTO();
        context.storeMappedInstance(beurteilungsconfigEntity, beurteilungsconfigDTO);
        // Boxed entity values are copied only when non-null. A null id or flag therefore leaves
        // whatever the freshly created DTO already holds, instead of being handed to the setter.
        if ( beurteilungsconfigEntity.getId() != null ) {
            beurteilungsconfigDTO.setId( beurteilungsconfigEntity.getId() );
        }
        beurteilungsconfigDTO.setName( beurteilungsconfigEntity.getName() );
        beurteilungsconfigDTO.setBeschreibung( beurteilungsconfigEntity.getBeschreibung() );
        beurteilungsconfigDTO.setAnzeigeKatalog( beurteilungsconfigEntity.getAnzeigeKatalog() );
        // Item and group lists are converted into new lists through the context. Each item's
        // mapDto looks up this configuration and finds the DTO registered just above.
        beurteilungsconfigDTO.setBeurteilungsarten( beurteilungsartEntityListToBeurteilungsartDTOList( beurteilungsconfigEntity.getBeurteilungsarten(), context ) );
        beurteilungsconfigDTO.setBeurtGruppen( beurtGruppeEntityListToBeurtGruppeDTOList( beurteilungsconfigEntity.getBeurtGruppen(), context ) );
        beurteilungsconfigDTO.setUsedModes( beurteilungsconfigEntity.getUsedModes() );
        if ( beurteilungsconfigEntity.getCalcNote() != null ) {
            beurteilungsconfigDTO.setCalcNote( beurteilungsconfigEntity.getCalcNote() );
        }
        if ( beurteilungsconfigEntity.getSchowNotenSchueler() != null ) {
            beurteilungsconfigDTO.setSchowNotenSchueler( beurteilungsconfigEntity.getSchowNotenSchueler() );
        }
        if ( beurteilungsconfigEntity.getGruppierung() != null ) {
            beurteilungsconfigDTO.setGruppierung( beurteilungsconfigEntity.getGruppierung() );
        }
        if ( beurteilungsconfigEntity.getSummeLehrer() != null ) {
            beurteilungsconfigDTO.setSummeLehrer( beurteilungsconfigEntity.getSummeLehrer() );
        }
        if ( beurteilungsconfigEntity.getDefaultSchema() != null ) {
            beurteilungsconfigDTO.setDefaultSchema( beurteilungsconfigEntity.getDefaultSchema() );
        }
        // These values are handed over exactly as the entity returns them, with no null check and
        // no conversion of their contents.
        beurteilungsconfigDTO.setGegenstaende( beurteilungsconfigEntity.getGegenstaende() );
        beurteilungsconfigDTO.setSchulstufen( beurteilungsconfigEntity.getSchulstufen() );
        if ( beurteilungsconfigEntity.getMinProzent() != null ) {
            beurteilungsconfigDTO.setMinProzent( beurteilungsconfigEntity.getMinProzent() );
        }

        return beurteilungsconfigDTO;
    }

    /**
     * Mirror of map for Beurteilungsart. Nested ratings, configuration, group and referenced type
     * are all converted through the same context.
     */
    @Override
    public BeurteilungsartDTO mapDto(BeurteilungsartEntity beurteilungsartEntity, CycleAvoidingMappingContext context) {
        BeurteilungsartDTO target = context.getMappedInstance(beurteilungsartEntity, BeurteilungsartDTO.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsartEntity == null ) {
            return null;
        }

        BeurteilungsartDTO beurteilungsartDTO = new BeurteilungsartDTO();
        context.storeMappedInstance(beurteilungsartEntity, beurteilungsartDTO);
        if ( beurteilungsartEntity.getId() != null ) {
            beurteilungsartDTO.setId( beurteilungsartEntity.getId() );
        }
        // Ratings are converted before the back references. Any rating whose reference points to
        // this entity gets the DTO registered just above rather than a second copy.
        beurteilungsartDTO.setBewertungen( bewertungenEntityListToBewertungDTOList( beurteilungsartEntity.getBewertungen(), context ) );
        beurteilungsartDTO.setBeurteilungsConfig( mapDto( beurteilungsartEntity.getBeurteilungsConfig(), context ) );
        beurteilungsartDTO.setBeurtGruppe( mapDto( beurteilungsartEntity.getBeurtGruppe(), context ) );
        beurteilungsartDTO.setBeurteilungsart( mapDto( beurteilungsartEntity.getBeurteilungsart(), context ) );
        // Null Gewichtung or flag values on the entity are skipped, so the DTO keeps its own
        // initial value for them.
        if ( beurteilungsartEntity.getGewichtung() != null ) {
            beurteilungsartDTO.setGewichtung( beurteilungsartEntity.getGewichtung() );
        }
        if ( beurteilungsartEntity.getProzVisible() != null ) {
            beurteilungsartDTO.setProzVisible( beurteilungsartEntity.getProzVisible() );
        }
        if ( beurteilungsartEntity.getProzAnzeige() != null ) {
            beurteilungsartDTO.setProzAnzeige( beurteilungsartEntity.getProzAnzeige() );
        }
        beurteilungsartDTO.setSubBeurteilungen( beurteilungsartEntity.getSubBeurteilungen() );
        if ( beurteilungsartEntity.getShowFragenText() != null ) {
            beurteilungsartDTO.setShowFragenText( beurteilungsartEntity.getShowFragenText() );
        }
        if ( beurteilungsartEntity.getZwischennoten() != null ) {
            beurteilungsartDTO.setZwischennoten( beurteilungsartEntity.getZwischennoten() );
        }
        beurteilungsartDTO.setBezeichnung( beurteilungsartEntity.getBezeichnung() );

        return beurteilungsartDTO;
    }

    /**
     * Converts a group and its definition. The definition helper uses the same context, so groups
     * sharing one definition entity share one definition DTO.
     */
    @Override
    public BeurtGruppeDTO mapDto(BeurtGruppeEntity beurtGruppeEntity, CycleAvoidingMappingContext context) {
        BeurtGruppeDTO target = context.getMappedInstance(beurtGruppeEntity, BeurtGruppeDTO.class);
        if (target != null) {
            return target;
        }
        if ( beurtGruppeEntity == null ) {
            return null;
        }

        BeurtGruppeDTO beurtGruppeDTO = new BeurtGruppeDTO();
        context.storeMappedInstance(beurtGruppeEntity, beurtGruppeDTO);
        if ( beurtGruppeEntity.getId() != null ) {
            beurtGruppeDTO.setId( beurtGruppeEntity.getId() );
        }
        // A group without a definition gets null here, because the helper returns null for a null
        // definition that is not registered.
        beurtGruppeDTO.setBeurtGruppenDef( beurtGruppenDefEntityToBeurtGruppenDefDTO( beurtGruppeEntity.getBeurtGruppenDef(), context ) );
        if ( beurtGruppeEntity.getGewichtung() != null ) {
            beurtGruppeDTO.setGewichtung( beurtGruppeEntity.getGewichtung() );
        }

        return beurtGruppeDTO;
    }

    /**
     * Only scalar values are copied here. Each boxed count or flag is null-checked before it is
     * passed to the DTO.
     */
    @Override
    public BeurteilungsartGlobalDTO mapDto(BeurteilungsartGlobalEntity beurteilungsartGlobalEntity, CycleAvoidingMappingContext context) {
        BeurteilungsartGlobalDTO target = context.getMappedInstance(beurteilungsartGlobalEntity, BeurteilungsartGlobalDTO.class);
        if (target != null) {
            return target;
        }
        if ( beurteilungsartGlobalEntity == null ) {
            return null;
        }

        BeurteilungsartGlobalDTO beurteilungsartGlobalDTO = new BeurteilungsartGlobalDTO();
        context.storeMappedInstance(beurteilungsartGlobalEntity, beurteilungsartGlobalDTO);
        if ( beurteilungsartGlobalEntity.getId() != null ) {
            beurteilungsartGlobalDTO.setId( beurteilungsartGlobalEntity.getId() );
        }
        beurteilungsartGlobalDTO.setName( beurteilungsartGlobalEntity.getName() );
        beurteilungsartGlobalDTO.setAbk( beurteilungsartGlobalEntity.getAbk() );
        if ( beurteilungsartGlobalEntity.getErlaubteVersuche() != null ) {
            beurteilungsartGlobalDTO.setErlaubteVersuche( beurteilungsartGlobalEntity.getErlaubteVersuche() );
        }
        if ( beurteilungsartGlobalEntity.getCheckPossible() != null ) {
            beurteilungsartGlobalDTO.setCheckPossible( beurteilungsartGlobalEntity.getCheckPossible() );
        }
        if ( beurteilungsartGlobalEntity.getVisible() != null ) {
            beurteilungsartGlobalDTO.setVisible( beurteilungsartGlobalEntity.getVisible() );
        }
        if ( beurteilungsartGlobalEntity.getOnline() != null ) {
            beurteilungsartGlobalDTO.setOnline( beurteilungsartGlobalEntity.getOnline() );
        }
        if ( beurteilungsartGlobalEntity.getTestversuchAnlegen() != null ) {
            beurteilungsartGlobalDTO.setTestversuchAnlegen( beurteilungsartGlobalEntity.getTestversuchAnlegen() );
        }
        if ( beurteilungsartGlobalEntity.getAnonym() != null ) {
            beurteilungsartGlobalDTO.setAnonym( beurteilungsartGlobalEntity.getAnonym() );
        }

        return beurteilungsartGlobalDTO;
    }

    /**
     * Mirror of map for ratings. Prozent and MinProzent are copied only when the entity holds
     * values for them.
     */
    @Override
    public BewertungDTO mapDto(BewertungenEntity bewertungenEntity, CycleAvoidingMappingContext context) {
        BewertungDTO target = context.getMappedInstance(bewertungenEntity, BewertungDTO.class);
        if (target != null) {
            return target;
        }
        if ( bewertungenEntity == null ) {
            return null;
        }

        BewertungDTO bewertungDTO = new BewertungDTO();
        context.storeMappedInstance(bewertungenEntity, bewertungDTO);
        if ( bewertungenEntity.getId() != null ) {
            bewertungDTO.setId( bewertungenEntity.getId() );
        }
        // Resolved through the context, so a rating reached from its item's list receives that
        // item's DTO, which is still being filled.
        bewertungDTO.setBeurteilungsart( mapDto( bewertungenEntity.getBeurteilungsart(), context ) );
        bewertungDTO.setSymbol( bewertungenEntity.getSymbol() );
        bewertungDTO.setText( bewertungenEntity.getText() );
        if ( bewertungenEntity.getProzent() != null ) {
            bewertungDTO.setProzent( bewertungenEntity.getProzent() );
        }
        if ( bewertungenEntity.getMinProzent() != null ) {
            bewertungDTO.setMinProzent( bewertungenEntity.getMinProzent() );
        }

        return bewertungDTO;
    }

    /**
     * Lists are also registered under their own identity, so two parents holding the very same
     * list object receive one shared converted list. The lookup asks for List.class, so a cached
     * object comes back as this generic list without any element type check.
     */
    protected List<BeurteilungsartEntity> beurteilungsartDTOListToBeurteilungsartEntityList(List<BeurteilungsartDTO> list, CycleAvoidingMappingContext context) {
        List<BeurteilungsartEntity> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        // The new list is presized to the source size, and one converted element is added per
        // source element in source order, so positions and size match the input.
        List<BeurteilungsartEntity> list1 = new ArrayList<BeurteilungsartEntity>( list.size() );
        // The list is registered before the loop, so an element whose mapping leads back to this
        // same list object receives this partially filled list instead of starting a new one.
        context.storeMappedInstance(list, list1);

        for ( BeurteilungsartDTO beurteilungsartDTO : list ) {
            list1.add( map( beurteilungsartDTO, context ) );
        }

        return list1;
    }

    /**
     * Same protocol for group lists. Each group is converted through map, so a group already
     * reached from an item is reused.
     */
    protected List<BeurtGruppeEntity> beurtGruppeDTOListToBeurtGruppeEntityList(List<BeurtGruppeDTO> list, CycleAvoidingMappingContext context) {
        List<BeurtGruppeEntity> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<BeurtGruppeEntity> list1 = new ArrayList<BeurtGruppeEntity>( list.size() );
        context.storeMappedInstance(list, list1);

        for ( BeurtGruppeDTO beurtGruppeDTO : list ) {
            list1.add( map( beurtGruppeDTO, context ) );
        }

        return list1;
    }

    /**
     * Same protocol for rating lists. Each rating's back reference resolves through the context to
     * the item being built.
     */
    protected List<BewertungenEntity> bewertungDTOListToBewertungenEntityList(List<BewertungDTO> list, CycleAvoidingMappingContext context) {
        List<BewertungenEntity> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<BewertungenEntity> list1 = new ArrayList<BewertungenEntity>( list.size() );
        context.storeMappedInstance(list, list1);

        for ( BewertungDTO bewertungDTO : list ) {
            list1.add( map( bewertungDTO, context ) );
        }

        return list1;
    }

    /**
     * Group definitions carry only an id and gruppe, so no nested calls follow. The context still
     * maps a definition shared by several groups to one entity.
     */
    protected BeurtGruppenDefEntity beurtGruppenDefDTOToBeurtGruppenDefEntity(BeurtGruppenDefDTO beurtGruppenDefDTO, CycleAvoidingMappingContext context) {
        BeurtGruppenDefEntity target = context.getMappedInstance(beurtGruppenDefDTO, BeurtGruppenDefEntity.class);
        if (target != null) {
            return target;
        }
        if ( beurtGruppenDefDTO == null ) {
            return null;
        }

        BeurtGruppenDefEntity beurtGruppenDefEntity = new BeurtGruppenDefEntity();
        context.storeMappedInstance(beurtGruppenDefDTO, beurtGruppenDefEntity);
        // In this direction the id is copied as is, null included, while the reverse helper skips
        // a null id.
        beurtGruppenDefEntity.setId( beurtGruppenDefDTO.getId() );
        beurtGruppenDefEntity.setGruppe( beurtGruppenDefDTO.getGruppe() );

        return beurtGruppenDefEntity;
    }

    /**
     * Entity-to-DTO list conversion. The list is registered before its elements so that cycles
     * running through the list resolve to it.
     */
    protected List<BeurteilungsartDTO> beurteilungsartEntityListToBeurteilungsartDTOList(List<BeurteilungsartEntity> list, CycleAvoidingMappingContext context) {
        List<BeurteilungsartDTO> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<BeurteilungsartDTO> list1 = new ArrayList<BeurteilungsartDTO>( list.size() );
        context.storeMappedInstance(list, list1);

        for ( BeurteilungsartEntity beurteilungsartEntity : list ) {
            list1.add( mapDto( beurteilungsartEntity, context ) );
        }

        return list1;
    }

    /**
     * Same protocol for group lists. Each group's definition is shared through the context.
     */
    protected List<BeurtGruppeDTO> beurtGruppeEntityListToBeurtGruppeDTOList(List<BeurtGruppeEntity> list, CycleAvoidingMappingContext context) {
        List<BeurtGruppeDTO> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<BeurtGruppeDTO> list1 = new ArrayList<BeurtGruppeDTO>( list.size() );
        context.storeMappedInstance(list, list1);

        for ( BeurtGruppeEntity beurtGruppeEntity : list ) {
            list1.add( mapDto( beurtGruppeEntity, context ) );
        }

        return list1;
    }

    /**
     * Same protocol for ratings. Each entry uses mapDto, which returns an existing rating DTO if
     * that rating was reached earlier in this conversion.
     */
    protected List<BewertungDTO> bewertungenEntityListToBewertungDTOList(List<BewertungenEntity> list, CycleAvoidingMappingContext context) {
        List<BewertungDTO> target = context.getMappedInstance(list, List.class);
        if (target != null) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<BewertungDTO> list1 = new ArrayList<BewertungDTO>( list.size() );
        context.storeMappedInstance(list, list1);

        for ( BewertungenEntity bewertungenEntity : list ) {
            list1.add( mapDto( bewertungenEntity, context ) );
        }

        return list1;
    }

    /**
     * Mirror of the definition helper above. The id is set only when present, and gruppe is passed
     * straight through.
     */
    protected BeurtGruppenDefDTO beurtGruppenDefEntityToBeurtGruppenDefDTO(BeurtGruppenDefEntity beurtGruppenDefEntity, CycleAvoidingMappingContext context) {
        BeurtGruppenDefDTO target = context.getMappedInstance(beurtGruppenDefEntity, BeurtGruppenDefDTO.class);
        if (target != null) {
            return target;
        }
        if ( beurtGruppenDefEntity == null ) {
            return null;
        }

        BeurtGruppenDefDTO beurtGruppenDefDTO = new BeurtGruppenDefDTO();
        context.storeMappedInstance(beurtGruppenDefEntity, beurtGruppenDefDTO);
        if ( beurtGruppenDefEntity.getId() != null ) {
            beurtGruppenDefDTO.setId( beurtGruppenDefEntity.getId() );
        }
        beurtGruppenDefDTO.setGruppe( beurtGruppenDefEntity.getGruppe() );

        return beurtGruppenDefDTO;
    }
}
