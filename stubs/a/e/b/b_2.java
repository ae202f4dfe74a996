package a.e.b;

/** Stand-in for the build's generated constants: the app's package id, as the manifest gives it. */
public final class b_2 {
    public static String l() {
        return "brilazo.letra.letra";
    }
}
