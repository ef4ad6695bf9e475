package common.utils.grouping;

/**
 * Interface for objects that can generate grouping keys.
 */
public interface KeyGenerator {

    /**
     * Generate the grouping key for this object.
     * @return The key used for grouping
     */
    String generateKey();
}
