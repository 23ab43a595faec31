/*
 * Each test drives one ChatBotService over a temporary copy of the bot files. After every call,
 * reply() appends the input, reply and context to the service and saves learnf.aiml. Later
 * replies, that-matching and reloads therefore see earlier ones. Static flags and counters are
 * reset before use because they outlive a single call.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the shipped darkbot files (plus one test-only AIML file) the way InitChatTask and
 * ChatView.getReply use them.
 */
public class BotEngineTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String root;
  private ChatBotService service;

  @Before
  public void setUp() throws Exception {
    // Every test gets a new temporary root, so files learned in one test never reach another.
    root = folder.getRoot().getPath();
    File bot = new File(root, "bots/darkbot");
    copy(new File("src/main/assets/darkbot"), bot);
    // In AIML, '_' outranks an exact word and an exact word outranks '*'. So "_ WINS" must beat
    // "EXACT WINS", and "EXACT BEATS" must beat "* BEATS". "* AND *" swaps its two stars, and LOOP
    // recurses into itself to reach the recursion cap.
    write(new File(bot, "aiml/test.aiml"), "<aiml>"
        + "<category><pattern>_ WINS</pattern><template>under <star/></template></category>"
        + "<category><pattern>EXACT WINS</pattern><template>exact</template></category>"
        + "<category><pattern>EXACT BEATS</pattern><template>exact</template></category>"
        + "<category><pattern>* BEATS</pattern><template>star <star/></template></category>"
        + "<category><pattern>* AND *</pattern><template><star index=\"2\"/> and <star/></template></category>"
        + "<category><pattern>LOOP</pattern><template>x <srai>LOOP</srai></template></category>"
        + "</aiml>");
    // These statics are set before the client is built, so the client and backend work under the
    // new root.
    CallConfig.cachePath = root;
    ChatBackendHolder.backend = new ChatBackend();
    service = new ChatBotService(new ChatClient("darkbot", CallConfig.cachePath, "chat"));
  }

  // Same steps as ChatView.getReply
  private String reply(String input) {
    // The flags and the static output are shared, so they are reset on every call. That way an
    // earlier test or call cannot leave them changed.
    ChatFlags.enabled = false;
    LearnFlags.enabled = true;
    ChatBotService.output = "";
    String reply = "";
    BotCore core = service.client.bot;
    String[] sentences = core.split(core.process(input, core.mode, core.rules, core.locale));
    BotContext context = new BotContext("contextThat");
    for (String sentence : sentences) {
      // Zeroing the counter per sentence gives each sentence its own budget up to
      // ResponseCounter.LIMIT.
      ResponseCounter.index = 0;
      // Each sentence reply is prefixed by two spaces, and trim removes only the outer ones. Two
      // replies therefore end up separated by exactly two spaces.
      reply = reply + "  " + service.respond(sentence, context);
    }
    // History is recorded after all sentences. The that-matching test relies on the last reply
    // being visible to the next call.
    service.inputs.add(input);
    service.replies.add(reply);
    service.contexts.add(context);
    service.client.saveTo(service.client.config, "learnf.aiml");
    return reply.trim();
  }

  @Test
  public void wildcardPriorityAndStars() {
    // The star keeps the input's case, so "Exact wins" yields "under Exact".
    assertEquals("under Exact", reply("Exact wins"));
    assertEquals("exact", reply("exact beats"));
    // The trailing '!' is dropped before matching, and the star captures "the old one".
    assertEquals("star the old one", reply("the old one beats!"));
    // Index 2 is the second wildcard: "big cats and dogs" gives "dogs" then "big cats".
    assertEquals("dogs and big cats", reply("big cats and dogs"));
  }

  @Test
  public void sraiReducesToTheSameAnswer() {
    String hello = "Hi there! Do you like chatting?";
    assertEquals(hello, reply("hello"));
    assertEquals(hello, reply("Hi, how are you"));
    assertEquals("My name is DarkBot.", reply("who are you"));
  }

  @Test
  public void thatPicksTheCategoryForTheLastReply() {
    // The first "yes" has no previous reply. After the hello reply, "yes" hits the category whose
    // that matches. One reply later it falls back again.
    assertEquals("Good.", reply("yes"));
    reply("hello");
    assertEquals("Great, me too! Ask me for a joke any time.", reply("yes"));
    assertEquals("Good.", reply("yes"));
  }

  @Test
  public void randomPicksOneItem() {
    String[] jokes = {"Why did the robot go on vacation? It needed to recharge its batteries.",
        "Why was the computer cold? It left its Windows open.",
        "What do you call a bear with no teeth? A gummy bear."};
    for (String input : new String[] {"tell me a joke", "joke", "a joke please"}) {
      String joke = reply(input);
      assertTrue(joke, Arrays.asList(jokes).contains(joke));
    }
  }

  @Test
  public void setAndGet() {
    // Before any name is set, the get returns the default value from the bot files.
    assertEquals("Your name is friend.", reply("What is my name?"));
    assertEquals("Nice to meet you, Ann Lee!", reply("My name is Ann Lee"));
    assertEquals("Your name is Ann Lee.", reply("whats my name"));
  }

  @Test
  public void learnfIsSavedAndReloaded() {
    // Unknown input with nothing learned yields an empty reply.
    assertEquals("", reply("what is Paris"));
    assertEquals("Okay, I will remember that Paris is a city.", reply("Remember that Paris is a city"));
    assertEquals("Paris is a city.", reply("What is Paris?"));
    assertTrue(new File(root, "bots/darkbot/aiml/learnf.aiml").exists());

    // A new service on the same root reloads learnf.aiml as exactly one category.
    service = new ChatBotService(new ChatClient("darkbot", root, "chat"));
    assertEquals(1, service.client.config.categories.size());
    assertEquals("Paris is a city.", reply("what is paris"));
    // Relearning the same pattern must replace the category, so the count stays at 1 and the
    // answer changes.
    reply("remember that paris is big");
    assertEquals(1, service.client.config.categories.size());
    assertEquals("paris is big.", reply("what is paris"));
    // With learning off, respond must not add a category.
    LearnFlags.enabled = false;
    service.respond("remember that Rome is old", new BotContext("contextThat"));
    assertEquals(1, service.client.config.categories.size());
  }

  @Test
  public void sentencesAndSubstitutions() {
    BotCore core = service.client.bot;
    String processed = core.process("I'm Bob. Whats up?! Don't", core.mode, core.rules, core.locale);
    assertEquals("i am Bob. what is up?! do not", processed);
    assertEquals(Arrays.asList("i am Bob", "what is up", "do not"), Arrays.asList(core.split(processed)));
    // getReply joins sentence replies with two spaces
    assertEquals("Hi there! Do you like chatting?  My name is DarkBot.", reply("Hello! What's your name?"));
  }

  @Test
  public void sraiLoopStops() {
    String loop = reply("loop");
    // The template emits one "x" per expansion. The test expects exactly LIMIT + 1 of them before
    // recursion stops.
    assertEquals(ResponseCounter.LIMIT + 1, loop.split(" ").length);
    assertTrue(loop.matches("x( x)*"));
  }

  @Test
  public void noMatchGivesEmptyReply() {
    // Input with no match gives an empty string. The literal input UDC matches a category that
    // gives the fallback sentence.
    assertEquals("", reply("qwerty zzz"));
    assertEquals("I do not understand, can you say that differently?", reply("UDC"));
  }

  private static void copy(File from, File to) throws Exception {
    // Only the parent is created, because the first walked path is the source root, and copying it
    // creates the target root directory itself.
    to.getParentFile().mkdirs();
    try (Stream<Path> files = Files.walk(from.toPath())) {
      // Files.walk visits each directory before its contents, so every target directory exists
      // before its files are copied. Files.copy throws if a target already exists.
      for (Path file : (Iterable<Path>) files::iterator) {
        Files.copy(file, to.toPath().resolve(from.toPath().relativize(file).toString()));
      }
    }
  }

  private static void write(File file, String text) throws Exception {
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
