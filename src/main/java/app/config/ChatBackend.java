/*
 * Evaluates a template tree recursively. Text nodes return their value, and each element first
 * evaluates its children, then its tag decides the result. random and learnf are handled before
 * the children run, so only the chosen li is evaluated and learnf content is not expanded in
 * place. srai re-enters ChatBotService.answer, bounded by the static ResponseCounter. get, set and
 * bot read or write the client's maps, so their effects last across sentences.
 */
package app.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import java.util.ArrayList;
import java.util.Random;

/**
 * Turns a template into text. Supported tags: star, thatstar, srai, random/li, get, set, think,
 * bot, learnf (with eval). Other tags give the text of their content.
 */
public class ChatBackend {

  private Random random = new Random();

  public String process(Node node, ChatBotService service, ListGroup stars) {
    if (node instanceof Text) {
      return node.getNodeValue();
    }

    if (!(node instanceof Element)) {
      return "";
    }

    Element element = (Element) node;
    String tag = element.getTagName();

    if (tag.equals("random")) {
      ArrayList<Element> items = new ArrayList<>();
      for (Node item = element.getFirstChild(); item != null; item = item.getNextSibling()) {
        if (item instanceof Element && ((Element) item).getTagName().equals("li")) {
          items.add((Element) item);
        }
      }
      // Picks one li uniformly; with three items, nextInt(3) gives 0 to 2. No li gives "".
      return items.isEmpty() ? "" : process(items.get(random.nextInt(items.size())), service, stars);
    }

    if (tag.equals("learnf")) {
      learn(element, service, stars);
      return "";
    }

    // Children run even for star, get, bot and think, so a set inside think still stores its value
    // while think returns "".
    StringBuilder text = new StringBuilder();
    for (Node item = element.getFirstChild(); item != null; item = item.getNextSibling()) {
      text.append(process(item, service, stars));
    }
    // Example: " a  b\n" becomes "a b". The branches below use this collapsed value.
    String value = text.toString().replaceAll("\\s+", " ").trim();

    switch (tag) {
      case "star":
        return star(stars.primary, element);
      case "thatstar":
        return star(stars.secondary, element);
      case "bot":
        return orEmpty(service.client.properties.get(element.getAttribute("name")));
      case "get":
        return orEmpty(service.client.predicates.get(element.getAttribute("name")));
      case "set":
        // Stores the collapsed text and also returns it, so a set that is not inside think shows
        // its value in the reply.
        service.client.predicates.put(element.getAttribute("name"), value);
        return value;
      case "think":
        return "";
      case "srai":
        ResponseCounter.index++;
        // The counter is only incremented here. Once it passes LIMIT (20), each further srai
        // returns "" without matching.
        return ResponseCounter.index > ResponseCounter.LIMIT ? "" : service.answer(value);
      default:
        // Unknown tags keep their children's text as is, without collapsing whitespace.
        return text.toString();
    }
  }

  // <star index="n"/> is the n-th binding (1 when absent), "" when there is none
  private String star(SafeStringList list, Element element) {
    String index = element.getAttribute("index");
    // index="2" reads slot 1. A non-numeric index makes Integer.parseInt throw
    // NumberFormatException.
    return orEmpty(list.getOrNull(index.isEmpty() ? 0 : Integer.parseInt(index.trim()) - 1));
  }

  private String orEmpty(String value) {
    return value == null ? "" : value;
  }

  // Copies each inner category, replaces its <eval> elements with their current text, learns it
  private void learn(Element element, ChatBotService service, ListGroup stars) {
    if (!LearnFlags.enabled) {
      return;
    }

    NodeList categories = element.getElementsByTagName("category");

    for (int i = 0; i < categories.getLength(); i++) {
      // A deep clone, so that replacing eval changes only the copy and the template can be learned
      // again.
      Element category = (Element) categories.item(i).cloneNode(true);
      NodeList evals = category.getElementsByTagName("eval");

      // The list is live, so go backwards while replacing
      for (int j = evals.getLength() - 1; j >= 0; j--) {
        Node eval = evals.item(j);
        // eval falls to the default branch, so it yields its children's evaluated text, which is
        // collapsed here.
        String value = process(eval, service, stars).replaceAll("\\s+", " ").trim();
        eval.getParentNode().replaceChild(category.getOwnerDocument().createTextNode(value), eval);
      }

      // ChatClient.learn puts the category in the tree and in the saved list.
      service.client.learn(category);
    }
  }
}
