package app.config;

public class ChatBackendHolder {

  // Template processor used by every ChatBotService
  public static ChatBackend backend;
}
