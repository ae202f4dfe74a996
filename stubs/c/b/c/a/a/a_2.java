package c.b.c.a.a;

/** Stand-in for the future type that a tracking worker hands its outcome to; nothing is called on it. */
public interface a_2 {
}
