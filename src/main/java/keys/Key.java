package keys;

/** Names the data a load reads; equal keys name the same data (equals/hashCode). */
public interface Key {
}
