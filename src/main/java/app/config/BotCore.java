/*
 * Normalizes text for matching. process rewrites whole words or phrases from a substitution map in
 * one regex pass, and split cuts text into sentences; ChatBotService uses split to find the bot's
 * previous sentence. The fields hold a mode, rules that ChatClient loads from substitutions.txt,
 * and the locale that ChatClient also uses to upper-case paths.
 */
package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BotCore {

  // Substitutions are applied only while mode is true
  public boolean mode = true;
  // Lower-case word or phrase -> replacement, e.g. "i'm" -> "i am"
  public KeyValueFileMap rules = new KeyValueFileMap();
  public Locale locale = Locale.ENGLISH;

  /**
   * Replaces whole words or phrases found in rules (ignoring case), longest key first, in one pass.
   * Example: "I'm here. Whats up" gives "i am here. what is up".
   */
  public String process(String input, boolean mode_, KeyValueFileMap rules_, Locale locale_) {
    String text = input.replace('\u2019', '\'').trim();

    // With mode off or no rules, the text is still normalized and trimmed.
    if (!mode_ || rules_.isEmpty()) {
      return text;
    }

    ArrayList<String> keys = new ArrayList<>(rules_.keySet());
    // Regex alternation takes the first alternative that matches, so longer keys go first and
    // "what is" wins over "what" at the same position.
    Collections.sort(keys, new Comparator<String>() {
      @Override
      public int compare(String a, String b) {
        return b.length() - a.length();
      }
    });

    StringBuilder any = new StringBuilder();
    for (String key : keys) {
      // Pattern.quote keeps each key literal, so a key such as "a.b" matches only itself.
      any.append(any.length() == 0 ? "" : "|").append(Pattern.quote(key));
    }

    // The lookarounds reject a match next to a letter, digit or apostrophe, so "i" is not found
    // inside "in" or "i'm".
    Matcher matcher = Pattern.compile("(?<![\\p{L}\\p{N}'])(" + any + ")(?![\\p{L}\\p{N}'])",
        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
    StringBuffer out = new StringBuffer();

    while (matcher.find()) {
      // The match is lower-cased with locale_ to look up the lower-case keys; if the lookup fails,
      // the matched text is kept.
      String value = rules_.get(matcher.group(1).toLowerCase(locale_));
      matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group(1) : value));
    }

    matcher.appendTail(out);
    return out.toString();
  }

  // Cuts text into sentences at . ! and ?, trimmed, without empty ones
  public String[] split(String text) {
    ArrayList<String> sentences = new ArrayList<>();

    // A run of marks such as "?!" is one break, so "Hi!! How are you?" gives "Hi" and "How are
    // you".
    for (String sentence : text.split("[.!?]+")) {
      if (!sentence.trim().isEmpty()) {
        sentences.add(sentence.trim());
      }
    }

    return sentences.toArray(new String[0]);
  }
}
