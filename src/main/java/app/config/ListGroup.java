/*
 * Bundles three string lists, each created empty in the constructor so no field ever starts null.
 */
package app.config;

public class ListGroup {

  public SafeStringList primary;
  public SafeStringList secondary;
  public SafeStringList tertiary;

  public ListGroup(){
    primary = new SafeStringList();
    secondary = new SafeStringList();
    tertiary = new SafeStringList();
  }
}
