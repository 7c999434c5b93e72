/*
 * Private static helpers that apply OR, AND, XOR and NOT to byte and short operands, narrowing
 * each int result back to the operand type.
 */
package app.mivenia;

public final class MiveNia {
    /**
     * Java widens both bytes to int before applying the operator, so the cast cuts the result back
     * to 8 bits.
     */
    private static final byte or(byte a, byte b) {
        return ((byte) (a | b));
    }

    private static final short or(short a, short b) {
        return ((short) (a | b));
    }

    private static final byte and(byte a, byte b) {
        return ((byte) (a & b));
    }

    private static final short and(short a, short b) {
        return ((short) (a & b));
    }

    private static final byte xor(byte a, byte b) {
        return ((byte) (a ^ b));
    }

    private static final short xor(short a, short b) {
        return ((short) (a ^ b));
    }

    private static final byte not(byte a) {
        return ((byte) (~a));
    }

    private static final short not(short a) {
        return ((short) (~a));
    }
}
