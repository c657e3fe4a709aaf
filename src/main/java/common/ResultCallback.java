/*
 * A callback interface that takes a background job's result string.
 */
package common;

/** Told when a background job has finished. */
public interface ResultCallback {
    void back(String result);
}
