/*
 * A global switch for the match trace. Being static, it applies to every service.
 */
package app.config;

public class ChatFlags {

  // While true, ChatBotService.output collects which pattern answered each input
  public static boolean enabled;
}
