/*
 * Reads, writes and deletes global and per-user configuration entries through the repositories of
 * one injected repository group. Saving an entry with id 0 goes through insertToDB, which looks up
 * existing rows by name (and by user for user entries). It deletes all but the first match and
 * updates that first row; a new entity is saved only when no row matches. Lookups return the first
 * matching DTO or null, and loadVal turns stored text back into a typed value according to its
 * ConfigTyp.
 */
package at.letto.data.service.config;

import at.letto.data.dto.config.ConfigInterface;
import at.letto.data.dto.config.GlobalConfigDto;
import at.letto.data.dto.config.UserConfigDto;
import at.letto.data.dto.enums.ConfigTyp;
import at.letto.data.entity.ConfiguserEntity;
import at.letto.data.entity.GlobalconfigEntity;
import at.letto.data.entity.SchuleEntity;
import at.letto.data.entity.UserEntity;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.tools.rest.MsgException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigService {

    @Autowired
    private AllRepositories allRepos;

    /***
     * Speichert die Globale Konfiguration (Einstellung der Seite) in der Datenbank
     * @param c Globale Konfiguration als Objekt, ID
     * @return Leerstring
     */
    public String setGlobal(GlobalConfigDto c) {
        if(c==null) throw new MsgException("noGlobalConfigDefined");
        // An id of 0 marks a new entry, but insertToDB may still reuse an existing row with the
        // same name, and the resulting id is written back into c.
        if(c.getId()==0) c.setId(insertToDB(c));
        else allRepos.globalconfigEntityRepository.globalConfigChange(c);
        return "";
    }

    /***
     * Löscht die Globale Konfiguration in der Datenbank
     * @param c zu löschende Konfiguration
     * @return Leerstring
     */
    public String delete(GlobalConfigDto c) {
        allRepos.globalconfigEntityRepository.globalConfigDelete(c.getId());
        return "";
    }

    public String deleteGlobalConf(String key) {
        allRepos.globalconfigEntityRepository.globalConfigDelete(key);
        return "";
    }

    public GlobalConfigDto getGlobalConf(String key) {
        // Several rows may match the key; only the first one returned by the repository query is
        // used, and null is returned when none match.
        return allRepos.globalconfigEntityRepository.findGlobalByKey(key).stream().findFirst().orElse(null);
    }



    public UserConfigDto get(String key, int idUser) {
        return allRepos.configuserEntityRepository.findUserConfigByKey(idUser, key).stream().findFirst().orElse(null);
    }

    public int set(UserConfigDto c) {
        // As in setGlobal, a zero id goes through insertToDB, which matches by name and user id;
        // the id returned is the id of the row actually stored.
        if(c.getId()==0) c.setId(insertToDB(c));
        else allRepos.configuserEntityRepository.userConfigChange(c);
        return c.getId();
    }

    public String delete(UserConfigDto c) {
        allRepos.configuserEntityRepository.userConfigDelete(c.getId());
        return "";
    }

    public String deleteUserConf(String key, int idUser) {
        allRepos.configuserEntityRepository.userConfigDelete(key, idUser);
        return "";
    }


    /**
     * Chooses type and text by the value's simple class name: Boolean true gives BOOLEAN with text
     * "1", and 2.5 gives DOUBLE with "2.5". A null value or any other class leaves c unchanged.
     */
    private void setConfDto(Object obj, ConfigInterface c) {
        if(obj!=null) switch (obj.getClass().getSimpleName()) {
            case "Double" -> {
                c.setTyp(ConfigTyp.DOUBLE);
                c.setText(Double.toString((Double)obj));
            }
            case "Integer" -> {
                c.setTyp(ConfigTyp.INT);
                c.setText(Integer.toString((Integer)obj));
            }
            case "String" -> {
                c.setTyp(ConfigTyp.TEXT);
                c.setText((String)obj);
            }
            case "Boolean" -> {
                c.setTyp(ConfigTyp.BOOLEAN);
                c.setText((Boolean)obj ? "1" : "0");
            }
        }
    }

    /**
     * A null type is treated as TEXT and null text as the empty string.
     */
    public static Object loadVal(ConfigTyp typ, String txt) {
        if(typ==null) typ = ConfigTyp.TEXT;
        if(txt==null) txt = "";
        switch (typ) {
            // A failed parse does not return, so control falls through to the integer parse below.
            case DOUBLE -> { try { return Double.parseDouble(txt); } catch (Exception e) {} }
            case INT -> { }
            // Only "0" and the empty string count as false, so the text "false" yields true.
            case BOOLEAN -> { return !txt.equals("0") && !txt.isEmpty(); }
            default -> { return txt; }
        }
        // nicht lesbarer Double-Wert und Integer: als Integer, sonst als Boolean
        try { return Integer.parseInt(txt); } catch (Exception e) {}
        return !txt.equals("0") && !txt.isEmpty();
    }

    /***
     * Speichern in der Datenbank
     * @param c zu speichernde Konfiguration
     * @return ID der Konfiguration
     */
    public int insertToDB(GlobalConfigDto c) {
        List<Integer> existing = allRepos.globalconfigEntityRepository.findGlobalId(c.getName());
        // Rows after the first returned id are deleted, so one entry per name remains; which row
        // survives depends on the order the query returns.
        if(existing.size()>1) {
            for(int i=1; i<existing.size(); i++) {
                allRepos.globalconfigEntityRepository.deleteById(existing.get(i));
            }
        }
        // When a row already exists, its id is adopted into c and the row is updated instead of
        // inserting a duplicate.
        if(existing.size()>0) {
            c.setId(existing.get(0));
            allRepos.globalconfigEntityRepository.globalConfigChange(c);
            return c.getId();
        }
        GlobalconfigEntity e = new GlobalconfigEntity();
        e.setText(c.getText());
        e.setEditable(c.getEditable());
        e.setHelp(c.getHelp());
        e.setName(c.getName());
        e.setDisableSchoolEdit(c.getDisableSchoolEdit());
        e.setTyp(c.getTyp());
        e.setVisible(c.getVisible());
        // A school is linked only for a positive id, using an entity that carries just that id;
        // null or 0 leaves the entry without a school.
        if(c.getIdSchule()!=null && c.getIdSchule()>0) {
            SchuleEntity s = new SchuleEntity();
            s.setId(c.getIdSchule());
            e.setSchule(s);
        }
        e = allRepos.globalconfigEntityRepository.save(e);
        return e.getId();
    }

    public int insertToDB(UserConfigDto c) {
        // Duplicates are matched by name and user id together, so the same name stored for
        // different users stays separate.
        List<Integer> existing = allRepos.configuserEntityRepository.findConfigId(c.getName(), c.getIdUser());
        if(existing.size()>1) {
            for(int i=1; i<existing.size(); i++) {
                allRepos.configuserEntityRepository.deleteById(existing.get(i));
            }
        }
        if(existing.size()>0) {
            c.setId(existing.get(0));
            allRepos.configuserEntityRepository.userConfigChange(c);
            return c.getId();
        }
        ConfiguserEntity e = new ConfiguserEntity();
        e.setText(c.getText());
        e.setName(c.getName());
        e.setTyp(c.getTyp());
        // The user is referenced by a new UserEntity that carries only the id from the DTO.
        UserEntity u = new UserEntity();
        u.setId(c.getIdUser());
        e.setUser(u);
        e = allRepos.configuserEntityRepository.save(e);
        return e.getId();
    }

}
