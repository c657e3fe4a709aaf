/*
 * A pooled pointer enter or exit event with stage coordinates.
 */
package scene;

/** A pointer entering or leaving (exit) a node, at stage coordinates; pooled. */
public class SceneEvent {
    public boolean exit;
    public float stageX, stageY;
}
