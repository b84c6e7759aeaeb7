package unnamed;

import java.util.HashSet;

/**
 * Keeps a comma-separated list of registered module names.
 */
public final class LibraryInfoRegistry {

  /**
   * Remembers every name already appended, so a repeated registration leaves versions as it was.
   */
  private static final HashSet<String> registeredModules = new HashSet<>();

  private static String versions = "media3.common";

  /**
   * Appends a module name to the list.
   *
   * <p>A name that was already registered is ignored.
   *
   * @param module A string identifying the module.
   */
  public static synchronized void registerModule(String module) {
    // add returns false for a duplicate. Registering "x" twice gives "media3.common, x".
    if (registeredModules.add(module)) {
      versions = versions + ", " + module;
    }
  }

  /**
   * Returns the comma-separated list of registered modules.
   */
  public static synchronized String getVersions() {
    return versions;
  }
}
