/*
 * Holds a process-wide list of pending scan results, which BarcodeScanActivity clears each time it
 * finishes.
 */
package common.utils.activity.barcode;

import java.util.ArrayList;
import java.util.List;

public class ScanResultRegistry {

  private static volatile ScanResultRegistry instance;

  /**
   * Uses double-checked locking; the volatile field makes other threads see a fully constructed
   * instance.
   */
  public static ScanResultRegistry getInstance() {
    if (instance == null) {
      synchronized (ScanResultRegistry.class) {
        if (instance == null) {
          instance = new ScanResultRegistry();
        }
      }
    }
    return instance;
  }

  private ScanResultRegistry() {
  }

  private List<Object> pendingResults = new ArrayList<>();

  public void clearResults() {
    pendingResults.clear();
  }
}
