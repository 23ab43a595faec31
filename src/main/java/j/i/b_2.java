package j.i;

/**
 * One-method callback; the argument's type is up to the caller.
 */
public interface b_2 {
    void a(Object value);
}
