package app.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Map filled from "key:value" lines. Each line is split at its first colon and neither side is
 * trimmed. A later duplicate key replaces the earlier value.
 */
public class ColonFileMap extends HashMap<String, String> {

  public ColonFileMap() {

  }

  /**
   * Loads file's lines as Map<String, String> using colon symbol (":") to separate keys and values
   *
   * @param file_ path of the file to read
   */
  public void loadFile(String file_) {
    try {
      File file = new File(file_);

      // A missing file leaves the map as it was and throws nothing.
      if (file.exists()) {
        FileInputStream inputStream = new FileInputStream(file_);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        try {
          String reedLine;

          // Example: "a:b:c" gives key "a" and value "b:c". A line ":x" gives an empty key.
          while ((reedLine = reader.readLine()) != null) {
            // ignore lines without a separator
            if (!reedLine.contains(":")) {
              continue;
            }

            // push data to map
            put(reedLine.substring(0, reedLine.indexOf(":")), reedLine.substring(reedLine.indexOf(":") + 1));
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        inputStream.close();
      }
    } catch (Exception ex) {

    }
  }

  // Simply pass values to original function
  @Override
  public String put(String k_, String v_) {
    return super.put(k_, v_);
  }
}
