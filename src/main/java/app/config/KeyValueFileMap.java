package app.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Same parsing as ColonFileMap: split at the first colon, untrimmed, and the last duplicate wins.
 */
public class KeyValueFileMap extends HashMap<String, String> {

  public KeyValueFileMap() {

  }

  /**
   * Loads file's lines as Map<String, String> using colon symbol (":") to separate keys and values
   *
   * @param file_ path of the file to read
   */
  public void loadFile(String file_) {
    try {
      File file = new File(file_);

      // A missing file leaves the map unchanged without an exception.
      if (file.exists()) {
        FileInputStream inputStream = new FileInputStream(file_);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String reedLine;

        try {

          // Example: "host:1:2" stores key "host" with value "1:2".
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
}
