package app.galois;

public final class GaloisField {

    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_301 = new GaloisField(301, 256, 1);

    private final int[] expTable;
    private final int generatorBase;
    private final int[] logTable;
    private final int primitive;
    private final int size;
    private final GaloisPolynomial zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        // Build the exponent and logarithm tables of the field
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops before size - 1 because for a primitive polynomial the sequence is back at 1
        // there, and including it would overwrite log(1) = 0. logTable[0] is never set.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

    /**
     * Addition and subtraction are the same XOR in characteristic 2.
     */
    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return zero;
        } else {
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new GaloisPolynomial(this, coefficients);
        }
    }

    /**
     * power must lie in 0..size - 1; there is no range check.
     */
    int exp(int power) {
        return expTable[power];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    GaloisPolynomial getZero() {
        return zero;
    }

    /**
     * Uses exp(size - 1 - log a). Zero has no inverse.
     */
    int inverse(int i) {
        if (i != 0) {
            return expTable[(size - logTable[i]) - 1];
        }
        throw new ArithmeticException();
    }

    int log(int a) {
        if (a != 0) {
            return logTable[a];
        }
        throw new IllegalArgumentException();
    }

    /**
     * Exponents wrap modulo size - 1. In FIELD_16, 8 * 3 = exp(3 + 4) = 11.
     */
    int multiply(int a, int b) {
        return (a == 0 || b == 0) ? 0 : expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
