/*
 * Pairs a global switch for learning with one client's list of learned categories.
 */
package app.config;

import org.w3c.dom.Element;

import java.util.ArrayList;

public class LearnFlags {

  // While true, <learnf> adds categories
  public static boolean enabled;

  // Learned <category> elements: those read from learnf.aiml, then new ones
  public ArrayList<Element> categories = new ArrayList<>();
}
