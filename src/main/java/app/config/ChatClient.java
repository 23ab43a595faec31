/*
 * Loads one bot's config maps and categories and indexes every category in a word tree keyed by
 * the upper-case path "PATTERN <THAT> THAT". Matching is a depth-first search of that tree.
 * Shipped files load in name order and learnf.aiml loads last, and a later category overwrites an
 * earlier one at the same path. Categories learned at runtime go into the tree and into
 * config.categories, which saveTo writes out. Every ChatBotService built on this client shares the
 * tree and the maps.
 */
package app.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * One bot loaded from <path>/bots/<name>: aiml/*.aiml categories and config/*.txt "key:value"
 * files. Categories are kept in a word tree whose paths are "PATTERN <THAT> THAT".
 */
public class ChatClient {

  /**
   * Marks where the input part of a path ends and the that part begins. Input words keep only
   * letters and digits, so the input can never contain this marker.
   */
  static final String THAT = "<THAT>";

  public BotCore bot = new BotCore();
  /**
   * Keeps the learned categories in load order; the static switch for learning is on the same
   * class.
   */
  public LearnFlags config = new LearnFlags();
  // <bot name="x"/> values
  public ColonFileMap properties = new ColonFileMap();
  // <get>/<set> values, starting from the defaults
  public ColonFileMap predicates = new ColonFileMap();

  private String dir;
  /**
   * Root of the word tree; each edge is one upper-case word, "*" or "_".
   */
  private TreeNode root = new TreeNode();

  // One step of the word tree; a node that ends a category has its template
  static class TreeNode {
    HashMap<String, TreeNode> next = new HashMap<>();
    Element template;
    String pattern;
  }

  public ChatClient(String name, String path, String action) {
    dir = path + "/bots/" + name;
    properties.loadFile(dir + "/config/properties.txt");
    predicates.loadFile(dir + "/config/predicates.txt");
    bot.rules.loadFile(dir + "/config/substitutions.txt");

    File[] files = new File(dir + "/aiml").listFiles();
    if (files != null) {
      // Sorting makes the load order, and so which duplicate wins, the same on every run.
      Arrays.sort(files);

      for (File file : files) {
        // learnf.aiml is skipped here so that it can be loaded last.
        if (file.getName().endsWith(".aiml") && !file.getName().equals("learnf.aiml")) {
          load(file, false);
        }
      }
    }

    // Learned categories go last, so they replace shipped ones with the same pattern
    load(new File(dir + "/aiml/learnf.aiml"), true);
  }

  private void load(File file, boolean learned) {
    if (!file.exists()) {
      return;
    }

    try {
      // If a file fails to parse, none of its categories are added; the error is printed and the
      // next file still loads.
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);

      // Only top-level categories; those inside <learnf> are not loaded
      for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
        if (node instanceof Element && ((Element) node).getTagName().equals("category")) {
          if (learned) {
            // Only categories from learnf.aiml are tracked, so saveTo writes the learned
            // categories and none of the shipped ones.
            config.categories.add((Element) node);
          }
          add((Element) node);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Adds a category learned by <learnf>; it replaces a learned one with the same path
  void learn(Element category) {
    String path = path(category);

    // A category without a pattern has no path and is ignored.
    if (path == null) {
      return;
    }

    // Going backwards lets remove(i) run without skipping an entry. Earlier duplicates leave the
    // saved list, and add overwrites the tree node.
    for (int i = config.categories.size() - 1; i >= 0; i--) {
      if (path.equals(path(config.categories.get(i)))) {
        config.categories.remove(i);
      }
    }

    config.categories.add(category);
    add(category);
  }

  // "PATTERN <THAT> THAT" in upper case ("*" when there is no <that>), null without a pattern
  private String path(Element category) {
    Element pattern = child(category, "pattern");
    Element that = child(category, "that");

    if (pattern == null) {
      return null;
    }

    // Marks become spaces but * and _ stay. Example: pattern "Hello, *!" gives "HELLO * <THAT> *",
    // and the trailing "*" matches any previous sentence.
    String path = words(pattern.getTextContent(), "[^\\p{L}\\p{N}*_]+") + " " + THAT + " "
        + (that == null ? "*" : words(that.getTextContent(), "[^\\p{L}\\p{N}*_]+"));
    // Upper-casing uses the same locale as match, so both sides compare alike.
    return path.toUpperCase(bot.locale).trim();
  }

  private void add(Element category) {
    String path = path(category);
    Element template = child(category, "template");

    // A category without a template is skipped as well.
    if (path == null || template == null) {
      return;
    }

    TreeNode node = root;

    // Splitting on runs of spaces turns "HELLO * <THAT> *" into the steps HELLO, *, <THAT>, *.
    for (String word : path.split(" +")) {
      TreeNode next = node.next.get(word);
      if (next == null) {
        next = new TreeNode();
        node.next.put(word, next);
      }
      node = next;
    }

    // A later category with the same path replaces the earlier one
    node.template = template;
    node.pattern = path;
  }

  private static Element child(Element parent, String tag) {
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
        return (Element) node;
      }
    }
    return null;
  }

  // Replaces everything the regex matches with one space, e.g. "Hi, you!" gives "Hi you"
  private static String words(String text, String regex) {
    return text.replaceAll(regex, " ").trim();
  }

  /**
   * Finds the category for the input and the bot's previous sentence, or null. The words the
   * wildcards took are added to stars (primary for the input, secondary for that).
   */
  TreeNode match(String input, String that, ListGroup stars) {
    // Only letters and digits of that are kept. If nothing is left, "unknown" is matched, the same
    // default that respond uses.
    String thatWords = words(that, "[^\\p{L}\\p{N}]+");
    String all = words(input, "[^\\p{L}\\p{N}]+") + " " + THAT + " " + (thatWords.isEmpty() ? "unknown" : thatWords);
    // original keeps the user's case, so star returns the user's own words while path is compared
    // in upper case.
    String[] original = all.trim().split(" +");
    String[] path = all.toUpperCase(bot.locale).trim().split(" +");
    return search(root, path, original, 0, stars);
  }

  // Tries, for the word at i, "_" first, then the exact word, then "*"
  private TreeNode search(TreeNode node, String[] path, String[] original, int i, ListGroup stars) {
    if (i == path.length) {
      // All the words are used up. Only a node that ends a category counts, so a prefix of a
      // longer pattern does not match.
      return node.template != null ? node : null;
    }

    // The order is "_", then the exact word, then "*", and the first success is returned; it is
    // not compared with other matches.
    TreeNode found = wildcard(node.next.get("_"), path, original, i, stars);

    if (found == null && node.next.containsKey(path[i])) {
      found = search(node.next.get(path[i]), path, original, i + 1, stars);
    }

    if (found == null) {
      found = wildcard(node.next.get("*"), path, original, i, stars);
    }

    return found;
  }

  // A wildcard takes one or more words, shortest first, and never crosses <THAT>
  private TreeNode wildcard(TreeNode node, String[] path, String[] original, int i, ListGroup stars) {
    // A wildcard never takes the marker, so the input and that parts stay apart.
    if (node == null || path[i].equals(THAT)) {
      return null;
    }

    // Positions after the marker bind to secondary (thatstar), and earlier ones bind to primary
    // (star).
    SafeStringList list = i > Arrays.asList(path).indexOf(THAT) ? stars.secondary : stars.primary;
    // A failed try removes exactly this slot. Deeper tries have already removed their own
    // bindings, so the list is back to its size on entry.
    int slot = list.size();
    StringBuilder taken = new StringBuilder(original[i]);

    // Example: input "I LIKE RED CATS" against "I LIKE * <THAT> *". The * first takes "RED" and
    // fails at CATS, then takes "RED CATS" and reaches <THAT>.
    for (int end = i + 1; end <= path.length; end++) {
      list.add(taken.toString());
      TreeNode found = search(node, path, original, end, stars);

      if (found != null) {
        return found;
      }

      list.remove(slot);

      // Each wildcard takes at least one word and stops before the marker or the end.
      if (end == path.length || path[end].equals(THAT)) {
        break;
      }
      taken.append(' ').append(original[end]);
    }

    return null;
  }

  /**
   * Writes the learned categories as AIML to <path>/bots/<name>/aiml/<fileName>.
   */
  public void saveTo(LearnFlags learned, String fileName) {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // Each category is written without its own declaration; one declaration and the aiml root
      // wrap them all below.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter text = new StringWriter();

      for (Element category : learned.categories) {
        // Every category goes into the same StringWriter, one after another.
        transformer.transform(new DOMSource(category), new StreamResult(text));
        text.write("\n");
      }

      // Creates the aiml folder if it is missing, so the write does not fail for lack of a folder.
      new File(dir + "/aiml").mkdirs();
      Writer writer = new OutputStreamWriter(new FileOutputStream(dir + "/aiml/" + fileName), "UTF-8");
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<aiml>\n" + text + "</aiml>\n");
      writer.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
