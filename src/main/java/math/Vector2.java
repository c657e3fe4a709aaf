package math;

public class Vector2 {
    public float x, y;
}
