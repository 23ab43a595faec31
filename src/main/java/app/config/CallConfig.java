/*
 * Holds the base folder path under which bot folders are looked up.
 */
package app.config;

public class CallConfig {

  // Folder that holds bots/<name>/
  public static String cachePath;
}
