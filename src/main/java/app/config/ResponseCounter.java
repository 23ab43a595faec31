/*
 * A static srai step counter and limit, shared by every ChatBotService.
 */
package app.config;

public class ResponseCounter {

  // Most <srai> steps allowed for one sentence; deeper steps give an empty string
  public static final int LIMIT = 20;

  // <srai> steps taken for the current sentence
  public static int index;
}
