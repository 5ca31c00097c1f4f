package listeners;

/**
 * Maps one task result to another.
 */
public interface ResultTransform {
    Object apply(Object input);
}
