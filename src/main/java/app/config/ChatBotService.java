/*
 * Runs one conversation over a ChatClient. respond picks the bot's previous sentence as that,
 * answer matches the input and evaluates the template, and a template may call answer again
 * through srai. The that field is state shared across calls: respond sets it, and every answer
 * made while that sentence is handled reads it, nested calls included.
 */
package app.config;

import java.util.ArrayList;

/**
 * Answers sentences with the client's categories and keeps the conversation history.
 */
public class ChatBotService {

  // Match trace, filled while ChatFlags.enabled is true
  public static String output = "";

  public ChatClient client;
  public ArrayList<String> inputs = new ArrayList<>();
  public ArrayList<String> replies = new ArrayList<>();
  public ArrayList<BotContext> contexts = new ArrayList<>();

  // The bot's previous sentence while a sentence is answered
  String that = "unknown";

  public ChatBotService(ChatClient client_) {
    client = client_;
  }

  /**
   * Answers one sentence, with the bot's previous reply as that: the last reply in context, else
   * the last reply of the previous request, else "unknown". Only its last sentence is used. The
   * reply, with whitespace collapsed, is added to context. No matching category gives "".
   */
  public String respond(String sentence, BotContext context) {
    String previous = "unknown";

    // The current request's last reply comes first; otherwise the last reply of the newest stored
    // context is used.
    if (!context.isEmpty()) {
      previous = context.get(context.size() - 1);
    } else if (!contexts.isEmpty() && !contexts.get(contexts.size() - 1).isEmpty()) {
      BotContext last = contexts.get(contexts.size() - 1);
      previous = last.get(last.size() - 1);
    }

    String[] sentences = client.bot.split(previous);
    // Example: a previous reply "Hi. How are you?" gives that = "How are you"; a reply made only
    // of marks gives "unknown".
    that = sentences.length > 0 ? sentences[sentences.length - 1] : "unknown";

    // Nested srai answers reuse this that, because answer never changes it.
    String reply = answer(sentence).replaceAll("\\s+", " ").trim();
    // The stored reply is the one the next respond call in this context reads as that.
    context.add(reply);
    return reply;
  }

  // Matches the input against the categories and processes the template found
  String answer(String input) {
    ListGroup stars = new ListGroup();
    // stars collects the wildcard bindings that star and thatstar read in the template.
    ChatClient.TreeNode found = client.match(input, that, stars);

    if (found == null) {
      return "";
    }

    if (ChatFlags.enabled) {
      // Example trace line: "hello -> HELLO <THAT> *". The input keeps its case and the path is
      // upper-case.
      output += input + " -> " + found.pattern + "\n";
    }

    return ChatBackendHolder.backend.process(found.template, this, stars);
  }
}
