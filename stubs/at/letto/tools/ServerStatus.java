/* Stand-in for the outside library at.letto.tools, which cannot be had: facts about the running program. */
package at.letto.tools;

public class ServerStatus {

    /** the version of the program from the manifest of its jar, empty when it does not run from its jar */
    public static String getRevision() {
        String version = ServerStatus.class.getPackage().getImplementationVersion();
        return version == null ? "" : version;
    }
}
