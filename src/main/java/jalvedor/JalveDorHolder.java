/*
 * Lazily creates one shared JalveDorCalculator and calls reloadCountry on it on every getInstance
 * call, the first call included.
 */
package jalvedor;

public class JalveDorHolder {

  public static JalveDorCalculator instance;

  public static JalveDorCalculator getInstance() {
    if (instance == null) {
      instance = new JalveDorCalculator();
    }
    instance.reloadCountry();
    return instance;
  }
}
