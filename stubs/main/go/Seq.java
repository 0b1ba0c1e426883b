/*
 * Stands in for go.Seq, the Java runtime of gomobile bind (golang.org/x/mobile), through which the
 * BN254 proxies share values with their Go library. A plain stand-in: it loads no native library
 * and keeps no Go reference counts; the host shadows the natives the app reaches (ShadowBn254).
 */
package go;

public class Seq {
    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {
    }

    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
