/*
 * Holds one request's bot replies in order, tagged with a name; respond appends each reply.
 */
package app.config;

import java.util.ArrayList;

/**
 * The bot's replies within one request, oldest first.
 */
public class BotContext extends ArrayList<String> {

  public String name;

  public BotContext(String name_) {
    name = name_;
  }
}
