package app.config;

import java.util.ArrayList;

public class SafeStringList extends ArrayList<String> {

  public SafeStringList(){

  }

  // Returns the element at the index, or null when the index is past the end
  public String getOrNull(int index_){
    // A negative index still reaches get and throws IndexOutOfBoundsException.
    return this.size() > index_ ? this.get(index_) : null;
  }
}
